/*
 * Shows the user's favourite posts as a paged list. onCreate binds the views and requests page 1
 * through doSetPosts. It installs a scroll listener that asks for the next page when the last row
 * is visible. Half a second later it shows a hint dialog on the main thread. mGetPostsListener
 * turns the "list" JSON array of each response into posts with Gson. It builds the adapter on the
 * first response and appends on later ones, setting FLAG_LOADING to stop paging once a page comes
 * back short. onResume empties the list and reloads from page 1.
 */
package com.nornevo.pnn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.ListPostsAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.api.PNNApiClient.APICallFinishedListener;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.List_Fav;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavListActivity extends AppCompatActivity {

    @OnClick(R.id.top_cancel)
    public void doBackToHomeActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //重新取得收藏清單
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            doSetPosts();
        }
    }

    @Bind(R.id.postListview)
    ListView mPostListView;
    @Bind(R.id.top_cancel)
    ImageButton mTop_cancel;
    @Bind(R.id.no_fav_img)
    LinearLayout mNo_fav_img;
    @Bind(R.id.fav_logo_text)
    TextView mFav_logo_text;
    @Bind(R.id.progressBar)
    CircleProgressBar mCircleProgressBar;
    private Tracker mTracker;

    /**
     * true until the first successful response; it decides whether that response builds the
     * adapter or appends to mPosts.
     */
    private boolean FLAG_FIRSTLOADING = true;
    /**
     * While true, scroll events send no request: either a request is in flight, or the last page
     * was short and nothing more is expected.
     */
    private boolean FLAG_LOADING = false;
    /**
     * Number of the next page to request; it starts at 1 and goes up after each successful page.
     */
    private int PRE_LOADPAGE = 1;
    /**
     * Page size passed to getFavList, also used to detect the last page.
     */
    private int PRE_POST_NUMBER = 10;

    ListPostsAdapter mAdapter;
    private ArrayList<Posts> mPosts;

    /**
     * Created during activity construction on the main thread, so messages sent from the
     * background thread in onCreate are handled on the UI thread. Message 1 shows the hint dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkHint();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        //初始化GA
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();

        //GA
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favlist);

        //取得Application參考
        PnnApplication application = (PnnApplication) getApplication();
        mTracker = application.getDefaultTracker();

        ButterKnife.bind(this);

        mCircleProgressBar.setColorSchemeColors(PNNPreference.getInstance().getAppColor());
        mTop_cancel.setImageDrawable(Utility.drawColor(this, R.drawable.icon_setting_navi_close_36dp));


        //設定FavList
        doSetPosts();

        //font
        mFav_logo_text.setTypeface(PnnApplication.NotoText_Regular);
        mFav_logo_text.setIncludeFontPadding(false);

        //設定滾到底Listener
        mPostListView.setOnScrollListener(onScrollToAddNew);

        //設定收藏mark提示
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shows the dialog only while the preference asks for it. The positive button just dismisses
     * it. The negative button stores false, so later visits skip the hint.
     */
    private void checkHint() {
        if (PNNPreference.getInstance().isCollectPageNeedHint()) {
            AlertDialog.Builder bld = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light));
            bld.setMessage("溫馨小提示：長按項目可刪除收藏");
            bld.setPositiveButton("確定", null);
            bld.setNegativeButton("以後不再提醒", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PNNPreference.getInstance().setCollectPageNeedHint(false);
                }
            });
            bld.create().show();
        }
    }

    private AbsListView.OnScrollListener onScrollToAddNew = new AbsListView.OnScrollListener() {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            PNNLogUtil.d("totalItemCount", String.valueOf(totalItemCount));
            // The last row is visible when first plus visible equals the total. For example, rows
            // 5 to 9 of 10 give 5 + 5 = 10. The totalItemCount check stops an empty list, where 0
            // + 0 == 0, from triggering a load.
            boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
            if (loadMore && totalItemCount != 0) {
                if (!FLAG_LOADING) {
                    // Set before the request, so the many scroll events that follow send no
                    // duplicates; the listener callbacks set it again.
                    FLAG_LOADING = true;
                    PNNApiClient.getSharedInstance().getFavList(PRE_POST_NUMBER, PRE_LOADPAGE, mGetPostsListener);

                }
            }
        }
    };

    /**
     * Starts over at page 1; the response bumps PRE_LOADPAGE, so the next scroll load asks for
     * page 2.
     */
    private void doSetPosts() {
        PRE_LOADPAGE = 1;
        PNNApiClient.getSharedInstance().getFavList(PRE_POST_NUMBER, PRE_LOADPAGE, mGetPostsListener);
    }


    APICallFinishedListener mGetPostsListener = new APICallFinishedListener() {

        @Override
        public void onSuccess(JSONObject result) {
            try {
                JSONObject success_result = result.getJSONObject(PnnApplication.TAG_API_SUCCESS);

                String list = success_result.getString("list");
                Gson gson = new Gson();
                List_Fav[] favlist = gson.fromJson(list, List_Fav[].class);

                // First response: build mPosts and the adapter. The adapter's data-change callback
                // shows the empty-state layout when its size drops to 0.
                if (FLAG_FIRSTLOADING) {
                    mPosts = new ArrayList<>();
                    for (int x = 0; x < favlist.length; x++) {
                        mPosts.add(favlist[x].getPost());
                    }

                    mAdapter = new ListPostsAdapter(FavListActivity.this, mPosts, 1002, getResources().getString(R.string.list_fav_top_logo));

                    mAdapter.setOnDataChangeListener(new ListPostsAdapter.OnDataChangeListener() {
                        @Override
                        public void onDataChanged(int size) {
                            if (size == 0) {
                                mNo_fav_img.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    mPostListView.setAdapter(mAdapter);
                    PRE_LOADPAGE++;

                    FLAG_FIRSTLOADING = false;
                    // A first page shorter than PRE_POST_NUMBER means there are no more pages. For
                    // example, 7 items set FLAG_LOADING to true and stop scroll loading.
                    if (mPosts.size() < PRE_POST_NUMBER) {
                        FLAG_LOADING = true;
                    } else {
                        FLAG_LOADING = false;
                    }
                } else {
                    for (int postion = 0; postion < favlist.length; postion++) {
                        mPosts.add(favlist[postion].getPost());
                    }
                    mAdapter.notifyDataSetChanged();

                    // Compares the running total with a full set of pages. After page 2, 20 items
                    // (not fewer than 10 × 2 = 20) keep loading on, while 14 items (fewer than 20)
                    // stop it.
                    if (mPosts.size() < PRE_POST_NUMBER * PRE_LOADPAGE) {
                        FLAG_LOADING = true;
                    } else {
                        FLAG_LOADING = false;
                    }
                    PRE_LOADPAGE++;
                }

                // Only a page that brought items hides the empty-state layout.
                if (favlist.length > 0) {
                    mNo_fav_img.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                //確認有無資料
                if (mAdapter == null || mAdapter.getCount() == 0) {
                    mNo_fav_img.setVisibility(View.VISIBLE);
                }

                mCircleProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(JSONObject result) {
            try {
                String response = result.getString(PnnApplication.TAG_API_ERROR);
                // Clearing the flag lets a later scroll retry the page.
                FLAG_LOADING = false;
                PNNLogUtil.d("response_ERROR", "response=" + response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail() {
            // A failed call frees scroll loading for a retry, shows the empty state if nothing is
            // listed, and hides the bar.
            FLAG_LOADING = false;
            if (mAdapter == null || mAdapter.getCount() == 0) {
                mNo_fav_img.setVisibility(View.VISIBLE);
            }
            mCircleProgressBar.setVisibility(View.GONE);
        }
    };
}

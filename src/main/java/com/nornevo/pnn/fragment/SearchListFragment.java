/*
 * Shows search results as a paged list of posts, with swipe-to-refresh and with loading of further
 * pages once the list is scrolled to the bottom. A query arrives through newInstance or
 * doNewSearch. doSetPosts, the scroll listener and the refresh handler all request a page from the
 * shared API client, with mGetPostsListener as the callback. That listener parses the posts with
 * Gson and either replaces or extends the list. The flags shared by these paths decide between
 * replacing and appending, and whether scrolling may send another request.
 */
package com.nornevo.pnn.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.ListPostsAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the query that onCreate reads back.
     */
    public static final String SEARCH = "SEARCH";
    @Bind(R.id.postListview)
    ListView mPostListView;
    @Bind(R.id.lay_Swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.progressBar)
    CircleProgressBar mCircleProgressBar;
    @Bind(R.id.search_none_text)
    TextView mSearch_none_text;

    ListPostsAdapter mAdapter;
    private ArrayList<Posts> mPosts;

    /**
     * When true, the next successful response replaces the list and builds a new adapter instead
     * of appending. It is cleared once that response is shown.
     */
    private boolean FLAG_FIRSTLOADING = true;
    /**
     * Blocks scroll-triggered requests while a page request is in flight. It also stays set after
     * a short page comes back, which stops further requests.
     */
    private boolean FLAG_LOADING = false;

    /**
     * Number of the next page to request. It is reset to 1 for a new search or a refresh and goes
     * up after each successful response.
     */
    private int PRE_LOADPAGE = 1;
    private int PRE_POST_NUMBER = 10;
    private String mCategory = "";

    private String mSearch = "";
    /**
     * onCreate reads the query from these arguments, so a fragment created any other way has null
     * arguments and onCreate fails.
     */
    public static final SearchListFragment newInstance(String search)
    {
        SearchListFragment f = new SearchListFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString(SEARCH, search);
        f.setArguments(bdl);
        return f;
    }

    private Tracker mTracker;

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearch = getArguments().getString(SEARCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_search, container, false);
        ButterKnife.bind(this,view);

        PnnApplication application = (PnnApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        mCircleProgressBar.setColorSchemeColors(PNNPreference.getInstance().getAppColor());

        // The ListView is new each time the view is created, so the first response must build and
        // attach a fresh adapter.
        FLAG_FIRSTLOADING = true;

        doSetPosts();

        mPostListView.setOnScrollListener(onScrollToAddNew);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        return view;

    }

    /**
     * Restarts with a new query, and the next response replaces the current list instead of being
     * appended to it.
     */
    public void doNewSearch(String newQuery)
    {
        mSearch = newQuery;
        FLAG_FIRSTLOADING = true;
        doSetPosts();
    }

    private void doSetPosts()
    {
        PRE_LOADPAGE = 1;
        PNNLogUtil.d("mSearch", mSearch);
        PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", Utility.encodeURL(mSearch), mGetPostsListener);

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private AbsListView.OnScrollListener onScrollToAddNew = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            PNNLogUtil.d("totalItemCount",String.valueOf(totalItemCount));

            // Fires only when the last row is visible and the list has rows, so an empty list
            // never requests a page.
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0) {

                // The flag is set before the request is sent, so repeated onScroll calls while the
                // bottom stays visible send only one request.
                if (!FLAG_LOADING) {
                    FLAG_LOADING = true;
                    PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", Utility.encodeURL(mSearch), mGetPostsListener);
                }

            }
        }
    };
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mSwipeRefreshLayout.setRefreshing(true);
            // 進度條顯示3秒後，幫忙加入新的訊息。
            new Handler().postDelayed(new Runnable() {
                public void run() {


                    // After the delay the list reloads from page 1 and is replaced, as on a new
                    // search. The spinner is hidden as soon as the request is sent, not when it
                    // answers.
                    FLAG_FIRSTLOADING = true;
                    PRE_LOADPAGE = 1;
                    PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", Utility.encodeURL(mSearch), mGetPostsListener);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 3000);
        }

    };
    PNNApiClient.APICallFinishedListener mGetPostsListener = new PNNApiClient.APICallFinishedListener() {
        @Override
        public void onSuccess(JSONObject result) {
            Posts[] mPostsTemp;
            try {
                String response = result.getString(PnnApplication.TAG_API_SUCCESS);
                Gson gson = new Gson();
                mPostsTemp = gson.fromJson(response, Posts[].class);
                // This is the first page, so the list is replaced and given a new adapter. Fewer
                // posts than the page size means no further page exists. For example, 7 of 10
                // leaves loading blocked, while 10 of 10 allows the next request.
                if (FLAG_FIRSTLOADING) {

                    mPosts = new ArrayList<Posts>(Arrays.asList(mPostsTemp));
                    mAdapter = new ListPostsAdapter(
                            PnnApplication.getAppContext(), mPosts, 1003,PnnApplication.getAppContext().getResources().getString(R.string.menu_search));
                    mPostListView.setAdapter(mAdapter);
                    PRE_LOADPAGE++;
                    FLAG_FIRSTLOADING = false;
                    if (mPosts.size() < PRE_POST_NUMBER){
                        FLAG_LOADING = true;
                    } else {
                        FLAG_LOADING = false;
                    }

                } else {

                    // Later pages are appended, and the total is checked against the pages fetched
                    // so far. With a page size of 10 and PRE_LOADPAGE at 2, a second page of 4
                    // gives 14 < 20, so loading stops. A full second page gives 20, so loading
                    // continues.
                    for (int postion = 0; postion < mPostsTemp.length; postion++) {
                        mPosts.add(mPostsTemp[postion]);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mPosts.size() < PRE_POST_NUMBER * PRE_LOADPAGE) {
                        FLAG_LOADING = true;
                    } else {
                        FLAG_LOADING = false;
                    }

                    PRE_LOADPAGE++;

                }

                // The empty-results text follows the size of the page just received.
                if (mPostsTemp.length > 0){
                    mSearch_none_text.setVisibility(View.GONE);
                } else {
                    mSearch_none_text.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(JSONObject result) {
            try {
                String response = result.getString(PnnApplication.TAG_API_ERROR);
                // Clears the in-flight flag so a later scroll can retry the same page, since
                // PRE_LOADPAGE was not advanced.
                FLAG_LOADING = false;
                PNNLogUtil.d("response_ERROR", "response=" + response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail() {
            // Same reset as in onError, so the next scroll to the bottom retries.
            FLAG_LOADING = false;
        }
    };

}

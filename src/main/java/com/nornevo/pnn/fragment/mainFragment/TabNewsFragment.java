/*
 * Shows one category of posts in a grid, with pull-to-refresh and an optional header that holds
 * either auto-scrolling banners or a single banner ad. Loading runs as a chain of callbacks: the
 * banner ad reply requests the in-list ad, that reply requests the slider, and the slider reply
 * builds the header in initSlider, which then requests the first page of posts. Each step leaves
 * its result in fields that later steps read, and a failed step stores an empty ad so the chain
 * goes on. More pages load when the grid is scrolled to its end, and a pull to refresh restarts
 * the whole chain.
 */
package com.nornevo.pnn.fragment.mainFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.adapter.ImagePagerAdapter;
import com.nornevo.pnn.adapter.TabNewsAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.asynctask.ClearGlide;
import com.nornevo.pnn.database.PostRead;
import com.nornevo.pnn.global.EnvConfig;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.MFTCad;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.CustomSwipeToRefresh;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.tablemanager.Connector;

public class TabNewsFragment extends Fragment {
    /**
     * Argument key for the category; newInstance sets it and onCreate reads it.
     */
    public static final String TAG_CATEGORY       = "CATEGORY";
    @Bind(R.id.SwipeToRefresh)
    CustomSwipeToRefresh mSwipeToRefresh;
    @Bind(R.id.gridviewHeader)
    GridViewWithHeaderAndFooter mGridView;
    private Tracker mTracker;
    /**
     * Root view inflated in onCreateView; ButterKnife also uses it as the source for binding.
     */
    private View mLeak;
    private Context mContext;
    private ArrayList<Posts> mPosts;
    private TabNewsAdapter mAdapter;

    ImagePagerAdapter sliderAdapter;

    private AutoScrollViewPager mConvenientBanner;
    private List<Posts> sliderImages;

    private ImageView mMFTC_MainImage;
    ClearGlide taskClear;

    //ads
    MFTCad MFTC_BANNER_AD;
    /**
     * Both ad fields are set by the ad listeners before initSlider and the posts listener read
     * them; an empty MFTCad means there is no ad.
     */
    MFTCad MFTC_POST_AD;

    /**
     * True until a posts reply replaces the whole list; a refresh sets it again so the next reply
     * rebuilds the adapter instead of appending.
     */
    private boolean FLAG_FIRSTLOADING        = true;
    /**
     * The scroll listener requests a page only while this is false. It is true while a request is
     * pending, and it also stays true after a reply shows there are no more pages.
     */
    private boolean FLAG_LOADING             = false;

    /**
     * One-based number of the next page to request, raised after each successful posts reply.
     */
    private int PRE_LOADPAGE                  = 1;
    /**
     * Page size sent with every posts request; it is also the threshold for deciding whether more
     * pages exist.
     */
    private int PRE_POST_NUMBER               = 10;

    private Gson  gson                    = new Gson();
    /**
     * Set by the slider listener. It decides which header initSlider builds and whether onResume
     * and onPause touch auto-scroll.
     */
    private boolean hasSlider = false;
    /**
     * mCategory is the key for every API request; mMFTC_Category stays empty for any category
     * other than the two mapped in onCreate.
     */
    private String mCategory = "", mMFTC_Category = "";

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only when a slider was actually built, matching the stop in
        // onPause.
        if (mConvenientBanner != null && hasSlider) {
            mConvenientBanner.startAutoScroll();
        }
        // Redraws the grid items when the fragment returns to the front.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mConvenientBanner != null && hasSlider) {
            //pause slider
            mConvenientBanner.stopAutoScroll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category argument must be present; newInstance always supplies it.
        mCategory = getArguments().getString(TAG_CATEGORY);

        if(mCategory.equals("featured")){
            mMFTC_Category = "_featured";
        }
        else if(mCategory.equals("")){
            mMFTC_Category = "_latest";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLeak = inflater.inflate(R.layout.fragment_tab_news, container, false);
        ButterKnife.bind(this, mLeak);
        // The activity context is kept for later inflation, image loading and intents made in
        // callbacks.
        mContext = getActivity();
        // LitePal's getDatabase opens or creates the database, so the PostRead saves in
        // openWebView have their table.
        Connector.getDatabase();
        FLAG_FIRSTLOADING = true;

        // The tracker is fetched only outside development mode; otherwise mTracker stays null.
        if (!EnvConfig.DevelopmentMode) {
            PnnApplication application = (PnnApplication) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
        }

        //header
        PNNApiClient.getSharedInstance().getMFTCAd(mCategory, "main_first", mGetMFTC_BANNERListener);

        mGridView.setOnScrollListener(onScrollToAddNew);
        mSwipeToRefresh.setOnRefreshListener(onSwipeToRefresh);
        //init color
        if(PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange){
            mSwipeToRefresh.setColorSchemeResources(R.color.ohgirl_orange);
        }
        else if(PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple){
            mSwipeToRefresh.setColorSchemeResources(R.color.ohgirl_purple);
        }
        else if(PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue){
            mSwipeToRefresh.setColorSchemeResources(R.color.ohgirl_blue);
        }
        else {
            mSwipeToRefresh.setColorSchemeResources(R.color.ohgirl_brown);
        }

        return mLeak;

    }

    private AbsListView.OnScrollListener onScrollToAddNew = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last item is on screen, for example first 12 plus 8 visible equals a
            // total of 20. A zero total is excluded so an empty grid triggers no request.
            if((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != 0)
            {
                // Setting the flag before the request blocks the repeated onScroll calls that
                // arrive while the reply is pending.
                if (!FLAG_LOADING){
                    FLAG_LOADING = true;
                    PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", "", mGetPostsListener);
                }

            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner shows at once; the actual reload starts 3000 ms later on the main
            // thread.
            mSwipeToRefresh.setRefreshing(true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resetting these two makes the next posts reply rebuild the list from page 1.
                    FLAG_FIRSTLOADING = true;
                    PRE_LOADPAGE = 1;

                    //header
                    PNNApiClient.getSharedInstance().getMFTCAd(mCategory, "main_first", mGetMFTC_BANNERListener);
                    // Removes the current header so that initSlider, at the end of the restarted
                    // chain, can add a fresh one.
                    mGridView.removeHeaderView(headerView);
                    mConvenientBanner = null;

                    mSwipeToRefresh.setRefreshing(false);
                }
            }, 3000);
        }
    };

    /**
     * The position is used directly as an index into mPosts, which can include the inserted ad.
     */
    @OnItemClick(R.id.gridviewHeader)
    public void openWebView(int position) {
        //Write to database to check as already read

        if (!TextUtils.isEmpty(mPosts.get(position).getPostLink())) {
            // Items without a link are ignored; for the rest, a PostRead row with the post id is
            // saved before the detail screen opens.
            PostRead postRead = new PostRead();
            postRead.setPost_id(mPosts.get(position).getPostId());
            postRead.save();

            Intent intent = new Intent();
            intent.setClass(mContext,DetailActivity.class);
            intent.putExtra("post_link",mPosts.get(position).getPostLink());
            intent.putExtra("post_ID", mPosts.get(position).getPostId());
            intent.putExtra("post_title", mPosts.get(position).getPostTitle());
            // Grid items are always sent as type POST, including the inserted ad, whereas the
            // header banner uses MFTC.
            intent.putExtra("post_TYPE", "POST");
            startActivity(intent);
        }

    }

    private void initPosts()
    {
        // Always restarts at page 1. The reply is handled as a first load only while
        // FLAG_FIRSTLOADING is true.
        PRE_LOADPAGE = 1;
        PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST","",mGetPostsListener);
    }

    PNNApiClient.APICallFinishedListener mGetPostsListener = new PNNApiClient.APICallFinishedListener() {
        @Override
        public void onSuccess(JSONObject result) {
            try {
                // A reply without the success key throws JSONException, which is only printed, so
                // the list and the flags stay unchanged.
                String         response = result.getString(PnnApplication.TAG_API_SUCCESS);
                Gson           gson     = new Gson();
                Posts[]        arr      = gson.fromJson(response, Posts[].class);
                Posts ad;
                if (FLAG_FIRSTLOADING) {

                    // Wrapping the array in an ArrayList makes the list growable, so the ad insert
                    // and later page appends work.
                    mPosts = new ArrayList<>(Arrays.asList(arr));
                    //add ad
                    if(!TextUtils.isEmpty(MFTC_POST_AD.getAdTitle()) && mPosts.size() > 3){
                        PNNLogUtil.d("MFTC_POST_AD.getAdTitle()", MFTC_POST_AD.getAdTitle());
                        // The in-list ad becomes a Posts item at index 2, but only when it has a
                        // title and the page gave more than 3 posts; for example, 10 posts become
                        // 11, with the ad as the third cell.
                        ad = new Posts();
                        ad.setPostId(MFTC_POST_AD.getAdUUID());
                        ad.setPostTitle(MFTC_POST_AD.getAdTitle());
                        ad.setPostImg(MFTC_POST_AD.getAdCoverImg());
                        ad.setPostSummary(MFTC_POST_AD.getAdSummary());
                        ad.setReference(MFTC_POST_AD.getAdReference());
                        ad.setPostLink(MFTC_POST_AD.getAdUrl());
                        // The ad gets the current time as its published date because it has no
                        // date of its own.
                        ad.setPublishedDate(System.currentTimeMillis());
                        mPosts.add(2, ad);
                    }

                    // A new adapter is set only on the first load; later pages reuse it through
                    // notifyDataSetChanged.
                    mAdapter = new TabNewsAdapter(mContext, mPosts);
                    mGridView.setAdapter(mAdapter);
                    PRE_LOADPAGE++;
                    FLAG_FIRSTLOADING = false;

                    // The size counts the inserted ad, so 9 posts plus the ad make 10, which is
                    // not below 10, and paging stays open.
                    if (mPosts.size() < PRE_POST_NUMBER) {
                        FLAG_LOADING = true;
                    } else {
                        FLAG_LOADING = false;
                    }


                } else {
                    // Later pages are appended in reply order after the existing items.
                    for (int postion = 0; postion < arr.length; postion++) {
                        mPosts.add(arr[postion]);
                    }

                     mAdapter.notifyDataSetChanged();

                    // The total is compared with page size times the page just loaded. For
                    // example, after page 2 with 21 items, 21 is not below 20, so paging
                    // continues; 15 items would stop it.
                    if (mPosts.size() < (PRE_POST_NUMBER * PRE_LOADPAGE)) {
                        FLAG_LOADING = true;
                    } else {
                        FLAG_LOADING = false;
                    }

                    PRE_LOADPAGE++;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JSONObject response) {
            // On error or failure only the flag is cleared, so the next scroll to the end requests
            // the same page again.
            FLAG_LOADING = false;
        }

        @Override
        public void onFail() {
            FLAG_LOADING = false;
        }
    };

    PNNApiClient.APICallFinishedListener mGetSliderListener = new PNNApiClient.APICallFinishedListener() {
        @Override
        public void onSuccess(JSONObject result) {
            try {
                String          response = result.getString(PnnApplication.TAG_API_SUCCESS);
                Posts[]     arr_slider = gson.fromJson(response, Posts[].class);
                // An empty slider array means no slider; in that case the banner ad is not added
                // to sliderImages.
                if (arr_slider.length == 0) {
                    hasSlider = false;
                }
                else{
                    hasSlider = true;
                    // Copied into an ArrayList so the banner ad can be inserted.
                    sliderImages = new ArrayList<>(Arrays.asList(arr_slider));
                    //add ad
                    if(!TextUtils.isEmpty(MFTC_BANNER_AD.getAdTitle())){
                        // A titled banner ad goes first in the slider, at index 0, ahead of the
                        // server banners.
                        Posts ad = new Posts();
                        ad.setPostId(MFTC_BANNER_AD.getAdUUID());
                        ad.setPostTitle(MFTC_BANNER_AD.getAdTitle());
                        ad.setBannerImg(MFTC_BANNER_AD.getAdBannerImg());
                        ad.setPostSummary(MFTC_BANNER_AD.getAdSummary());
                        ad.setReference(MFTC_BANNER_AD.getAdReference());
                        ad.setPostLink(MFTC_BANNER_AD.getAdUrl());
                        sliderImages.add(0, ad);
                    }

                    PNNLogUtil.d("sliderImages", String.valueOf(sliderImages.size()));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block makes initSlider run even when parsing fails, so the posts
                // request is not lost.
                initSlider();
            }
        }

        @Override
        public void onError(JSONObject response) {
            hasSlider = false;
            initSlider();
        }

        @Override
        public void onFail() {
            hasSlider = false;
            initSlider();
        }
    };

    PNNApiClient.APICallFinishedListener mGetMFTC_BANNERListener = new PNNApiClient.APICallFinishedListener() {

        @Override
        public void onSuccess(JSONObject result) {
            PNNLogUtil.d("mGetMFTC_BANNERListener",result.toString());
            try {
                String          response = result.getString(PnnApplication.TAG_API_SUCCESS);
                MFTC_BANNER_AD = gson.fromJson(response, MFTCad.class);
            } catch (JSONException e) {
                // An unreadable reply becomes an empty ad, so the null checks on
                // MFTC_BANNER_AD.getAdTitle() later never meet null here.
                MFTC_BANNER_AD = new MFTCad();
                e.printStackTrace();
            } finally {

                // Each of the three outcomes moves on to the in-list ad request, keeping the chain
                // in order.
                PNNApiClient.getSharedInstance().getMFTCAd(mCategory, "post_third", mGetMFTC_POSTListener);
            }

        }

        @Override
        public void onError(JSONObject result) {
            MFTC_BANNER_AD = new MFTCad();
            PNNApiClient.getSharedInstance().getMFTCAd(mCategory, "post_third", mGetMFTC_POSTListener);
        }

        @Override
        public void onFail() {
            MFTC_BANNER_AD = new MFTCad();
            PNNApiClient.getSharedInstance().getMFTCAd(mCategory, "post_third", mGetMFTC_POSTListener);
        }
    };

    PNNApiClient.APICallFinishedListener mGetMFTC_POSTListener = new PNNApiClient.APICallFinishedListener() {
        @Override
        public void onSuccess(JSONObject result) {
            PNNLogUtil.d("mGetMFTC_POSTListener",result.toString());
            try {
                String          response = result.getString(PnnApplication.TAG_API_SUCCESS);
                MFTC_POST_AD = gson.fromJson(response, MFTCad.class);
            } catch (JSONException e) {
                // Same empty-ad rule as the banner: later reads of MFTC_POST_AD in the posts
                // listener rely on it being set.
                MFTC_POST_AD = new MFTCad();
                e.printStackTrace();
            } finally {
                // Every outcome continues to the slider request, the last step before the header
                // is built.
                PNNApiClient.getSharedInstance().getBanners(mCategory, mGetSliderListener);
            }
        }

        @Override
        public void onError(JSONObject result) {
            MFTC_POST_AD = new MFTCad();
            PNNApiClient.getSharedInstance().getBanners(mCategory, mGetSliderListener);
        }

        @Override
        public void onFail() {
            MFTC_POST_AD = new MFTCad();
            PNNApiClient.getSharedInstance().getBanners(mCategory, mGetSliderListener);
        }
    };

    View headerView;
    private void initSlider() {
        // The header is inflated fresh on each pass with no parent; its main image starts hidden
        // and is shown only in the no-slider branch.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.auto_scroll_view_pager_inner_fragment_demo, null);
        mMFTC_MainImage = (ImageView) headerView.findViewById(R.id.mftc_main_img);
        mMFTC_MainImage.setVisibility(View.GONE);

        if (hasSlider) {
            mConvenientBanner = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager);

            // 16:9 banner height plus room for the indicator
            try {
                ViewGroup.LayoutParams p = mConvenientBanner.getLayoutParams();
                // Height is 9/16 of the device width plus 22 dp for the indicator; for example, a
                // width of 1600 gives 900 pixels plus 22 dp converted to pixels.
                p.height = (int) (((PNNPreference.getInstance().getDeviceWidth() / 16) * 9) + Utility.convertDpToPixel(22, mContext));
                mConvenientBanner.setLayoutParams(p);
            } catch (Exception ex) {
                // A layout failure is only printed; the slider is still set up with its default
                // height.
                ex.printStackTrace();
            }

            sliderAdapter = new ImagePagerAdapter(getActivity().getApplicationContext(), sliderImages);
            mConvenientBanner.setAdapter(sliderAdapter);
            // Pages change every 10000 ms, that is every 10 seconds.
            mConvenientBanner.setInterval(10000l);
            mConvenientBanner.startAutoScroll();
        } else {
            // Without slider data a titled banner ad shows alone, in the main image, and opens on a
            // tap; the header holds nothing else.
            headerView.findViewById(R.id.view_pager).setVisibility(View.GONE);
            mMFTC_MainImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(MFTC_BANNER_AD.getAdBannerImg()).into(mMFTC_MainImage);
            mMFTC_MainImage.setOnClickListener(mMFTC_MainImage_Click);
        }

        // The header is attached only when it has content: a slider, or a banner ad with a title.
        // Otherwise it is built but never added.
        if (hasSlider || (!TextUtils.isEmpty(MFTC_BANNER_AD.getAdTitle()))) {
            mGridView.addHeaderView(headerView);
        }
        // Starts the first posts request only now, after both ads and the slider have been
        // decided.
        initPosts();

    }

    View.OnClickListener mMFTC_MainImage_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap does nothing unless the banner ad has a URL; the detail screen gets type MFTC.
            if (!TextUtils.isEmpty(MFTC_BANNER_AD.getAdUrl())) {
                Intent intent = new Intent();
                intent.setClass(mContext,DetailActivity.class);
                intent.putExtra("post_link",MFTC_BANNER_AD.getAdUrl());
                intent.putExtra("post_ID", MFTC_BANNER_AD.getAdUUID());
                intent.putExtra("post_title", MFTC_BANNER_AD.getAdTitle());
                intent.putExtra("post_TYPE", "MFTC");
                startActivity(intent);
            }
        }
    };


    /**
     * Opens the slider item at this position in sliderImages, where a banner ad, if present, sits
     * at index 0.
     */
    public void onItemClick(int position) {
        if (!TextUtils.isEmpty(sliderImages.get(position).getPostLink()) && !TextUtils.isEmpty(sliderImages.get(position).getPostLink())) {
            Intent intent = new Intent();
            intent.setClass(mContext,DetailActivity.class);
            intent.putExtra("post_link",sliderImages.get(position).getPostLink());
            intent.putExtra("post_ID", sliderImages.get(position).getPostId());
            intent.putExtra("post_title", sliderImages.get(position).getPostTitle());
            intent.putExtra("post_TYPE", "POST");
            startActivity(intent);
        }
    }

    /**
     * Creates the fragment with its category in the arguments bundle, which onCreate requires.
     */
    public static final TabNewsFragment newInstance(String category)
    {
        TabNewsFragment f = new TabNewsFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString(TAG_CATEGORY, category);
        f.setArguments(bdl);
        return f;
    }
}

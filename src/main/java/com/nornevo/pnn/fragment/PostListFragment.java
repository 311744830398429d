/*
 * Shows one category's posts as a scrolling list, with a row of subcategory titles above it, an
 * image slider as a list header and a banner ad that scrolling shows or hides. onCreateView starts
 * a chain of requests through PNNApiClient: the main banner ad, then the in-list post ad, then the
 * slider banners, and finally the first page of posts, each step moving on whether its call
 * succeeds or not. Paging, refresh and subcategory clicks all send their results to
 * mGetPostsListener, which shares the page counter and both loading flags with the scroll and
 * refresh listeners.
 */
package com.nornevo.pnn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.adapter.ListPostsAdapter;
import com.nornevo.pnn.adapter.SubCategoryAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Categories;
import com.nornevo.pnn.model.MFTCad;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.CustomSwipeToRefresh;
import com.nornevo.pnn.view.MyLayoutManager;
import com.nornevo.pnn.view.NewsSliderHolderView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PostListFragment extends Fragment {
	/**
	 * Bundle key under which newInstance stores the category name that onCreate reads back into
	 * mCategory.
	 */
	public final static String CATEGORY = "CATEGORY";

	@Bind(R.id.top_Recycler)
	RecyclerView mTop_Recycler;
	SubCategoryAdapter mSubAdapter;

	@Bind(R.id.postListview)
	ListView mPostListView;
	ListPostsAdapter mAdapter;

	@Bind(R.id.lay_Swipe)
	CustomSwipeToRefresh mSwipeRefreshLayout;

	@Bind(R.id.progressBar)
	CircleProgressBar mCircleProgressBar;

	@Bind(R.id.adView)
	AdView mAdView;

	/**
	 * Server names of the subcategories, filled by searchSubTitle in step with
	 * mSubCategoryTitle_ZH, so index i here matches index i + 1 there.
	 */
	private ArrayList<String> mSubCategoryTitle_EN = new ArrayList<>();
	/**
	 * Display titles for the top row; onCreateView puts one fixed entry at index 0 before the
	 * subcategory messages, so position 0 stands for the whole category.
	 */
	private ArrayList<String> mSubCategoryTitle_ZH;

	/**
	 * True while the next posts response should replace the list rather than extend it; set before
	 * page-1 requests and cleared by mGetPostsListener.
	 */
	private boolean FLAG_FIRSTLOADING = true;
	/**
	 * Blocks scroll-triggered loads while a request is running, and also stays true once a short
	 * page shows there is nothing more to fetch.
	 */
	private boolean FLAG_LOADING = false;
	/**
	 * Number of the next page to request; reset to 1 on every fresh load and incremented after
	 * each successful response.
	 */
	private int PRE_LOADPAGE = 1;
	/**
	 * Page size sent with each posts request, also used to decide whether a page came back full.
	 */
	private int PRE_POST_NUMBER = 10;
	private ArrayList<Posts> mPosts;
	private Context mContext;
	private String mCategory = "";
	private String mPostCategory = "";
	/**
	 * Slider items from the banners call, with the banner ad put first when it has a title.
	 */
	private ArrayList<Posts> networkImages;

	ConvenientBanner mConvenientBanner;
	CBViewHolderCreator mCBViewHolderCreator;
	/**
	 * Makes the slider header get built only once per created view; onCreateView resets it.
	 */
	boolean TAG_Control_Banner = false;

	private Tracker mTracker;
	private View mLeak;
	View headerView;
	private ImageView mMFTC_MainImage;

	private Gson gson = new Gson();
	/**
	 * Ad data from the two ad calls, replaced by an empty MFTCad when a call fails; the post ad
	 * stays null until its own call has returned.
	 */
	MFTCad MFTC_BANNER_AD, MFTC_POST_AD;
	private static final String TAG_MFTC_TYPE_POST = "POST";
	private static final String TAG_MFTC_TYPE_BANNER = "BANNER";


	/**
	 * Puts the category name into the arguments bundle, which the framework restores on
	 * re-creation, so onCreate can always read it back.
	 */
	public static final PostListFragment newInstance(String category) {
		PostListFragment f = new PostListFragment();
		Bundle bdl = new Bundle(1);
		bdl.putString(CATEGORY, category);
		f.setArguments(bdl);
		return f;
	}


	@Override
	public void onStart() {
		super.onStart();
		PNNLogUtil.d("lifecycle", mCategory + "onStart.......");
		// Sends a screen view for the hosting activity each time the fragment starts.
		initTracker(getActivity(), mCategory);
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
		PNNLogUtil.d("lifecycle", mCategory + "onPause.......");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mSubAdapter != null) {
			mSubAdapter.notifyDataSetChanged();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		PNNLogUtil.d("lifecycle", mCategory + "===onResume.......");
	}

	@Override
	public void onDestroy() {
		// Releases the ad view before the fragment itself is destroyed, matching the pause and
		// resume calls above.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fails if the fragment was not made by newInstance, since getArguments is then null.
		mCategory = getArguments().getString(CATEGORY);
		PNNLogUtil.d("lifecycle", mCategory + "onCreate.......");
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		mLeak = inflater.inflate(R.layout.fragment_list_posts, container, false);
		// Fills the @Bind fields through the binder; every later use of mTop_Recycler,
		// mPostListView and the other bound views depends on this running first.
		ButterKnife.bind(this, mLeak);
		mContext = getActivity();

		PnnApplication application = (PnnApplication) getActivity().getApplication();
		mTracker = application.getDefaultTracker();

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mCircleProgressBar.setColorSchemeColors(PNNPreference.getInstance().getAppColor());

		FLAG_FIRSTLOADING = true;
		TAG_Control_Banner = false;
		// mPostCategory is what paging and refresh request; it starts as the whole category and
		// changes on subcategory clicks.
		mPostCategory = mCategory;
		mSubCategoryTitle_ZH = new ArrayList<>();
		// Index 0 of the display titles, with no server name behind it; it must be added before
		// doSetTopRecyclerView appends the subcategories.
		mSubCategoryTitle_ZH.add("\u5168\u90e8\u6587\u7ae0");
		doSetTopRecyclerView();
		// This starts the load chain. Each ad listener triggers the next call whether it succeeds
		// or not, so MFTC_POST_AD is set before the chain asks for posts.
		PNNApiClient.getSharedInstance().getMFTCAd(mCategory, "main_first", mGetMFTC_BANNERListener);
		mPostListView.setOnScrollListener(onScrollToAddNew);
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
		// Picks the refresh spinner colour from the stored app colour, using brown for any value
		// that matches none of the other three.
		if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange) {
			mSwipeRefreshLayout.setColorSchemeResources(R.color.ohgirl_orange);
		} else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple) {
			mSwipeRefreshLayout.setColorSchemeResources(R.color.ohgirl_purple);
		} else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue) {
			mSwipeRefreshLayout.setColorSchemeResources(R.color.ohgirl_blue);
		} else {
			mSwipeRefreshLayout.setColorSchemeResources(R.color.ohgirl_brown);
		}
		return mLeak;
	}

	/**
	 * Static so any activity can call it; the screen name is the activity's class name, and
	 * nothing is sent when the application has no tracker.
	 */
	public static void initTracker(Activity activity, String fragmentName) {
		Tracker tracker = ((PnnApplication) activity.getApplication()).getDefaultTracker();
		if (tracker != null) {
			tracker.setScreenName(activity.getClass().getSimpleName());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}


	/**
	 * Sets up the horizontal subcategory row; searchSubTitle must fill both title lists before the
	 * adapter is built from them, starting at position 0.
	 */
	private void doSetTopRecyclerView() {
		MyLayoutManager layoutManager = new MyLayoutManager(getActivity().getApplicationContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		searchSubTitle();
		mSubAdapter = new SubCategoryAdapter(mSubCategoryTitle_ZH, 0);
		mTop_Recycler.setAdapter(mSubAdapter);
		mTop_Recycler.setLayoutManager(layoutManager);
		mTop_Recycler.setItemAnimator(new DefaultItemAnimator());
		mSubAdapter.SetOnItemClickListener(onItemClick);
	}

	private void searchSubTitle() {
		Gson gson = new Gson();
		// Parses the category tree saved in preferences and, for each entry whose name equals
		// mCategory, appends every child's message and name to the two lists.
		Categories[] allCategory = gson.fromJson(PNNPreference.getInstance().getServerCategory(), Categories[].class);
		for (int i = 0; i < allCategory.length; i++) {
			if (allCategory[i].getName().equals(mCategory)) {
				if (allCategory[i].getCategories() != null) {
					for (int j = 0; j < allCategory[i].getCategories().length; j++) {
						mSubCategoryTitle_ZH.add(allCategory[i].getCategories()[j].getMessage());
						mSubCategoryTitle_EN.add(allCategory[i].getCategories()[j].getName());
					}
				}
			}
		}
	}

	// subcategory's title's click listener
	private SubCategoryAdapter.OnItemClickListener onItemClick = new SubCategoryAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			// A click resets paging and rebuilds the adapter with the clicked position, then asks
			// for page 1 of the chosen category, so the response replaces the list.
			FLAG_FIRSTLOADING = true;
			PRE_LOADPAGE = 1;
			mSubAdapter = new SubCategoryAdapter(mSubCategoryTitle_ZH, position);
			mSubAdapter.SetOnItemClickListener(onItemClick);
			mTop_Recycler.setAdapter(mSubAdapter);
			// Position 0 is the whole category; position 3, for example, maps to
			// mSubCategoryTitle_EN.get(2), because the display list has the extra first entry.
			mPostCategory = position == 0 ? mCategory : mSubCategoryTitle_EN.get(position - 1);

			if (position == 0) {
				PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", "", mGetPostsListener);
			} else {
				String category = mSubCategoryTitle_EN.get(position - 1);
				PNNApiClient.getSharedInstance().getPosts(category, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", "", mGetPostsListener);
			}
		}
	};

	// ADD NEW || SHOW AD IF NEEDED
	private AbsListView.OnScrollListener onScrollToAddNew = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(
				AbsListView view,
				int firstVisibleItem,
				int visibleItemCount,
				int totalItemCount
		) {
			// The last row is visible when first plus visible count reaches the total, which
			// includes the slider header; an empty list never triggers a load.
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
				if (!FLAG_LOADING) {
					FLAG_LOADING = true;
					PNNApiClient.getSharedInstance().getPosts(mPostCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", "", mGetPostsListener);
				}
			}
			// Shows the banner ad only after the user has scrolled past TAG_AD_SHOW_COUNT rows,
			// and hides it again on scrolling back.
			if (firstVisibleItem + visibleItemCount > PnnApplication.TAG_AD_SHOW_COUNT) {
				mAdView.setVisibility(View.VISIBLE);
			} else {
				mAdView.setVisibility(View.GONE);
			}
		}
	};

	// MAIN SWIPE TO REFRESH FUNCTION CALL THIS FUNCTION
	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			//重新整理時執行的動作
			mSwipeRefreshLayout.setRefreshing(true);
			// 假裝 3秒後才獲取新資料
			(new Handler()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// After 3000 ms the list restarts at page 1 of the current category or
					// subcategory; the spinner is hidden as soon as the request is sent, not when
					// it returns.
					FLAG_FIRSTLOADING = true;
					PRE_LOADPAGE = 1;
					PNNApiClient.getSharedInstance().getPosts(mPostCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", "", mGetPostsListener);
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}, 3000);
		}
	};

	// Receives the post list; the first page rebuilds the list, later pages are appended
	PNNApiClient.APICallFinishedListener mGetPostsListener = new PNNApiClient.APICallFinishedListener() {

		@Override
		public void onSuccess(JSONObject result) {
			try {
				String response = result.getString(PnnApplication.TAG_API_SUCCESS);
				Gson gson = new Gson();
				Posts[] arr = gson.fromJson(response, Posts[].class);

				// A first load builds a new list and adapter, which drops any rows shown from an
				// earlier category.
				if (FLAG_FIRSTLOADING) {
					mPosts = new ArrayList<>(Arrays.asList(arr));
					// MFTC_POST_AD is null until the post ad request has returned, and empty
					// after a failed ad call.
					if (MFTC_POST_AD != null && !TextUtils.isEmpty(MFTC_POST_AD.getAdTitle())) {
						PNNLogUtil.d("MFTC_POST_AD.getAdTitle()", MFTC_POST_AD.getAdTitle());
						Posts adItem = new Posts();
						adItem.setPostId(MFTC_POST_AD.getAdUUID());
						adItem.setPostTitle(MFTC_POST_AD.getAdTitle());
						adItem.setPostImg(MFTC_POST_AD.getAdCoverImg());
						adItem.setPostSummary(MFTC_POST_AD.getAdSummary());
						adItem.setReference(MFTC_POST_AD.getAdReference());
						adItem.setPostLink(MFTC_POST_AD.getAdUrl());
						adItem.setPublishedDate(System.currentTimeMillis());
						// The post ad goes at index 2, or at the end if fewer than two posts came
						// back; with one post it lands at index 1.
						mPosts.add(Math.min(2, mPosts.size()), adItem);
					}
					mAdapter = new ListPostsAdapter(getActivity(), mPosts, 1004, PnnApplication.mMapCategories.get
							(mCategory));
					mPostListView.setAdapter(mAdapter);
					PRE_LOADPAGE++;
					FLAG_FIRSTLOADING = false;
					// The ad counts toward the size: 9 posts plus the ad give 10, which still
					// counts as a full page, while 8 posts plus the ad give 9 and stop further
					// paging.
					if (mPosts.size() < PRE_POST_NUMBER) {
						FLAG_LOADING = true;
					} else {
						FLAG_LOADING = false;
					}
				} else {
					for (int postion = 0; postion < arr.length; postion++) {
						mPosts.add(arr[postion]);
					}
					mAdapter.notifyDataSetChanged();
					// Compares the running total with PRE_LOADPAGE full pages: with the page at 2,
					// 11 rows from page 1 plus 10 new give 21, not below 20, so paging continues;
					// 5 new would give 16 and stop it.
					if (mPosts.size() < PRE_POST_NUMBER * PRE_LOADPAGE) {
						FLAG_LOADING = true;
					} else {
						FLAG_LOADING = false;
					}
					PRE_LOADPAGE++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// The progress spinner is hidden even when the response cannot be read.
				mCircleProgressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(JSONObject result) {
			try {
				String response = result.getString(PnnApplication.TAG_API_ERROR);
				// Clearing the flag lets the next scroll to the bottom retry the same page.
				FLAG_LOADING = false;
				PNNLogUtil.d("response_ERROR", "response=" + response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFail() {
			FLAG_LOADING = false;
		}
	};


	/**
	 * First step of the load chain: stores the main banner ad and goes on to request the post ad
	 * from the finally block, onError or onFail alike.
	 */
	PNNApiClient.APICallFinishedListener mGetMFTC_BANNERListener = new PNNApiClient.APICallFinishedListener() {

		@Override
		public void onSuccess(JSONObject result) {
			PNNLogUtil.d("mGetMFTC_BANNERListener", result.toString());
			try {
				String response = result.getString(PnnApplication.TAG_API_SUCCESS);
				MFTC_BANNER_AD = gson.fromJson(response, MFTCad.class);

			} catch (JSONException e) {
				MFTC_BANNER_AD = new MFTCad();
				e.printStackTrace();
			} finally {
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


	/**
	 * Second step of the chain: stores the post ad and goes on to request the slider banners in
	 * every outcome.
	 */
	PNNApiClient.APICallFinishedListener mGetMFTC_POSTListener = new PNNApiClient.APICallFinishedListener() {

		@Override
		public void onSuccess(JSONObject result) {
			PNNLogUtil.d("mGetMFTC_POSTListener", result.toString());
			try {
				String response = result.getString(PnnApplication.TAG_API_SUCCESS);
				MFTC_POST_AD = gson.fromJson(response, MFTCad.class);

			} catch (JSONException e) {
				MFTC_POST_AD = new MFTCad();
				e.printStackTrace();
			} finally {
				PNNApiClient.getSharedInstance().getBanners(mCategory, mGetBannersListener);
			}
		}

		@Override
		public void onError(JSONObject result) {
			MFTC_POST_AD = new MFTCad();
			PNNApiClient.getSharedInstance().getBanners(mCategory, mGetBannersListener);
		}

		@Override
		public void onFail() {
			MFTC_POST_AD = new MFTCad();
			PNNApiClient.getSharedInstance().getBanners(mCategory, mGetBannersListener);
		}
	};

	/**
	 * Last step before posts: builds the slider header from the banners and then requests page 1
	 * of the whole category; on error or failure it skips the header and requests posts directly.
	 */
	PNNApiClient.APICallFinishedListener mGetBannersListener = new PNNApiClient.APICallFinishedListener() {

		@Override
		public void onSuccess(JSONObject result) {
			try {
				String response = result.getString(PnnApplication.TAG_API_SUCCESS);
				Gson gson = new Gson();
				Posts[] arr = gson.fromJson(response, Posts[].class);
				networkImages = new ArrayList<>();
				for (int i = 0; i < arr.length; i++) {
					networkImages.add(arr[i]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// The header view, holder creator and banner-ad item are made only on the first
				// banners response per view, so the ad is not inserted twice.
				if (!TAG_Control_Banner) {
					LayoutInflater layoutInflater = LayoutInflater.from(mContext);
					headerView = layoutInflater.inflate(R.layout.header_slider_view, null);
					mConvenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
					try {
						ViewGroup.LayoutParams params = mConvenientBanner.getLayoutParams();
						// Gives the slider a 16:9 area for the device width plus 40 dp, so a width
						// of 1600 px gives 900 px plus 40 dp converted to pixels.
						params.height = (int) (PNNPreference.getInstance().getDeviceWidth() / 16 * 9 + Utility.convertDpToPixel(40, mContext));
						mConvenientBanner.setLayoutParams(params);
					} catch (Exception e) {
						e.printStackTrace();
					}
					PNNLogUtil.d("lifecycle", mCategory + "mPostListView:" + String.valueOf(mConvenientBanner.isShown()));

					mCBViewHolderCreator = new CBViewHolderCreator<NewsSliderHolderView>() {
						@Override
						public NewsSliderHolderView createHolder() {
							return new NewsSliderHolderView();
						}
					};
					// MFTC_BANNER_AD was set by the first chain step, so here only an empty title
					// keeps the ad out of the slider.
					if (!TextUtils.isEmpty(MFTC_BANNER_AD.getAdTitle())) {
						Posts adItem = new Posts();
						adItem.setPostId(MFTC_BANNER_AD.getAdUUID());
						adItem.setPostTitle(MFTC_BANNER_AD.getAdTitle());
						adItem.setBannerImg(MFTC_BANNER_AD.getAdBannerImg());
						adItem.setPostSummary(MFTC_BANNER_AD.getAdSummary());
						adItem.setReference(MFTC_BANNER_AD.getAdReference());
						adItem.setPostLink(MFTC_BANNER_AD.getAdUrl());
						// The ad becomes the first slide, ahead of the server banners.
						networkImages.add(0, adItem);
					}
					TAG_Control_Banner = true;
				}
				mConvenientBanner.setPages(mCBViewHolderCreator, networkImages);
				// Slides advance automatically every 10000 ms.
				mConvenientBanner.startTurning(10000);

				mMFTC_MainImage = (ImageView) headerView.findViewById(R.id.mftc_main_img);
				// The main image is kept hidden.
				mMFTC_MainImage.setVisibility(View.GONE);

				mPostListView.addHeaderView(headerView);
				doSetPosts();
			}
		}

		@Override
		public void onError(JSONObject result) {
			try {
				String response = result.getString(PnnApplication.TAG_API_ERROR);
				PNNLogUtil.d("response_ERROR", "response=" + response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Without banners the list still loads, only without the slider header.
			doSetPosts();
		}

		@Override
		public void onFail() {
			doSetPosts();
		}
	};

	/**
	 * Opens the main banner ad's link in DetailActivity, tagged with the MFTC type, only when the
	 * ad has a URL.
	 */
	View.OnClickListener mMFTC_MainImage_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(MFTC_BANNER_AD.getAdUrl())) {
				Intent intent = new Intent();
				intent.setClass(mContext, DetailActivity.class);
				intent.putExtra("post_link", MFTC_BANNER_AD.getAdUrl());
				intent.putExtra("post_ID", MFTC_BANNER_AD.getAdUUID());
				intent.putExtra("post_title", MFTC_BANNER_AD.getAdTitle());
				intent.putExtra("post_TYPE", "MFTC");
				startActivity(intent);
			}
		}
	};

	/**
	 * Requests page 1 of the whole category rather than mPostCategory; the response replaces the
	 * list only while FLAG_FIRSTLOADING is still true from onCreateView.
	 */
	private void doSetPosts() {
		PRE_LOADPAGE = 1;
		PNNApiClient.getSharedInstance().getPosts(mCategory, PRE_POST_NUMBER, PRE_LOADPAGE, "POST", "", mGetPostsListener);
	}

	/**
	 * Sets the slider background to the shade matching the stored app colour, falling back to
	 * brown like the spinner colours in onCreateView.
	 */
	private void setBannerBGColor() {
		if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange) {
			mConvenientBanner.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.bg_image_orange));
		} else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple) {
			mConvenientBanner.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.bg_image_purple));


		} else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue) {
			mConvenientBanner.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.bg_image_blue));
		} else {
			mConvenientBanner.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.bg_image_brown));
		}
	}

}

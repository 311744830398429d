/*
 * Runs the home screen, a ViewPager whose page 0 is a MainFragment, followed by one
 * PostListFragment per category name held as JSON in PNNPreference. onCreate binds the views,
 * colours the top bar, loads the avatar and then requests categories asynchronously. The listener
 * records the server response, fills the English-name list and the name-to-message map, and only
 * after that builds the pager and hides the progress bar. Because page i (i ≥ 1) shows category
 * arr.get(i - 1), every lookup from page to title subtracts one. Page swipes and pages chosen by a
 * new intent send screen views and events to the analytics tracker.
 */
package com.nornevo.pnn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.PNNPagerAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.fragment.MainFragment;
import com.nornevo.pnn.fragment.PostListFragment;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
// the search screen stands twice: the current one is built (activity/SearchActivity stays out)
import com.nornevo.pnn.main.search.view.SearchActivity;
import com.nornevo.pnn.model.Categories;
import com.nornevo.pnn.model.Users;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends AppCompatActivity {

	@Bind(R.id.top_bar)
	RelativeLayout mTop_bar;
	@Bind(R.id.top_set_icon)
	ImageButton mTop_set_button;
	@Bind(R.id.top_logo)
	ImageView mTop_logo;
	@Bind(R.id.top_logo_text)
	TextView mTop_logo_text;
	@Bind(R.id.top_logo_toggle)
	ImageView mTop_logo_toggle;
	@Bind(R.id.viewpager)
	ViewPager pager;
	@Bind(R.id.progressBar)
	CircleProgressBar mCircleProgressBar;

	private PNNPagerAdapter adapter;
	private Tracker mTracker;

	/**
	 * This flag becomes true only after a category response parses without a JSONException. Until
	 * then, the category list screen cannot be opened.
	 */
	private boolean isGetCategory = false;

	/**
	 * Holds English category names in server order. They are only used to seed the stored category
	 * JSON when none is saved. Each successful response appends to this list and never clears it.
	 */
	private ArrayList<String> mEN_Category = new ArrayList<>();
	/**
	 * Maps an English category name to its message text. It is handed to the application as
	 * PnnApplication.mMapCategories, which the title lookups read.
	 */
	private HashMap<String, String> mMapCategory = new HashMap<>();

	@OnClick({R.id.top_logo_toggle, R.id.top_logo_text, R.id.top_logo})
	public void toggle_selectCategory() {
		doIntoSelectCategory();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	public void doIntoSelectCategory() {
		//選單按鈕事件
		if (isGetCategory) {
			Intent intent = new Intent(HomeActivity.this, ListCategoryActivity.class);
			// Sends the current pager index so the category list knows which page is showing.
			intent.putExtra("FLAG_intoPage", pager.getCurrentItem());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
		} else {
			Utility.makeToast(this, R.string.list_category_error);
		}
	}

	@OnClick(R.id.top_search_icon)
	public void goSearchActivity() {
		Intent mIntent = new Intent(HomeActivity.this, SearchActivity.class);
		mIntent.putExtra("FLAG_intoPage", pager.getCurrentItem());
		startActivity(mIntent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@OnClick(R.id.top_set_icon)
	public void gotoSetActivity() {
		// Only the first visit forces the settings tab index to 1 and clears the flag. Later
		// visits keep whatever index is stored.
		if (PNNPreference.getInstance().isSetFirst()) {
			PNNPreference.getInstance().setSetTabIndex(1);
			PNNPreference.getInstance().setSetFirst(false);
		}
		Intent intent = new Intent(HomeActivity.this, SetActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Binding must come before any of the view fields below are touched.
		ButterKnife.bind(this);

		PnnApplication application = (PnnApplication) getApplication();
		mTracker = application.getDefaultTracker();

		mTop_logo_text.setTypeface(PnnApplication.NotoText_Regular);
		mTop_logo_text.setIncludeFontPadding(false);

		// The progress bar takes its colours from the stored app colour, the same value
		// setTopBarColor reads.
		mCircleProgressBar.setColorSchemeColors(PNNPreference.getInstance().getAppColor());

		setTopBarColor();
		checkTopUserPhoto();

		// The pager has no adapter until this asynchronous call returns through
		// mGetCategoryListener.
		getCategory();

		PNNLogUtil.d("lifecycle", "HOME===onCreate");
	}

	/**
	 * Maps the stored app colour to a top bar colour resource. Any value other than orange, purple
	 * or blue falls back to brown.
	 */
	private void setTopBarColor() {
		//top bar color
		if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange) {
			mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_orange));
		} else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple) {
			mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_purple));
		} else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue) {
			mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_blue));
		} else {
			mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_brown));
		}
	}

	/**
	 * When logged in, the stored user JSON is parsed and its avatar URL is loaded as a 200x200
	 * circle. Otherwise the default icon is shown. Both paths skip disk and memory caches, so each
	 * call from onResume reloads the image.
	 */
	private void checkTopUserPhoto() {//登入後取使用者個人照
		if (PNNPreference.getInstance().isLogin()) {
			Gson gson = new Gson();
			Users user = gson.fromJson(PNNPreference.getInstance().getUserJsonInfo(), Users.class);

			Glide.with(HomeActivity.this).
					load(user.getAvatar_l()).
					transform(new CircleTransform(HomeActivity.this)).
					diskCacheStrategy(DiskCacheStrategy.NONE).
					skipMemoryCache(true).
					override(200, 200).
					into(mTop_set_button);
		} else {
			Glide.with(HomeActivity.this).
					load(R.drawable.icon_photo_36dp).
					diskCacheStrategy(DiskCacheStrategy.NONE).
					skipMemoryCache(true).
					into(mTop_set_button);
		}
	}

	@Override
	public void onStart() {
		PNNLogUtil.d("lifecycle", "HOME===onStart");
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		PNNLogUtil.d("lifecycle", "HOME===onStop");
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PNNLogUtil.d("lifecycle", "HOME===onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		PNNLogUtil.d("lifecycle", "HOME===onPause");
	}

	@Override
	protected void onNewIntent(Intent intent) { //開啟一個已存在的Actvity 會跳到這個callback
		super.onNewIntent(intent);
		setIntent(intent);

		// select_category is preferred, then more_text_position, then 0. initViewPager checks
		// these two extras in the reverse order.
		int select_page = getIntent().getIntExtra("select_category", getIntent().getIntExtra("more_text_position", 0));

		pager.setCurrentItem(select_page);


		try {
			// For page 0, arr.get(-1) throws, so the catch below skips both analytics hits. An
			// empty stored category string also ends there, because Gson yields null for it.
			ArrayList<String> arr = new Gson().fromJson(PNNPreference.getInstance().getJsonCategory(), new TypeToken<List<String>>() {
			}.getType());

			mTracker.setScreenName("Categories: " + PnnApplication.mMapCategories.get(arr.get(select_page - 1)));
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());

			// Build and send an Event.
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Pager")
					.setAction("ListClick")
					.setLabel(PnnApplication.mMapCategories.get(arr.get(select_page - 1)))
					.build());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Re-applies the top bar colour and the avatar each time the activity returns to the
		// foreground, so changed preferences show without recreating the activity.
		super.onResume();

		setTopBarColor();
		checkTopUserPhoto();

		PNNLogUtil.d("lifecycle", "HOME===onResume");
	}

	private void getCategory() {
		PNNApiClient.getSharedInstance().getCategory(mGetCategoryListener);
	}

	private void initViewPager() {
		List<Fragment> fragments = getFragments();
		adapter = new PNNPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(adapter);

		// more_text_position is preferred here, then select_category, then 0.
		int select_page = getIntent().getIntExtra("more_text_position", getIntent().getIntExtra("select_category", 0));

		// A category page starts with the title and toggle shown in place of the logo.
		if (select_page != 0) {
			mTop_logo.setVisibility(View.GONE);
			mTop_logo_text.setVisibility(View.VISIBLE);
			mTop_logo_toggle.setVisibility(View.VISIBLE);

			ArrayList<String> arr = new Gson().fromJson(PNNPreference.getInstance().getJsonCategory(), new TypeToken<List<String>>() {
			}.getType());

			// Example: select_page 2 reads arr.get(1), the second stored English name, and shows
			// its mapped message text.
			mTop_logo_text.setText(PnnApplication.mMapCategories.get(arr.get(select_page - 1)));
		}

		// The initial page is set before the listener is added, which is why the views were set by
		// hand above and why no analytics hit is sent for it.
		pager.setCurrentItem(select_page);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {

				// Page 0 is the MainFragment, so the logo returns and the category title is
				// hidden.
				if (position == 0) {
					mTop_logo.setVisibility(View.VISIBLE);
					mTop_logo_text.setVisibility(View.INVISIBLE);
					mTop_logo_toggle.setVisibility(View.INVISIBLE);
				} else {
					mTop_logo.setVisibility(View.INVISIBLE);
					mTop_logo_text.setVisibility(View.VISIBLE);
					mTop_logo_toggle.setVisibility(View.VISIBLE);
					ArrayList<String> arr = new Gson().fromJson(PNNPreference.getInstance().getJsonCategory(), new TypeToken<List<String>>() {
					}.getType());
					mTop_logo_text.setText(PnnApplication.mMapCategories.get(arr.get(position - 1)));

					// A page change here is reported with the action ScrollPager, while
					// onNewIntent reports ListClick.
					sendTabName(PnnApplication.mMapCategories.get(arr.get(position - 1)));
				}
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void sendTabName(String categories) {
		// Any exception from the tracker is printed and swallowed, so analytics never interrupts
		// paging.
		try {
			mTracker.setScreenName("Categories: " + categories);
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());

			// Build and send an Event.
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Pager")
					.setAction("ScrollPager")
					.setLabel(categories)
					.build());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored category JSON wins. Otherwise the server's names are first saved as a JSON array, so
	 * later arr.get(position - 1) lookups read the same order the pages were built in. With three
	 * stored names this returns four fragments. If both sources are empty, only MainFragment is
	 * returned.
	 */
	private List<Fragment> getFragments() {
		List<Fragment> fragments = new ArrayList<>();

		fragments.add(new MainFragment());

		if (!TextUtils.isEmpty(PNNPreference.getInstance().getJsonCategory())) {

			ArrayList<String> set_arr = new Gson().fromJson(PNNPreference.getInstance().getJsonCategory(), new TypeToken<List<String>>() {
			}.getType());

			for (int i = 0; i < set_arr.size(); i++) {
				fragments.add(PostListFragment.newInstance(set_arr.get(i)));
			}

		} else if (!mEN_Category.isEmpty()) {
			Gson gson = new GsonBuilder().create();
			// Turns the list into JSON array text, the same format the stored category string is
			// parsed from.
			JsonArray json_arr = gson.toJsonTree(mEN_Category).getAsJsonArray();
			PNNPreference.getInstance().setJsonCategory(json_arr.toString());

			ArrayList<String> arr = new Gson().fromJson(PNNPreference.getInstance().getJsonCategory(), new TypeToken<List<String>>() {
			}.getType());

			for (int i = 0; i < arr.size(); i++) {
				fragments.add(PostListFragment.newInstance(arr.get(i)));
			}
		}

		return fragments;
	}

	PNNApiClient.APICallFinishedListener mGetCategoryListener = new PNNApiClient.APICallFinishedListener() {
		@Override
		public void onSuccess(JSONObject result) {
			try {
				JSONObject temp = result.getJSONObject(PnnApplication.TAG_API_SUCCESS);
				String response = temp.getString(PnnApplication.TAG_API_CATEGORIES);

				// If an earlier response exists and differs from this one, the stored category
				// JSON is cleared so getFragments rebuilds the pages from the new server list, and
				// the user is told. The first response ever seen triggers no reset.
				if (!PNNPreference.getInstance().getServerCategory().isEmpty()) {//非第一次取得分類
					if (!PNNPreference.getInstance().getServerCategory().equals(response)) {
						// resource changed
						PNNPreference.getInstance().setJsonCategory("");

						Utility.makeToast(HomeActivity.this, R.string.main_category_update);
					}
				}

				// The response is saved after the comparison, so the next launch compares against
				// it.
				PNNPreference.getInstance().setServerCategory(response);

				Gson gson = new Gson();
				Categories[] allCategory = gson.fromJson(response, Categories[].class);
				for (int i = 0; i < allCategory.length; i++) {
					mEN_Category.add(allCategory[i].getName());
					mMapCategory.put(allCategory[i].getName(), allCategory[i].getMessage());
				}
				((PnnApplication) getApplication()).setMapCategories(mMapCategory);//[key]en_name,[value]ch_name

				// Stays false when a JSONException skips this line, yet initViewPager below still
				// runs with whatever categories are stored.
				isGetCategory = true;

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Placed after the catch, so the pager is built even when parsing failed.
			initViewPager();
			mCircleProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onError(JSONObject result) {
			// On error or failure only the spinner is hidden. The pager keeps no adapter and
			// isGetCategory stays false, so the logo buttons show the error toast.
			mCircleProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onFail() {
			mCircleProgressBar.setVisibility(View.GONE);
		}
	};
}

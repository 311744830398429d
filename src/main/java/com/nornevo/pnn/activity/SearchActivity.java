/*
 * Runs a search screen: a toolbar with an expanded search field, a list of hot search terms loaded
 * from the API, and a SearchListFragment in the frame for results. onCreate binds views and
 * requests the hot terms; when they arrive the recycler is built, and tapping a term or submitting
 * text both lead to updateSearchResult, which creates or reuses the fragment and hides the hot
 * list. The query lives in a static field, saved with instance state and replayed into the search
 * field once the menu exists. The navigation icon, home item and back key all call
 * goBackMainActivity.
 */
package com.nornevo.pnn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.HotSearchAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.fragment.SearchListFragment;
import com.nornevo.pnn.global.PNNApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.CustomSearchView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private Tracker mTracker;
	private static final String TAG_FRAGMENT_SEARCH = "tag_fragment_search";

	public static ActionBar actionbar;

	/**
	 * Static, so the text outlives this instance: it is restored from saved state, replayed when
	 * the menu is built, and reset to empty only by goBackMainActivity.
	 */
	private static String mQuery = "";

	FragmentManager fragmentManager;
	
	SearchListFragment mSearchFragment;
	
	@Bind(R.id.toolbar)         Toolbar toolbar;
    FrameLayout frameLayout;
    
    private ArrayList<String> mHot_search = new ArrayList<>();
    
    @Bind(R.id.hot_search)        RecyclerView mRecycler;
    @Bind(R.id.hot_search_layout) RelativeLayout mHot_search_layout;

    CustomSearchView mSearchView = null;

    private HotSearchAdapter mAdapter;

    /**
     * Category index passed in by the launching intent, 0 when absent, and handed back to
     * HomeActivity as select_category.
     */
    private int FLAG_intoPage = 0;
    
    @Override public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        PNNApplication application = (PNNApplication) getApplication();
        mTracker = application.getDefaultTracker();
        
        FLAG_intoPage = getIntent().getIntExtra("FLAG_intoPage", 0);
        
        // The listener field is already set here because field initializers run during
        // construction, before onCreate.
        PNNApiClient.getSharedInstance().hotSearch(mGetHotSearchListener);

        // After recreation the saved query replaces the static value, and onCreateOptionsMenu
        // later uses it to refill the field and rerun the search.
        if (savedInstanceState != null) {
            mQuery = (String) savedInstanceState.getString("mQuery");
        }
        
        setTopBarColor();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackMainActivity();
            }
        });

    }
    
    private void setTopBarColor() {
        // Maps the stored app color to a toolbar color; any value other than the orange, purple or
        // blue constants falls back to brown.
        if(PNNPreference.getInstance().getAppColor() == PNNApplication.mOhgirl_orange) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_orange));
        } else if(PNNPreference.getInstance().getAppColor() == PNNApplication.mOhgirl_purple) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_purple));
        } else if(PNNPreference.getInstance().getAppColor() == PNNApplication.mOhgirl_blue) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_blue));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_brown));
        }
    }
    
    /**
     * Called only from the hot search callback, so mHot_search is passed to the adapter after the
     * callback has added the entries.
     */
    private void doSetTopRecyclerView() {
        mAdapter = new HotSearchAdapter(mHot_search);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mAdapter.SetOnItemClickListener(onItemClick);
    }
    
    PNNApiClient.APICallFinishedListener mGetHotSearchListener = new PNNApiClient.APICallFinishedListener() {
        @Override public void onSuccess(JSONObject result) {
            try {
                // Expects the payload under the success key as an array named list; each element
                // is stored through toString, so a list of "a" and "b" yields two entries. Entries
                // are appended and the list is not cleared first.
                JSONArray list_arr = result.getJSONObject(PNNApplication.TAG_API_SUCCESS).getJSONArray("list");
                for(int i=0; i < list_arr.length(); i++) {
                    mHot_search.add(list_arr.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }finally{
                // Runs in finally so the recycler is set up even when parsing throws, showing
                // whatever entries were added before the error.
                doSetTopRecyclerView();
            }
        }
        @Override public void onError(JSONObject result) {
        }
        @Override public void onFail() {
        }
    };
    
    private HotSearchAdapter.OnItemClickListener onItemClick = new HotSearchAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Storing the tapped term as the query keeps it across recreation, where the menu
            // setup writes it back into the search field.
            mQuery = mHot_search.get(position);
            updateSearchResult(mHot_search.get(position));
        }
    };

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("mQuery", mQuery);
    }

    @Override protected void onResume() {
        super.onResume();
        // Set on every resume so the navigation button shows the close icon, whose click leads to
        // goBackMainActivity.
        toolbar.setNavigationIcon(Utility.getCloseIcon(this));
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }


    private void setSearchViewStyle() {
        //改變SearchView內部樣式
        mSearchView.setIconifiedByDefault(false);
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete)mSearchView.findViewById(R.id.search_src_text);
        theTextArea.setTextColor(Color.WHITE);
        theTextArea.setHintTextColor(Color.WHITE);
        theTextArea.setTypeface(PNNApplication.NotoText_Regular);
        theTextArea.setIncludeFontPadding(false);
        
        mSearchView.findViewById(R.id.search_plate);
        ImageView searchCloseIcon =(ImageView)mSearchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setImageDrawable(Utility.getCloseIcon(this));
        ImageView searchHintIcon =(ImageView)mSearchView.findViewById(R.id.search_mag_icon);
        searchHintIcon.setImageDrawable(Utility.getSearchIcon(this));
        
        mSearchView.setIconified(false);
        mSearchView.setQueryHint(getResources().getString(R.string.menu_search));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.expandActionView(searchMenuItem);
        mSearchView = (CustomSearchView) MenuItemCompat.getActionView(searchMenuItem);
        
        
        // Must run after mSearchView is assigned above, since it reads that field, which is null
        // until then.
        setSearchViewStyle();

        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnSearchViewExpandedEventListener(new CustomSearchView.OnSearchViewExpandedEventListener() {
            @Override public void onSearchViewExpanded() {
                // Refills a non-empty query without submitting it, the false argument, and takes
                // focus off the field.
                if (!mQuery.equals("")) {
                	mSearchView.setQuery(mQuery, false);
                	mSearchView.clearFocus();
                }
            }
        });
        mSearchView.setOnSearchViewCollapsedEventListener(new CustomSearchView.OnSearchViewCollapsedEventListener() {
            @Override public void onSearchViewCollapsed() {
            }
        });

        // On a recreated activity with a saved query, for example "abc" typed before rotation,
        // this puts "abc" back in the field and reruns the search with no user input.
        if (!mQuery.equals("")) {
        	mSearchView.setQuery(mQuery, false);
        	mSearchView.clearFocus();
        	updateSearchResult(mQuery);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
            goBackMainActivity();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }

    @Override public boolean onQueryTextChange(String pullQuery) {
        // Tracked on every keystroke so unsubmitted text is also saved in onSaveInstanceState;
        // returning true marks the change as handled by this listener.
        mQuery = pullQuery;
        
        return true;
    }

    @Override public boolean onQueryTextSubmit(String query) {
        // Takes focus off the field, then stores and runs the submitted query.
        mSearchView.clearFocus();
        mQuery = query;
        updateSearchResult(query);
        return true;
    }

    /**
     * パラメータをもとにSearchListFragmentをアップデートする.
     */
    private void updateSearchResult(String query) {
    	frameLayout = (FrameLayout) findViewById(R.id.frame);
    	fragmentManager = getSupportFragmentManager();
        // Looks up by tag so a fragment the FragmentManager restored after recreation is reused
        // rather than a second one being added.
        mSearchFragment = (SearchListFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT_SEARCH);

        if(mSearchFragment == null) {
            mSearchFragment = new SearchListFragment();
            mSearchFragment = SearchListFragment.newInstance(query);
            frameLayout.setTag(mSearchFragment);
            // replace swaps whatever the frame holds for the new fragment, under the same tag the
            // lookup above uses.
            fragmentManager.beginTransaction().replace(R.id.frame, mSearchFragment, TAG_FRAGMENT_SEARCH).commit();
        } else {
            // With a fragment already present, only its search is rerun with the new text.
            mSearchFragment.doNewSearch(query);
        }
        // Hides the hot term list in both branches, so the results take its place.
        mHot_search_layout.setVisibility(View.GONE);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key takes the same route as the navigation icon and the home menu item.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackMainActivity();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void goBackMainActivity() {
        // Cleared because mQuery is static; left set, the next SearchActivity would replay this
        // query in onCreateOptionsMenu.
        mQuery = "";
        finish();
        Intent intent = new Intent();
        // Passes back the category index this screen was opened with, so HomeActivity receives the
        // same value.
        intent.putExtra("select_category", FLAG_intoPage);
        intent.setClass(SearchActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

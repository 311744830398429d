/*
 * Shows two lists of about-us entries and a close button. onCreateView binds the views, styles the
 * title and close icon, and requests the sections from the shared API client. mGetAboutUSListener
 * then parses the first two sections with Gson into mAboutUsTOP and mAboutUsMid and gives each
 * list its own adapter. Tapping a row opens DetailActivity with that entry's URL. The URL is read
 * from the same parsed object that fills the list, so row positions match array indexes.
 */
package com.nornevo.pnn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.adapter.AboutUSAdapter;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.model.AboutUs;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab_AboutUsFragment extends Fragment {
    @Bind(R.id.top_cancel)
    ImageButton mTop_cancel;
    @Bind(R.id.top_logo)
    TextView mTop_logo;
    @Bind(R.id.aboutList_top)
    ListView mAboutList_top;
    @Bind(R.id.aboutList_mid)
    ListView mAboutList_mid;
    /**
     * Holds whichever adapter was built last; each list keeps its own adapter once it has been
     * set.
     */
    AboutUSAdapter mAdapter;
    AboutUs mAboutUsTOP;
    AboutUs mAboutUsMid;
    Gson gson = new Gson();

    /**
     * Reads mAboutUsTOP, which is null until the response arrives. The list has no adapter before
     * then, so there are no rows to tap.
     */
    @OnItemClick(R.id.aboutList_top)public void topItem(int position)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("post_link", mAboutUsTOP.getList()[position].getAboutURL());
        // Passes DetailActivity the URL to show, the type "NOT_POST" and the about-us title as its
        // category.
        intent.putExtra("post_TYPE", "NOT_POST");
        intent.putExtra(PnnApplication.POST_TAG_CATEGORY,getResources().getString(R.string.aboutus_aboutus));
        startActivity(intent);
    }
    @OnItemClick(R.id.aboutList_mid)public void midItem(int position)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("post_link", mAboutUsMid.getList()[position].getAboutURL());
        intent.putExtra("post_TYPE", "NOT_POST");
        intent.putExtra(PnnApplication.POST_TAG_CATEGORY,getResources().getString(R.string.aboutus_aboutus));

        startActivity(intent);

    }

    /**
     * Closes the host activity. Calling overridePendingTransition right after finish replaces the
     * default exit animation with a fade.
     */
    @OnClick(R.id.top_cancel) public void doFinishSetActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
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

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_aboutus, container, false);
        ButterKnife.bind(this, view);

        PnnApplication application = (PnnApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        setTextFont();

        Context mContext = getActivity().getApplicationContext();

        mTop_cancel.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_setting_navi_close_36dp));

        // The lists stay empty until this request answers. onError and onFail do nothing, so a
        // failed call leaves both lists empty.
        PNNApiClient.getSharedInstance().aboutUS(mGetAboutUSListener);

        return view;
    }

    PNNApiClient.APICallFinishedListener mGetAboutUSListener = new PNNApiClient.APICallFinishedListener() {

        @Override
        public void onSuccess(JSONObject result) {
            // The answer can arrive after the fragment has been detached. getActivity() is then
            // null, and the views must not be touched.
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject response = result.getJSONObject(PnnApplication.TAG_API_SUCCESS);
                // Expects at least two sections: index 0 fills the top list and index 1 the middle
                // list. With only one section, get(1) throws a JSONException. It is caught after
                // the top list is already filled, so the middle list stays empty.
                JSONArray arr = response.getJSONArray(PnnApplication.TAG_API_SECTIONS);
                PNNLogUtil.d("mGetAboutUSListener", response.toString());
                PNNLogUtil.d("mGetAboutUSListener", arr.get(0).toString());
                mAboutUsTOP = gson.fromJson(arr.get(0).toString(), AboutUs.class);
                mAdapter = new AboutUSAdapter(
                        getActivity().getApplicationContext(), mAboutUsTOP.getList());
                mAboutList_top.setAdapter(mAdapter);

                mAboutUsMid = gson.fromJson(arr.get(1).toString(), AboutUs.class);
                mAdapter = new AboutUSAdapter(
                        getActivity().getApplicationContext(), mAboutUsMid.getList());
                mAboutList_mid.setAdapter(mAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(JSONObject result) {

        }

        @Override
        public void onFail() {

        }
    };

    /**
     * Applies the application's NotoText_Regular typeface to the title and removes its extra font
     * padding.
     */
    private void setTextFont() {
        mTop_logo.setTypeface(PnnApplication.NotoText_Regular);
        mTop_logo.setIncludeFontPadding(false);
    }
}

/*
 * Settings screen that lets the user pick an app colour from a list whose positions 0 to 3 map to
 * orange, purple, blue and brown, and toggle three preference switches. onCreateView binds the
 * views and paints the header and switches in the stored colour. It then restores the switch
 * states and builds the list with the stored colour's row marked. Picking a row only previews the
 * colour on the header, the switches and the host activity's first tab icon, and keeps the choice
 * in mDone_color; the save button is what writes it to PNNPreference. The switches, by contrast,
 * write their preference on every change without waiting for save.
 */
package com.nornevo.pnn.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.kyleduo.switchbutton.SwitchButton;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.ColorModeAdapter;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;

public class Tab_AppModeFragment extends Fragment {

    @Bind(R.id.top_cancel) ImageButton mTop_cancel;
    @Bind(R.id.top_save) TextView mTop_save;
    @Bind(R.id.top_logo) TextView mTop_logo;
    @Bind(R.id.appmode_colo_title) TextView mAppmode_colo_title;
    @Bind(R.id.appmode_lab_title) TextView mAppmode_lab_title;
    @Bind(R.id.main_title_speed) TextView mMain_title_speed;
    @Bind(R.id.sub_title_speed) TextView mSub_title_speed;
    @Bind(R.id.main_title_summary) TextView mMain_title_summary;
    @Bind(R.id.appmode_listcolor) ListView mListView;
    /**
     * Replaced by a fresh adapter on every row click rather than updated in place.
     */
    private ColorModeAdapter mAdapter;
    @Bind(R.id.speed_switch) SwitchButton mSpeed_switch;
    @Bind(R.id.summary_switch) SwitchButton mSummary_switch;
    @Bind(R.id.main_title_slidinexit) TextView mMain_title_slidinexit;
    @Bind(R.id.slidinexit_switch) SwitchButton mSlidinexit_switch;

    private Tracker mTracker;
    Drawable mDrawable;
    ImageView tab_icon;

    /**
     * Row handed to ColorModeAdapter as marked when the list is first built; only checkAppColor
     * sets it.
     */
    private int FLAG_appColor = 0;
    /**
     * Colour index pending save. It starts at the stored colour's index and follows each list
     * click, and saveAppColor turns it back into a colour value.
     */
    private int mDone_color = 0;

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        super.onStart();
        // Reports the host activity to Google Analytics as started; onStop reports the matching
        // stop.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    };

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_tab_appmode, container, false);
        
        // Every @Bind field is null until this call, so it must come before any field use below.
        ButterKnife.bind(this, view);
        
        PnnApplication application = (PnnApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
       
        // The header text and switches start in the stored colour; changeIconColor repaints them
        // when a row is previewed.
        mTop_save.setTextColor(PNNPreference.getInstance().getAppColor());
        setTypeFont();
        mTop_cancel.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_setting_navi_close_36dp));
        
        // SwitchButton 2 has no Configuration: the on colour is each switch's tint colour.
        mSpeed_switch.setTintColor(PNNPreference.getInstance().getAppColor());
        mSummary_switch.setTintColor(PNNPreference.getInstance().getAppColor());
        mSlidinexit_switch.setTintColor(PNNPreference.getInstance().getAppColor());
        
        // checkAppColor must run before the adapter is built, because it sets the FLAG_appColor
        // the adapter receives. For example, with blue stored, FLAG_appColor and mDone_color both
        // become 2 and row 2 is marked.
        checkAppColor();
        checkLabFuncation();
        
        
        mAdapter = new ColorModeAdapter(getActivity().getApplicationContext(), FLAG_appColor);
        mListView.setAdapter(mAdapter);
        
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return view;
    }

    private void setTypeFont() {
        
        mTop_save.setTypeface(PnnApplication.NotoText_Regular);
        mTop_save.setIncludeFontPadding(false);
        mTop_logo.setTypeface(PnnApplication.NotoText_Regular);
        mTop_logo.setIncludeFontPadding(false);
        
        mAppmode_colo_title.setTypeface(PnnApplication.NotoText_Regular);
        mAppmode_colo_title.setIncludeFontPadding(false);
        
        mAppmode_lab_title.setTypeface(PnnApplication.NotoText_Regular);
        mAppmode_lab_title.setIncludeFontPadding(false);
        mMain_title_speed.setTypeface(PnnApplication.NotoText_Regular);
        mMain_title_speed.setIncludeFontPadding(false);
        mSub_title_speed.setTypeface(PnnApplication.NotoText_Regular);
        mSub_title_speed.setIncludeFontPadding(false);
        mMain_title_summary.setTypeface(PnnApplication.NotoText_Regular);
        mMain_title_summary.setIncludeFontPadding(false);
        mMain_title_slidinexit.setTypeface(PnnApplication.NotoText_Regular);
        mMain_title_slidinexit.setIncludeFontPadding(false);
        
    }

    /**
     * This only turns switches on; a stored false leaves the switch in its layout state. Because
     * bind already attached the change listeners, each setChecked(true) that flips a switch calls
     * back into its setter and writes the same true value again.
     */
    private void checkLabFuncation() {
        if(PNNPreference.getInstance().isSpeedOn()) {
            mSpeed_switch.setChecked(true);
        }
        if(PNNPreference.getInstance().isSummaryOn()) {
            mSummary_switch.setChecked(true);
        }
        if(PNNPreference.getInstance().isSlidinExitOn()) {
            mSlidinexit_switch.setChecked(true);
        }
    }

    // Maps the stored app color to its list position; anything unknown falls back to brown
    private void checkAppColor() {
        // For example, a stored colour equal to none of the first three lands on index 3. If the
        // user then saves without picking a row, that value is replaced by brown.
        if(PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange) {
            FLAG_appColor = 0;
            mDone_color = 0;
        } else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple) {
            FLAG_appColor = 1;
            mDone_color = 1;
        } else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue) {
            FLAG_appColor = 2;
            mDone_color = 2;
        } else {
            FLAG_appColor = 3;
            mDone_color = 3;
        }
    }

    @OnClick(R.id.top_cancel)
    public void doFinishSetActivity() {
        getActivity().finish();
        // Called after finish so the fade animations apply to this closing transition.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.top_save)
    public void saveSetting() {
        // Only the colour is persisted here, since the switch states were already written as they
        // changed. If no row was tapped, mDone_color still holds the stored colour's index, so the
        // stored colour is written back.
        saveAppColor();
        Utility.makeToast(getActivity().getApplicationContext(), R.string.edit_save_ok);
    }
    

    @OnItemClick(R.id.appmode_listcolor)
    public void onClickmListView(int position) {
        // For example, tapping row 1 sets mDone_color to 1, rebuilds the adapter with row 1 marked
        // and previews purple. A position above 3 still updates mDone_color but matches no case,
        // so nothing is previewed and saveAppColor later writes nothing.
        mDone_color = position;
        mAdapter = new ColorModeAdapter(getActivity().getApplicationContext(), position);
        mListView.setAdapter(mAdapter);
        
        switch (mDone_color) {
        case 0://orange
            changeIconColor(PnnApplication.mOhgirl_orange, R.color.ohgirl_orange);
            break;
        case 1://purple
            changeIconColor(PnnApplication.mOhgirl_purple, R.color.ohgirl_purple);
            break;
        case 2://blue
            changeIconColor(PnnApplication.mOhgirl_blue, R.color.ohgirl_blue);
            break;
        case 3://brown
            changeIconColor(PnnApplication.mOhgirl_brown, R.color.ohgirl_brown);
            break;

        default:
            break;
        }
    }

    /**
     * Takes the colour value used for the text and switch tints, plus the colour resource id that
     * Utility.generateIcon uses to tint the drawables.
     */
    private void changeIconColor(int mOhgirl_Color, int ohgirl_color) {
        // The host activity must hold a TabWidget with the platform tabs id whose first tab
        // contains an R.id.image_icon ImageView. Otherwise the lookups return null and the calls
        // on them throw.
        TabWidget mTabWidget = (TabWidget) getActivity().findViewById(android.R.id.tabs);
        mTop_save.setTextColor(mOhgirl_Color);
        mTop_cancel.setImageDrawable(Utility.generateIcon(getActivity().getApplicationContext(), R.drawable.icon_setting_navi_close_36dp, ohgirl_color));
        
        // The switches get the new on colour, and are then redrawn.
        mSpeed_switch.setTintColor(mOhgirl_Color);
        mSummary_switch.setTintColor(mOhgirl_Color);
        mSlidinexit_switch.setTintColor(mOhgirl_Color);
        
        mSpeed_switch.invalidate();
        mSummary_switch.invalidate();
        mSlidinexit_switch.invalidate();
        tab_icon = (ImageView) mTabWidget.getChildTabViewAt(0).findViewById(R.id.image_icon);
        tab_icon.setImageDrawable(Utility.generateIcon(getActivity().getApplicationContext(), R.drawable.icon_setting_tab_setting_36dp, ohgirl_color));
    }
    
    private void saveAppColor() {
        // Inverse of checkAppColor: it maps indexes 0 to 3 back to the four PnnApplication colour
        // values. Any other index leaves the stored colour unchanged.
        switch (mDone_color) {
        case 0://orange
            PNNPreference.getInstance().setAppColor(PnnApplication.mOhgirl_orange);
            break;
        case 1://purple
            PNNPreference.getInstance().setAppColor(PnnApplication.mOhgirl_purple);
            break;
        case 2://blue
            PNNPreference.getInstance().setAppColor(PnnApplication.mOhgirl_blue);
            break;
        case 3://brown
            PNNPreference.getInstance().setAppColor(PnnApplication.mOhgirl_brown);
            break;

        default:
            break;
        }
    }
    
    @OnCheckedChanged(R.id.speed_switch)
    public void setSpeed(boolean onClick) {
        // Written immediately on each change, independent of the save button, so leaving through
        // cancel keeps the new value.
        PNNPreference.getInstance().setSpeed(onClick);
    }
    
    @OnCheckedChanged(R.id.summary_switch)
    public void setSummary(boolean onClick) {
        PNNPreference.getInstance().setSummary(onClick);
    }
    
    @OnCheckedChanged(R.id.slidinexit_switch)
    public void setSlidinExit(boolean onClick) {
        PNNPreference.getInstance().setSlidinExit(onClick);
    }
    
    
}

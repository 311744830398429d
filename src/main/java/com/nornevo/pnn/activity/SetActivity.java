/*
 * Shows a settings screen with three icon tabs in a FragmentTabHost: app mode, a member tab that
 * is the login or the user info fragment depending on login state, and about us. The last selected
 * tab index is kept in PNNPreference: setTabHost reads it to color that tab's icon and select it,
 * and the tab change listener writes each new selection back. Each icon's touch listener greys all
 * three icons on touch down and colors the touched one.
 */
package com.nornevo.pnn.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTabHost;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nornevo.pnn.R;
import com.nornevo.pnn.fragment.Tab_AboutUsFragment;
import com.nornevo.pnn.fragment.Tab_AppModeFragment;
import com.nornevo.pnn.fragment.Tab_LoginFragment;
import com.nornevo.pnn.fragment.Tab_UserInfoFragment;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;

public class SetActivity extends AppCompatActivity {
    
    private Tracker mTracker;

    @Bind(android.R.id.tabhost) FragmentTabHost mTabHost;
    
    private static final String TAB_TAG_APPMODE = "tab_tag_appmode";
    private static final String TAB_TAG_LOGIN   = "tab_tag_login";
    private static final String TAB_TAG_USERINFO= "tab_tag_userinfo";
    private static final String TAB_TAG_ABOUTUS = "tab_tag_aboutus";
    
    /**
     * Read once when the activity object is constructed, so the member tab reflects the login
     * state at that moment rather than at later changes.
     */
    private boolean isLogin = PNNPreference.getInstance().isLogin();
    
    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        PnnApplication application = (PnnApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Tabs are built before the change listener is attached, so selecting the stored tab
        // during setup does not write the index back.
        setTabHost();
        
        mTabHost.setOnTabChangedListener( new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String arg0) {
                // Positions 0, 1 and 2 follow the order in which setTabHost adds the tabs, which
                // the stored index depends on.
                PNNPreference.getInstance().setSetTabIndex(mTabHost.getCurrentTab());
            }
        });
        
    }

    private void setTabHost() {
        // setup must come before any addTab; realtabcontent is the container the tab fragments are
        // placed in.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        //TabHost
        LayoutInflater inflater;
        inflater = LayoutInflater.from(this);
        
        //Fragment-AppModeFragment
        View tabIndicator = inflater.inflate(R.layout.tab_icon, null);
        ImageView iconImage = (ImageView) tabIndicator.findViewById(R.id.image_icon);
        
        iconImage.setOnTouchListener(iconSetTouchListener);
        
        // The stored tab's icon gets the colored drawable and the others the grey one, so the
        // first highlight matches the tab selected at the end of this method.
        if(PNNPreference.getInstance().getSetTabIndex() == 0) {
            iconImage.setImageDrawable(Utility.drawColor(this, R.drawable.icon_setting_tab_setting_36dp));
        } else {
            iconImage.setImageDrawable(Utility.generateIcon(this, R.drawable.icon_setting_tab_setting_36dp, R.color.grey));
        }
        
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(TAB_TAG_APPMODE).setIndicator(
                tabIndicator);
        mTabHost.addTab(tabSpec, Tab_AppModeFragment.class, null);
        
        //Fragment - UserInfoFragment / LoginFragment
        tabIndicator = inflater.inflate(R.layout.tab_icon, null);
        iconImage = (ImageView) tabIndicator.findViewById(R.id.image_icon);
        
        iconImage.setOnTouchListener(iconMemberTouchListener);
        
        if(PNNPreference.getInstance().getSetTabIndex() == 1) {
            iconImage.setImageDrawable(Utility.drawColor(this, R.drawable.icon_setting_tab_member_36dp));
        } else {
            iconImage.setImageDrawable(Utility.generateIcon(this, R.drawable.icon_setting_tab_member_36dp, R.color.grey));
        }
        
        // Either fragment sits at position 1 under its own tag, so the member index stays 1
        // whether or not the user is logged in.
        if (isLogin) {
            tabSpec = mTabHost.newTabSpec(TAB_TAG_USERINFO).setIndicator(
                    tabIndicator);
            mTabHost.addTab(tabSpec, Tab_UserInfoFragment.class, null);
            
        } else {
            tabSpec = mTabHost.newTabSpec(TAB_TAG_LOGIN).setIndicator(
                    tabIndicator);
            mTabHost.addTab(tabSpec, Tab_LoginFragment.class, null);
        }

        
        //Fragment - AboutUsFragment
        tabIndicator = inflater.inflate(R.layout.tab_icon, null);
        iconImage = (ImageView) tabIndicator.findViewById(R.id.image_icon);
        
        iconImage.setOnTouchListener(iconMoreTouchListener);

        if(PNNPreference.getInstance().getSetTabIndex() == 2) {
            iconImage.setImageDrawable(Utility.drawColor(this, R.drawable.icon_setting_tab_more_36dp));
        } else {
            iconImage.setImageDrawable(Utility.generateIcon(this, R.drawable.icon_setting_tab_more_36dp, R.color.grey));
        }
        
        tabSpec = mTabHost.newTabSpec(TAB_TAG_ABOUTUS).setIndicator(
                tabIndicator);
        mTabHost.addTab(tabSpec, Tab_AboutUsFragment.class, null);
        
        // Called after all three tabs exist, so a stored index of 0, 1 or 2 refers to an added
        // tab.
        mTabHost.setCurrentTab(PNNPreference.getInstance().getSetTabIndex());
        
    }
    /**
     * Same pattern in all three listeners: on touch down, grey every icon, then color the touched
     * one. Returning false leaves the event unconsumed, so the tab view around the icon still
     * receives it and can switch.
     */
    View.OnTouchListener iconMemberTouchListener = new View.OnTouchListener(){//宣告一個button的監聽者
        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {//當按鈕事件發生時
            switch(event.getAction())
            {
            case MotionEvent.ACTION_DOWN://如果使用者觸碰按鈕 
            {
                alliconGrey();
                ImageView iconImage = (ImageView) v;
                iconImage.setImageDrawable(Utility.drawColor(SetActivity.this, R.drawable.icon_setting_tab_member_36dp));
                break;
            }
            }
            return false;
        }
    };
    
    View.OnTouchListener iconMoreTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {//當按鈕事件發生時
            switch(event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
            {
                alliconGrey();
                ImageView iconImage = (ImageView) v;
                iconImage.setImageDrawable(Utility.drawColor(SetActivity.this, R.drawable.icon_setting_tab_more_36dp));
                break;
            }
            }
            return false;
        }
    };
    
    View.OnTouchListener iconSetTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {//當按鈕事件發生時
            switch(event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
            {
                alliconGrey();
                ImageView iconImage = (ImageView) v;
                iconImage.setImageDrawable(Utility.drawColor(SetActivity.this, R.drawable.icon_setting_tab_setting_36dp));
                break;
            }
            }
            return false;
        }
    };
    
    /**
     * 把所有分頁圖示設為灰色
     * */
    private void alliconGrey() {
        // Relies on exactly three tab views at children 0, 1 and 2, in the order setTabHost adds
        // them; each is reset to the grey variant of its own icon.
        TabWidget mTabWidget = (TabWidget) findViewById(android.R.id.tabs);

        ImageView iconImage = (ImageView) mTabWidget.getChildTabViewAt(0).findViewById(R.id.image_icon);
        iconImage.setImageDrawable(Utility.generateIcon(SetActivity.this, R.drawable.icon_setting_tab_setting_36dp, R.color.grey));
        
        iconImage = (ImageView) mTabWidget.getChildTabViewAt(1).findViewById(R.id.image_icon);
        iconImage.setImageDrawable(Utility.generateIcon(SetActivity.this, R.drawable.icon_setting_tab_member_36dp, R.color.grey));

        iconImage = (ImageView) mTabWidget.getChildTabViewAt(2).findViewById(R.id.image_icon);
        iconImage.setImageDrawable(Utility.generateIcon(SetActivity.this, R.drawable.icon_setting_tab_more_36dp, R.color.grey));
        
    }
}

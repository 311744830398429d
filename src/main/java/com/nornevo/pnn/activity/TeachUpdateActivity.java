/*
 * Shows a seven-page tutorial in a ViewPager, with a row of dots and a sliding marker dot for the
 * current page. onCreate binds the views and calls initView. initView builds one dot and one page
 * per entry of guides, reads the marker's width before each draw, and hands the page list to
 * GuidePaperAdapter. On each page change the marker slides by offset times the page index, and the
 * new index is then stored in currentPos. start sets setAppFisrt to false in PNNPreference and
 * replaces this screen with HomeActivity.
 */
package com.nornevo.pnn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.GuidePaperAdapter;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeachUpdateActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.dot_contain) LinearLayout dotLayout;
    @Bind(R.id.cur_dot) ImageView iv_currentDot;
    private View iv_start;

    /**
     * Tutorial page layouts in display order. The length of this array sets both the dot count and
     * the page count.
     */
    private int[] guides = {
            R.layout.teach_01, R.layout.teach_02, R.layout. teach_03, R.layout.teach_04,
            R.layout.teach_05, R.layout.teach_06, R.layout.teach_07,
    };

    private List<View> guider_views = new ArrayList<>();
    private int currentPos = 0;
    /**
     * Marker width in pixels, used as the spacing between dots. It is 0 until the first pre-draw
     * pass, so until then a page change does not move the marker.
     */
    private int offset;

    private Tracker mTracker;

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
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teachupdate);
        // Must follow setContentView, because binding finds the views in the layout just set, and
        // initView relies on these fields.
        ButterKnife.bind(this);

        PnnApplication application = (PnnApplication)getApplication();
        mTracker = application.getDefaultTracker();

        initView();
    }

    public void start(View v){
        PNNPreference.getInstance().setAppFisrt(false);

        // finish removes this screen from the back stack, so pressing Back in HomeActivity does
        // not return to the tutorial.
        finish();
        startActivity(new Intent(TeachUpdateActivity.this,HomeActivity.class));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    private void initView(){
        initDot();
        initGuide();

        // The listener stays registered and reads the width again before every draw. Returning
        // true lets the draw go ahead.
        iv_currentDot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                offset = iv_currentDot.getWidth();
                return true;
            }
        });

        GuidePaperAdapter adapter=new GuidePaperAdapter(guider_views,this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Adds one white dot per guide, each with weight 1 so spare row width is shared evenly. The
     * result is false only when guides is empty, and initView ignores it.
     */
    private boolean initDot(){

        boolean result = false;

        if(guides.length>0){
            for(int id : guides) {
                ImageView dot = new ImageView(this);

                dot.setImageResource(R.drawable.icon_dot_white);
                dot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                dotLayout.addView(dot);
            }
            result = true;
        }

        return result;
    }

    private void initGuide(){
        guider_views.clear();

        for(int id:guides){
            // GuidePaperAdapter only counts these views and inflates fresh pages itself.
            // attachToRoot is false because the pager, not this call, holds the pages.
            guider_views.add(getLayoutInflater().inflate(id,viewPager,false));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        moveCursorTo(position);
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Slides the marker from currentPos's dot to position's dot. For example, with offset 24,
     * moving from page 1 to page 3 animates x from 24 to 72. setFillAfter holds the end point,
     * because the view's layout position never changes and each run starts from the computed
     * offset.
     */
    private void moveCursorTo(int position){
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation =
                new TranslateAnimation(offset * currentPos, offset * position, 0, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);

        iv_currentDot.startAnimation(animationSet);
    }
}

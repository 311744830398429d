/*
 * Connects three views of the tutorial screen's layout to the activity's fields and clears them
 * again. bind looks up each view by id in the given source, fails through the finder if one is
 * missing, and casts it to the field's type. unbind sets the same three fields back to null.
 */
package com.nornevo.pnn.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class TeachUpdateActivity$$ViewBinder<T extends TeachUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.dot_contain, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.dot_contain, "field 'dotLayout'");
    view = finder.findRequiredView(source, R.id.cur_dot, "field 'iv_currentDot'");
    target.iv_currentDot = finder.castView(view, R.id.cur_dot, "field 'iv_currentDot'");
  }

  /**
   * After this the activity must not touch these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.dotLayout = null;
    target.iv_currentDot = null;
  }
}

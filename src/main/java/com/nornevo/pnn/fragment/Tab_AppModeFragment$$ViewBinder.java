/*
 * Connects the views of the inflated app-mode layout to the fragment's fields and routes their
 * events to its methods. bind looks up each required id in the source and casts it into the
 * matching field. For the interactive views it also attaches a listener that calls back into the
 * target: click for the two header buttons, item click for the colour list, and checked change for
 * the three switches. unbind later nulls the same fields. bind must run before the fragment
 * touches any bound field, which is why the fragment calls ButterKnife.bind straight after
 * inflating.
 */
package com.nornevo.pnn.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class Tab_AppModeFragment$$ViewBinder<T extends Tab_AppModeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with its quoted description if the id is absent, so a layout missing any of
   * these thirteen views stops binding instead of leaving a null field. The local view is reused
   * for every id, so each listener is attached right after its own lookup and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'mTop_cancel' and method 'doFinishSetActivity'");
    target.mTop_cancel = finder.castView(view, R.id.top_cancel, "field 'mTop_cancel'");
    // Debounced, so a second tap that arrives before the first click has been handled is ignored
    // and finish is not triggered twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doFinishSetActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.top_save, "field 'mTop_save' and method 'saveSetting'");
    target.mTop_save = finder.castView(view, R.id.top_save, "field 'mTop_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.saveSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view = finder.findRequiredView(source, R.id.appmode_colo_title, "field 'mAppmode_colo_title'");
    target.mAppmode_colo_title = finder.castView(view, R.id.appmode_colo_title, "field 'mAppmode_colo_title'");
    view = finder.findRequiredView(source, R.id.appmode_lab_title, "field 'mAppmode_lab_title'");
    target.mAppmode_lab_title = finder.castView(view, R.id.appmode_lab_title, "field 'mAppmode_lab_title'");
    view = finder.findRequiredView(source, R.id.main_title_speed, "field 'mMain_title_speed'");
    target.mMain_title_speed = finder.castView(view, R.id.main_title_speed, "field 'mMain_title_speed'");
    view = finder.findRequiredView(source, R.id.sub_title_speed, "field 'mSub_title_speed'");
    target.mSub_title_speed = finder.castView(view, R.id.sub_title_speed, "field 'mSub_title_speed'");
    view = finder.findRequiredView(source, R.id.main_title_summary, "field 'mMain_title_summary'");
    target.mMain_title_summary = finder.castView(view, R.id.main_title_summary, "field 'mMain_title_summary'");
    view = finder.findRequiredView(source, R.id.appmode_listcolor, "field 'mListView' and method 'onClickmListView'");
    target.mListView = finder.castView(view, R.id.appmode_listcolor, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is forwarded; the row view and row id are dropped, so the
          // fragment maps positions 0 to 3 to colours itself.
          target.onClickmListView(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.speed_switch, "field 'mSpeed_switch' and method 'setSpeed'");
    target.mSpeed_switch = finder.castView(view, R.id.speed_switch, "field 'mSpeed_switch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // CompoundButton calls this whenever the checked state changes, including changes made
          // by setChecked in code. As a result, the fragment's start-up restore of the switch
          // states also passes through setSpeed, setSummary and setSlidinExit.
          target.setSpeed(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.summary_switch, "field 'mSummary_switch' and method 'setSummary'");
    target.mSummary_switch = finder.castView(view, R.id.summary_switch, "field 'mSummary_switch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.setSummary(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.main_title_slidinexit, "field 'mMain_title_slidinexit'");
    target.mMain_title_slidinexit = finder.castView(view, R.id.main_title_slidinexit, "field 'mMain_title_slidinexit'");
    view = finder.findRequiredView(source, R.id.slidinexit_switch, "field 'mSlidinexit_switch' and method 'setSlidinExit'");
    target.mSlidinexit_switch = finder.castView(view, R.id.slidinexit_switch, "field 'mSlidinexit_switch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.setSlidinExit(p1);
        }
      });
  }

  /**
   * Clears the thirteen fields that bind filled, so the fragment no longer refers to the views;
   * the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTop_cancel = null;
    target.mTop_save = null;
    target.mTop_logo = null;
    target.mAppmode_colo_title = null;
    target.mAppmode_lab_title = null;
    target.mMain_title_speed = null;
    target.mSub_title_speed = null;
    target.mMain_title_summary = null;
    target.mListView = null;
    target.mSpeed_switch = null;
    target.mSummary_switch = null;
    target.mMain_title_slidinexit = null;
    target.mSlidinexit_switch = null;
  }
}

/*
 * Connects Tab_AboutUsFragment to its layout and handlers. bind looks up four required views and
 * stores each in its field. It wires the cancel button to doFinishSetActivity and the item clicks
 * of both lists to topItem and midItem. A layout missing any id fails with the quoted description,
 * and unbind clears the fields.
 */
package com.nornevo.pnn.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class Tab_AboutUsFragment$$ViewBinder<T extends com.nornevo.pnn.fragment.Tab_AboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'mTop_cancel' and method 'doFinishSetActivity'");
    target.mTop_cancel = finder.castView(view, R.id.top_cancel, "field 'mTop_cancel'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a double tap finishes the activity only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.doFinishSetActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view = finder.findRequiredView(source, R.id.aboutList_top, "field 'mAboutList_top' and method 'topItem'");
    target.mAboutList_top = finder.castView(view, R.id.aboutList_top, "field 'mAboutList_top'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // p2 is the position of the tapped row, which topItem uses as an index into the top
          // section's list.
          target.topItem(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.aboutList_mid, "field 'mAboutList_mid' and method 'midItem'");
    target.mAboutList_mid = finder.castView(view, R.id.aboutList_mid, "field 'mAboutList_mid'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.midItem(p2);
        }
      });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTop_cancel = null;
    target.mTop_logo = null;
    target.mAboutList_top = null;
    target.mAboutList_mid = null;
  }
}

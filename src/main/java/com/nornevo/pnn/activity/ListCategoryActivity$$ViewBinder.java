/*
 * Connects ListCategoryActivity's annotated fields and click handlers to its inflated layout. bind
 * looks up each view by id through the finder, which requires the view to exist, casts it into the
 * matching field and attaches a listener that forwards the event to the activity. unbind clears
 * the same fields afterwards. The cancel and logo views get listeners only, so they hold no field.
 */
package com.nornevo.pnn.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class ListCategoryActivity$$ViewBinder<T extends ListCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTop_bar'");
    target.mTop_bar = finder.castView(view, R.id.top_bar, "field 'mTop_bar'");
    view = finder.findRequiredView(source, R.id.category_main_layout, "field 'mCategory_main_layout'");
    target.mCategory_main_layout = finder.castView(view, R.id.category_main_layout, "field 'mCategory_main_layout'");
    // A row click passes only the position to gotoSelectCategory; the adapter view, row view and
    // row id are dropped.
    view = finder.findRequiredView(source, R.id.tab_list_category, "field 'mTabListView' and method 'gotoSelectCategory'");
    target.mTabListView = finder.castView(view, R.id.tab_list_category, "field 'mTabListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.gotoSelectCategory(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.top_edit, "field 'mTop_edit' and method 'doEdit'");
    target.mTop_edit = finder.castView(view, R.id.top_edit, "field 'mTop_edit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.top_save, "field 'mTop_save' and method 'doSave'");
    target.mTop_save = finder.castView(view, R.id.top_save, "field 'mTop_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doSave();
        }
      });
    view = finder.findRequiredView(source, R.id.category_main_btn, "field 'mCategory_main_btn' and method 'gotoMainPage'");
    target.mCategory_main_btn = finder.castView(view, R.id.category_main_btn, "field 'mCategory_main_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoMainPage();
        }
      });
    view = finder.findRequiredView(source, R.id.main_tag, "field 'mMain_tag'");
    target.mMain_tag = finder.castView(view, R.id.main_tag, "field 'mMain_tag'");
    // top_cancel and top_logo are bound for their click methods only, so no field is assigned here
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_cancel, "method 'doFinishSetActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doFinishSetActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.top_logo, "method 'top_logoFinishSetActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.top_logoFinishSetActivity();
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTop_bar = null;
    target.mCategory_main_layout = null;
    target.mTabListView = null;
    target.mTop_edit = null;
    target.mTop_save = null;
    target.mCategory_main_btn = null;
    target.mMain_tag = null;
  }
}

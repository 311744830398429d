/*
 * Binds a HomeActivity's views and clicks: each id is looked up as a required view, cast into the
 * matching field of the target, and, where the activity has a handler, given a debounced click
 * listener that calls it. The three top-logo views (top_logo, top_logo_text, top_logo_toggle) all
 * call toggle_selectCategory. The search icon gets a listener but no field. unbind clears only the
 * view fields and leaves the listeners attached.
 */
package com.nornevo.pnn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout missing any of these ids fails the bind instead
    // of leaving a field null. The description string names the field and method it serves.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTop_bar'");
    target.mTop_bar = finder.castView(view, R.id.top_bar, "field 'mTop_bar'");
    view = finder.findRequiredView(source, R.id.top_set_icon, "field 'mTop_set_button' and method 'gotoSetActivity'");
    target.mTop_set_button = finder.castView(view, R.id.top_set_icon, "field 'mTop_set_button'");
    // The debouncing wrapper drops rapid repeat clicks before it calls target.gotoSetActivity().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoSetActivity();
        }
      });
    // The logo image, its text and the toggle arrow each get their own listener, and all three
    // open the same category selection.
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo' and method 'toggle_selectCategory'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toggle_selectCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.top_logo_text, "field 'mTop_logo_text' and method 'toggle_selectCategory'");
    target.mTop_logo_text = finder.castView(view, R.id.top_logo_text, "field 'mTop_logo_text'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toggle_selectCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.top_logo_toggle, "field 'mTop_logo_toggle' and method 'toggle_selectCategory'");
    target.mTop_logo_toggle = finder.castView(view, R.id.top_logo_toggle, "field 'mTop_logo_toggle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toggle_selectCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.progressBar, "field 'mCircleProgressBar'");
    // Only a click handler is bound for the search icon and no field is stored, so unbind has
    // nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.top_search_icon, "method 'goSearchActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goSearchActivity();
        }
      });
  }

  /**
   * This nulls the seven view fields. The click listeners set in bind are not removed from their
   * views.
   */
  @Override public void unbind(T target) {
    target.mTop_bar = null;
    target.mTop_set_button = null;
    target.mTop_logo = null;
    target.mTop_logo_text = null;
    target.mTop_logo_toggle = null;
    target.pager = null;
    target.mCircleProgressBar = null;
  }
}

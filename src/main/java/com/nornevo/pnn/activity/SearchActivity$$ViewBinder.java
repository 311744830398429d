/*
 * Binds and releases SearchActivity's three view fields: bind looks up each view by id in the
 * source and casts it into the target's field, and unbind sets the same fields back to null.
 */
package com.nornevo.pnn.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, and the
    // quoted field name appears in that error's message.
    view = (View) finder.findRequiredView(source, R.id.hot_search, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.hot_search, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.hot_search_layout, "field 'mHot_search_layout'");
    target.mHot_search_layout = (RelativeLayout) finder.castView(view, R.id.hot_search_layout, "field 'mHot_search_layout'");
  }

  /**
   * Clears the same three fields that bind set, so the activity stops holding those views.
   */
  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.toolbar = null;
    target.mHot_search_layout = null;
  }
}

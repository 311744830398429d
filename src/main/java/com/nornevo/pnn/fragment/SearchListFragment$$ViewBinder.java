/*
 * Connects SearchListFragment to its inflated layout. bind looks up four views by id in the
 * source, casts each one to the type of its field and stores it there. unbind clears the same
 * fields. Every lookup is required, so a layout that lacks any of the ids fails with the quoted
 * field name.
 */
package com.nornevo.pnn.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class SearchListFragment$$ViewBinder<T extends com.nornevo.pnn.fragment.SearchListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.postListview, "field 'mPostListView'");
    target.mPostListView = finder.castView(view, R.id.postListview, "field 'mPostListView'");
    view = finder.findRequiredView(source, R.id.lay_Swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.lay_Swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.progressBar, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.search_none_text, "field 'mSearch_none_text'");
    target.mSearch_none_text = finder.castView(view, R.id.search_none_text, "field 'mSearch_none_text'");
  }

  /**
   * Runs when the views go away. It resets every field that bind assigned, so the fragment keeps
   * no references to them.
   */
  @Override public void unbind(T target) {
    target.mPostListView = null;
    target.mSwipeRefreshLayout = null;
    target.mCircleProgressBar = null;
    target.mSearch_none_text = null;
  }
}

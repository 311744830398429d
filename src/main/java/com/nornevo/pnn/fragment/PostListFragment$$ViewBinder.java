/*
 * Looks up five views by id in the source and assigns each one, cast to its field's type, to the
 * matching PostListFragment field; unbind sets the same fields back to null.
 */
package com.nornevo.pnn.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class PostListFragment$$ViewBinder<T extends com.nornevo.pnn.fragment.PostListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the quoted field when an id is absent, so the
   * inflated layout must contain all five ids before the fragment can use them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_Recycler, "field 'mTop_Recycler'");
    target.mTop_Recycler = finder.castView(view, R.id.top_Recycler, "field 'mTop_Recycler'");
    view = finder.findRequiredView(source, R.id.postListview, "field 'mPostListView'");
    target.mPostListView = finder.castView(view, R.id.postListview, "field 'mPostListView'");
    view = finder.findRequiredView(source, R.id.lay_Swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.lay_Swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.progressBar, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  /**
   * Only drops the references and leaves the views alone, so the fragment must not read these
   * fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTop_Recycler = null;
    target.mPostListView = null;
    target.mSwipeRefreshLayout = null;
    target.mCircleProgressBar = null;
    target.mAdView = null;
  }
}

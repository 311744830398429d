/*
 * Connects FavListActivity's five annotated fields to views in its layout for ButterKnife: the
 * post list, the close button, the empty-state layout, the progress bar and the title text. bind
 * casts each required view to its field type. It attaches a debounced listener to the close button
 * that calls doBackToHomeActivity. findRequiredView throws if an id is absent. unbind sets the
 * same five fields back to null.
 */
package com.nornevo.pnn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class FavListActivity$$ViewBinder<T extends FavListActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.postListview, "field 'mPostListView'");
    target.mPostListView = finder.castView(view, R.id.postListview, "field 'mPostListView'");
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'mTop_cancel' and method 'doBackToHomeActivity'");
    target.mTop_cancel = finder.castView(view, R.id.top_cancel, "field 'mTop_cancel'");
    // Debounced, so a quick double tap calls doBackToHomeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.doBackToHomeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.no_fav_img, "field 'mNo_fav_img'");
    target.mNo_fav_img = finder.castView(view, R.id.no_fav_img, "field 'mNo_fav_img'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.progressBar, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.fav_logo_text, "field 'mFav_logo_text'");
    target.mFav_logo_text = finder.castView(view, R.id.fav_logo_text, "field 'mFav_logo_text'");
  }

  @Override 
  public void unbind(T target) {
    // Clears each field that bind set.
    target.mPostListView = null;
    target.mTop_cancel = null;
    target.mNo_fav_img = null;
    target.mCircleProgressBar = null;
    target.mFav_logo_text = null;
  }
}

/*
 * Binds TabNewsFragment's views for ButterKnife: bind finds the swipe layout and the grid inside
 * the source view, stores them in the fragment's fields and sends grid item clicks to openWebView.
 * unbind clears both fields.
 */
package com.nornevo.pnn.fragment.mainFragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.view.CustomSwipeToRefresh;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class TabNewsFragment$$ViewBinder<T extends com.nornevo.pnn.fragment.mainFragment.TabNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeToRefresh, "field 'mSwipeToRefresh'");
    target.mSwipeToRefresh = finder.<CustomSwipeToRefresh>castView(view, R.id.SwipeToRefresh, "field 'mSwipeToRefresh'");
    // The description names both the field and openWebView, so if the gridviewHeader view is
    // missing, the error reports every binding that needs it.
    view = finder.findRequiredView(source, R.id.gridviewHeader, "field 'mGridView' and method 'openWebView'");
    target.mGridView = finder.<GridViewWithHeaderAndFooter>castView(view, R.id.gridviewHeader, "field 'mGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // GridViewWithHeaderAndFooter has already taken the header cells off the position, so
          // openWebView can use it as an index into mPosts.
          target.openWebView(p2);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the item click listener stays set on the grid view.
    target.mSwipeToRefresh = null;
    target.mGridView = null;
  }
}

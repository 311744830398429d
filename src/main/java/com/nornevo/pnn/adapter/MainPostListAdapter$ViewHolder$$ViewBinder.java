/*
 * Binds the five view fields of a MainPostListAdapter row holder to their ids in a post row
 * layout, and clears them again. bind finds each id under source and casts it to the field's type,
 * failing with the quoted field name if an id is missing. unbind nulls the same five fields.
 * ButterKnife.bind in the holder's constructor runs bind once per inflated row.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class MainPostListAdapter$ViewHolder$$ViewBinder<T extends MainPostListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.postImg, "field 'postImg'");
    target.postImg = finder.castView(view, R.id.postImg, "field 'postImg'");
    view = finder.findRequiredView(source, R.id.postTitle, "field 'postTitle'");
    target.postTitle = finder.castView(view, R.id.postTitle, "field 'postTitle'");
    view = finder.findRequiredView(source, R.id.postSummary, "field 'postSummary'");
    target.postSummary = finder.castView(view, R.id.postSummary, "field 'postSummary'");
    view = finder.findRequiredView(source, R.id.reference, "field 'reference'");
    target.reference = finder.castView(view, R.id.reference, "field 'reference'");
    view = finder.findRequiredView(source, R.id.postData, "field 'postData'");
    target.postData = finder.castView(view, R.id.postData, "field 'postData'");
  }

  /**
   * Leaves the holder with no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.postImg = null;
    target.postTitle = null;
    target.postSummary = null;
    target.reference = null;
    target.postData = null;
  }
}

/*
 * Binds and releases the five row views of a ListPostsAdapter.ViewHolder. bind finds the image,
 * title, summary, reference and date views by id in the source, casting each onto its holder
 * field. unbind sets all five fields to null so the holder drops its view references.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class ListPostsAdapter$ViewHolder$$ViewBinder<T extends ListPostsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so adapter_listposts must contain all five ids. A missing
    // one is reported under its field name before any later field is set.
    view = finder.findRequiredView(source, R.id.postImg, "field 'postImg'");
    target.postImg = finder.<ImageView>castView(view, R.id.postImg, "field 'postImg'");
    view = finder.findRequiredView(source, R.id.postTitle, "field 'postTitle'");
    target.postTitle = finder.<TextView>castView(view, R.id.postTitle, "field 'postTitle'");
    view = finder.findRequiredView(source, R.id.postSummary, "field 'postSummary'");
    target.postSummary = finder.<TextView>castView(view, R.id.postSummary, "field 'postSummary'");
    view = finder.findRequiredView(source, R.id.reference, "field 'reference'");
    target.reference = finder.<TextView>castView(view, R.id.reference, "field 'reference'");
    view = finder.findRequiredView(source, R.id.postData, "field 'postData'");
    target.postData = finder.<TextView>castView(view, R.id.postData, "field 'postData'");
  }

  @Override
  public void unbind(T target) {
    target.postImg = null;
    target.postTitle = null;
    target.postSummary = null;
    target.reference = null;
    target.postData = null;
  }
}

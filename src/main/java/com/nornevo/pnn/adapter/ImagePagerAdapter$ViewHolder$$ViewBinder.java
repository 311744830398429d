/*
 * Binds and releases the two slide views of an ImagePagerAdapter.ViewHolder. bind looks up
 * slider_img and slider_text by id in the given source and casts each onto the holder's field, and
 * unbind sets both fields back to null.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.view.MyTextView;

public class ImagePagerAdapter$ViewHolder$$ViewBinder<T extends ImagePagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is absent, so the inflated layout
    // must contain both ids.
    view = finder.findRequiredView(source, R.id.slider_img, "field 'slider_img'");
    target.slider_img = finder.<ImageView>castView(view, R.id.slider_img, "field 'slider_img'");
    view = finder.findRequiredView(source, R.id.slider_text, "field 'slider_text'");
    target.slider_text = finder.<MyTextView>castView(view, R.id.slider_text, "field 'slider_text'");
  }

  @Override
  public void unbind(T target) {
    target.slider_img = null;
    target.slider_text = null;
  }
}

/*
 * Binds the icon and label views of an option row into a WebOptionAdapter.ViewHolder. bind finds
 * each required id in the row, casts it to the field's type and fails if it is absent; unbind
 * nulls both fields.
 */
package com.nornevo.pnn.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class WebOptionAdapter$ViewHolder$$ViewBinder<T extends WebOptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weboption_img, "field 'weboption_img'");
    target.weboption_img = finder.castView(view, R.id.weboption_img, "field 'weboption_img'");
    view = finder.findRequiredView(source, R.id.weboption_text, "field 'weboption_text'");
    target.weboption_text = finder.castView(view, R.id.weboption_text, "field 'weboption_text'");
  }

  @Override public void unbind(T target) {
    target.weboption_img = null;
    target.weboption_text = null;
  }
}

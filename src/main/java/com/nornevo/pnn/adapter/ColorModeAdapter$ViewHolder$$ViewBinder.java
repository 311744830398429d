/*
 * Binds a color row's swatch, name and hook views to ColorModeAdapter.ViewHolder, failing through
 * the finder if an id is missing, and clears all three on unbind.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.view.DrawHookView;

public class ColorModeAdapter$ViewHolder$$ViewBinder<T extends ColorModeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rectangleView, "field 'mRectangleView'");
    // No cast is needed because the field is a plain View, so any view type under rectangleView is
    // accepted.
    target.mRectangleView = view;
    view = finder.findRequiredView(source, R.id.color_name, "field 'mColor_name'");
    target.mColor_name = finder.castView(view, R.id.color_name, "field 'mColor_name'");
    view = finder.findRequiredView(source, R.id.colo_radiobutton, "field 'mCheckDHV'");
    target.mCheckDHV = finder.castView(view, R.id.colo_radiobutton, "field 'mCheckDHV'");
  }

  @Override public void unbind(T target) {
    target.mRectangleView = null;
    target.mColor_name = null;
    target.mCheckDHV = null;
  }
}

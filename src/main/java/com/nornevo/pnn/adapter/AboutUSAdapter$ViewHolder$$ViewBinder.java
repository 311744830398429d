/*
 * Attaches a row's about_title text view to the holder's mAbout_title field, failing through the
 * finder if the id is absent, and unbind clears the field back to null.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class AboutUSAdapter$ViewHolder$$ViewBinder<T extends AboutUSAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_title, "field 'mAbout_title'");
    target.mAbout_title = finder.castView(view, R.id.about_title, "field 'mAbout_title'");
  }

  @Override public void unbind(T target) {
    target.mAbout_title = null;
  }
}

/*
 * Binds SetActivity's tab host field to the framework tabhost id on bind, failing if that view is
 * missing, and clears the field to null on unbind.
 */
package com.nornevo.pnn.activity;

import androidx.fragment.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}

/*
 * Connects ChangePWActivity's annotated fields and click methods to views in the inflated layout.
 * bind looks up each required id in source, casts the view to the field's type and assigns it, so
 * it must run after the layout is inflated. For the cancel and save ids it also attaches a
 * DebouncingOnClickListener that forwards the click to closeActivity or savePW. unbind clears the
 * same eight fields.
 */
package com.nornevo.pnn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class ChangePWActivity$$ViewBinder<T extends ChangePWActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method; ButterKnife puts it in the
    // exception that findRequiredView throws when the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'mCancelButton' and method 'closeActivity'");
    target.mCancelButton = finder.castView(view, R.id.top_cancel, "field 'mCancelButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls closeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.top_save, "field 'mTop_save' and method 'savePW'");
    target.mTop_save = finder.castView(view, R.id.top_save, "field 'mTop_save'");
    // Same debounced wiring for save, so a double tap does not send two change-password requests
    // through savePW.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.savePW();
      }
    });
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view = finder.findRequiredView(source, R.id.edit_title, "field 'mEedit_title'");
    target.mEedit_title = finder.castView(view, R.id.edit_title, "field 'mEedit_title'");
    view = finder.findRequiredView(source, R.id.edittext_current_pw, "field 'mEdittext_current_pw'");
    target.mEdittext_current_pw = finder.castView(view, R.id.edittext_current_pw, "field 'mEdittext_current_pw'");
    view = finder.findRequiredView(source, R.id.edittext_new_pw, "field 'mEdittext_new_pw'");
    target.mEdittext_new_pw = finder.castView(view, R.id.edittext_new_pw, "field 'mEdittext_new_pw'");
    view = finder.findRequiredView(source, R.id.edittext_re_new_pw, "field 'mEdittext_re_new_pw'");
    target.mEdittext_re_new_pw = finder.castView(view, R.id.edittext_re_new_pw, "field 'mEdittext_re_new_pw'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.progressBar, "field 'mCircleProgressBar'");
  }

  @Override 
  public void unbind(T target) {
    // Clears every field that bind set, so the activity keeps no view references after unbinding.
    target.mCancelButton = null;
    target.mTop_save = null;
    target.mTop_logo = null;
    target.mEedit_title = null;
    target.mEdittext_current_pw = null;
    target.mEdittext_new_pw = null;
    target.mEdittext_re_new_pw = null;
    target.mCircleProgressBar = null;
  }
}

/*
 * Wires the login fragment's views to its fields and click handlers. bind looks up each required
 * view by id in the source, casts it into the matching field on the target, and for clickable
 * views attaches a listener that calls the target's handler. unbind clears the seven view fields
 * so the fragment stops holding views once its layout goes away, but the click listeners stay on
 * the views. bind must run after the layout is inflated, because every lookup is required.
 */
package com.nornevo.pnn.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class Tab_LoginFragment$$ViewBinder<T extends com.nornevo.pnn.fragment.Tab_LoginFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout lacking
    // any of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'mCancelButton' and method 'doFinishSetActivity'");
    target.mCancelButton = finder.castView(view, R.id.top_cancel, "field 'mCancelButton'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls doFinishSetActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doFinishSetActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.edittext_email, "field 'mEdittext_email'");
    target.mEdittext_email = finder.castView(view, R.id.edittext_email, "field 'mEdittext_email'");
    view = finder.findRequiredView(source, R.id.edittext_password, "field 'mEdittext_password'");
    target.mEdittext_password = finder.castView(view, R.id.edittext_password, "field 'mEdittext_password'");
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view = finder.findRequiredView(source, R.id.button_forgotpw, "field 'button_forgotpw' and method 'forgotPW'");
    target.button_forgotpw = finder.castView(view, R.id.button_forgotpw, "field 'button_forgotpw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.forgotPW();
      }
    });
    view = finder.findRequiredView(source, R.id.FB_login, "field 'mFB_login'");
    target.mFB_login = finder.castView(view, R.id.FB_login, "field 'mFB_login'");
    view = finder.findRequiredView(source, R.id.button_goregister, "field 'mBtn_goregister' and method 'doGoRegister'");
    target.mBtn_goregister = finder.castView(view, R.id.button_goregister, "field 'mBtn_goregister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doGoRegister();
      }
    });
    // The agreement, login and Facebook buttons are bound only for clicks, with no field on the
    // fragment, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.reg_account_agreement, "method 'doUCCUAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doUCCUAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.button_login, "method 'doLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.button_fblogin, "method 'doFBLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doFBLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCancelButton = null;
    target.mEdittext_email = null;
    target.mEdittext_password = null;
    target.mTop_logo = null;
    target.button_forgotpw = null;
    target.mFB_login = null;
    target.mBtn_goregister = null;
  }
}

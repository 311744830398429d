/*
 * Wires RegisterActivity's layout views into its fields and click handlers, then clears those
 * fields again. bind looks up each view by id through the finder, which rejects a missing view and
 * names the field or method in its error. It casts each view into the matching target field, and
 * for three views it installs a DebouncingOnClickListener that forwards to doAgreement, register
 * or doUCCUAgreement. unbind nulls the fields bound here. bind needs the layout already set on the
 * source, which RegisterActivity.onCreate does before calling ButterKnife.bind.
 */
package com.nornevo.pnn.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nornevo.pnn.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup; the string argument only appears in the error
   * raised when an id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view = finder.findRequiredView(source, R.id.textview_gender, "field 'mTextview_gender'");
    target.mTextview_gender = finder.castView(view, R.id.textview_gender, "field 'mTextview_gender'");
    view = finder.findRequiredView(source, R.id.textview_agree, "field 'mTextview_agree'");
    target.mTextview_agree = finder.castView(view, R.id.textview_agree, "field 'mTextview_agree'");
    // The same view both fills mTextview_agreement and receives a click handler, so its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.textview_agreement, "field 'mTextview_agreement' and method 'doAgreement'");
    target.mTextview_agreement = finder.castView(view, R.id.textview_agreement, "field 'mTextview_agreement'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // opens the agreement screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.edit_licence_account, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.edit_licence_account, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.edit_nickName, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.edit_nickName, "field 'editNickName'");
    view = finder.findRequiredView(source, R.id.edittext_phone, "field 'edittext_phone'");
    target.edittext_phone = finder.castView(view, R.id.edittext_phone, "field 'edittext_phone'");
    view = finder.findRequiredView(source, R.id.radiogroup_gender, "field 'mRadiogroup_gender'");
    target.mRadiogroup_gender = finder.castView(view, R.id.radiogroup_gender, "field 'mRadiogroup_gender'");
    view = finder.findRequiredView(source, R.id.radiobutton_male, "field 'mRadiobutton_male'");
    target.mRadiobutton_male = finder.castView(view, R.id.radiobutton_male, "field 'mRadiobutton_male'");
    view = finder.findRequiredView(source, R.id.radiobutton_female, "field 'mRadiobutton_female'");
    target.mRadiobutton_female = finder.castView(view, R.id.radiobutton_female, "field 'mRadiobutton_female'");
    view = finder.findRequiredView(source, R.id.radiobutton_other, "field 'mRadiobutton_other'");
    target.mRadiobutton_other = finder.castView(view, R.id.radiobutton_other, "field 'mRadiobutton_other'");
    // Debouncing here keeps a quick double tap from calling register, and with it the registration
    // API, twice.
    view = finder.findRequiredView(source, R.id.button_register, "field 'mButton_register' and method 'register'");
    target.mButton_register = finder.castView(view, R.id.button_register, "field 'mButton_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    // reg_account_agreement has no field; it is looked up only to attach a click handler, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.reg_account_agreement, "method 'doUCCUAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doUCCUAgreement();
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay on their views and keep a reference to target
   * for as long as those views exist.
   */
  @Override public void unbind(T target) {
    target.mTop_logo = null;
    target.mTextview_gender = null;
    target.mTextview_agree = null;
    target.mTextview_agreement = null;
    target.editPassword = null;
    target.editAccount = null;
    target.editNickName = null;
    target.edittext_phone = null;
    target.mRadiogroup_gender = null;
    target.mRadiobutton_male = null;
    target.mRadiobutton_female = null;
    target.mRadiobutton_other = null;
    target.mButton_register = null;
  }
}

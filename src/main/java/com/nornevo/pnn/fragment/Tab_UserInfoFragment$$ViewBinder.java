/*
 * Wires the user-info fragment's layout to its fields and click handlers. bind looks up each
 * required view by id in the inflated source, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners that call the fragment's methods. unbind
 * clears the same sixteen fields. bind must run on a view that contains every listed id, and
 * before any code reads these fields.
 */
package com.nornevo.pnn.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;

public class Tab_UserInfoFragment$$ViewBinder<T extends Tab_UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed to each lookup names the field and method that need that view.
   * findRequiredView uses it in the error it raises when the id is absent, so a layout missing any
   * of these ids fails here at bind time rather than later on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_cancel, "field 'mCancelButton' and method 'doFinishSetActivity'");
    target.mCancelButton = finder.castView(view, R.id.top_cancel, "field 'mCancelButton'");
    // DebouncingOnClickListener ignores a click that arrives right after another one has been
    // handled, so a quick double tap on cancel calls doFinishSetActivity once instead of finishing
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doFinishSetActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.top_logo, "field 'mTop_logo'");
    target.mTop_logo = finder.castView(view, R.id.top_logo, "field 'mTop_logo'");
    view = finder.findRequiredView(source, R.id.top_save, "field 'mTop_save' and method 'applySettings'");
    target.mTop_save = finder.castView(view, R.id.top_save, "field 'mTop_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.applySettings();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_title, "field 'mNickname_title'");
    target.mNickname_title = finder.castView(view, R.id.nickname_title, "field 'mNickname_title'");
    view = finder.findRequiredView(source, R.id.email_title, "field 'mEmail_title'");
    target.mEmail_title = finder.castView(view, R.id.email_title, "field 'mEmail_title'");
    view = finder.findRequiredView(source, R.id.show_email, "field 'mShow_email'");
    target.mShow_email = finder.castView(view, R.id.show_email, "field 'mShow_email'");
    // set_photo here and user_photo below both call changePhoto, so tapping either the label or
    // the picture opens the same chooser dialog.
    view = finder.findRequiredView(source, R.id.set_photo, "field 'mSet_photo' and method 'changePhoto'");
    target.mSet_photo = finder.castView(view, R.id.set_photo, "field 'mSet_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.set_fav_title, "field 'mSet_fav_title'");
    target.mSet_fav_title = finder.castView(view, R.id.set_fav_title, "field 'mSet_fav_title'");
    view = finder.findRequiredView(source, R.id.set_password_title, "field 'mSet_password_title'");
    target.mSet_password_title = finder.castView(view, R.id.set_password_title, "field 'mSet_password_title'");
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'logout'");
    target.mLogout = finder.castView(view, R.id.logout, "field 'mLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.user_photo, "field 'mUser_photo' and method 'changePhoto'");
    target.mUser_photo = finder.castView(view, R.id.user_photo, "field 'mUser_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.set_nickname, "field 'mSet_nickname'");
    target.mSet_nickname = finder.castView(view, R.id.set_nickname, "field 'mSet_nickname'");
    // mEdit_line is declared as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.edit_line, "field 'mEdit_line'");
    target.mEdit_line = view;
    view = finder.findRequiredView(source, R.id.btn_set_fav, "field 'mBtn_set_fav'");
    target.mBtn_set_fav = finder.castView(view, R.id.btn_set_fav, "field 'mBtn_set_fav'");
    view = finder.findRequiredView(source, R.id.btn_set_password, "field 'mBtn_set_password'");
    target.mBtn_set_password = finder.castView(view, R.id.btn_set_password, "field 'mBtn_set_password'");
    // The progress bar is cast to CircleProgressBar; a layout that puts a different widget under
    // this id fails at this cast.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.progressBar, "field 'mCircleProgressBar'");
    // set_fav and set_password are bound for clicks only. The fragment keeps no field for them,
    // which is why unbind has nothing to clear for these two ids.
    view = finder.findRequiredView(source, R.id.set_fav, "method 'openFavList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openFavList();
      }
    });
    view = finder.findRequiredView(source, R.id.set_password, "method 'changePW'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changePW();
      }
    });
  }

  /**
   * Clears every field assigned in bind so the target no longer references the views once they are
   * torn down; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mCancelButton = null;
    target.mTop_logo = null;
    target.mTop_save = null;
    target.mNickname_title = null;
    target.mEmail_title = null;
    target.mShow_email = null;
    target.mSet_photo = null;
    target.mSet_fav_title = null;
    target.mSet_password_title = null;
    target.mLogout = null;
    target.mUser_photo = null;
    target.mSet_nickname = null;
    target.mEdit_line = null;
    target.mBtn_set_fav = null;
    target.mBtn_set_password = null;
    target.mCircleProgressBar = null;
  }
}

/*
 * View binding for the popup web view dialog layout. It inflates the layout, looks up its single
 * required view by id, and wraps the root together with that view. If the view is absent it fails
 * at once with the view's resource name.
 */
package com.dalvovel.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvovel.net.R;
import com.dalvovel.net.trek.ads.webview.DalvovelWebView;

public final class FragmentDialogPopupWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DalvovelWebView popupWebView;

  private FragmentDialogPopupWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DalvovelWebView popupWebView) {
    this.rootView = rootView;
    this.popupWebView = popupWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPopupWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPopupWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root rather than the
    // parent. When attachment is asked for, it is done by hand below.
    View root = inflater.inflate(R.layout.fragment_dialog_popup_webview, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; the one-argument inflate
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPopupWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.popupWebView;
      DalvovelWebView popupWebView = rootView.findViewById(id);
      if (popupWebView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new FragmentDialogPopupWebviewBinding((ConstraintLayout) rootView, popupWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

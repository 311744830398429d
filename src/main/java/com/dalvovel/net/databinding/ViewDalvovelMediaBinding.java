/*
 * Binds the media layout's ConstraintLayout root to its player view, web view and background
 * ImageView, giving callers typed fields for all three. The inflate overloads inflate the layout
 * unattached, attach it only on request and hand the root to bind. bind looks the children up in a
 * fixed order (player, web view, background) and stops at the first absent one.
 */
package com.dalvovel.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvovel.net.R;
import com.dalvovel.net.trek.ads.vast.DalvovelPlayerView;
import com.dalvovel.net.trek.ads.webview.DalvovelWebView;

public final class ViewDalvovelMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DalvovelPlayerView dalvovelPlayerView;

  @NonNull
  public final DalvovelWebView dalvovelWebView;

  @NonNull
  public final ImageView backgroundHolder;

  private ViewDalvovelMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull DalvovelPlayerView dalvovelPlayerView, @NonNull DalvovelWebView dalvovelWebView,
      @NonNull ImageView backgroundHolder) {
    this.rootView = rootView;
    this.dalvovelPlayerView = dalvovelPlayerView;
    this.dalvovelWebView = dalvovelWebView;
    this.backgroundHolder = backgroundHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDalvovelMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDalvovelMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, which bind needs; the root
    // is added to the parent separately below.
    View root = inflater.inflate(R.layout.view_dalvovel_media, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; only the three-argument overload can reach it with
      // attachToParent true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDalvovelMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.dalvovelPlayerView;
      DalvovelPlayerView dalvovelPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (dalvovelPlayerView == null) {
        break missingId;
      }

      id = R.id.dalvovelWebView;
      DalvovelWebView dalvovelWebView = ViewBindings.findChildViewById(rootView, id);
      if (dalvovelWebView == null) {
        break missingId;
      }

      id = R.id.backgroundHolder;
      ImageView backgroundHolder = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHolder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new ViewDalvovelMediaBinding((ConstraintLayout) rootView, dalvovelPlayerView, dalvovelWebView,
          backgroundHolder);
    }
    // id is whichever id was set before the failing lookup, so with the player and web view
    // present but no background holder, the message names backgroundHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

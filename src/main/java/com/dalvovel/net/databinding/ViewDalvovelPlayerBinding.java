/*
 * View binding for the player layout. Inflating and binding check, in order, for the ExoPlayer
 * PlayerView and the volume ImageView, and return a holder of the root and both views only when
 * both are present. A missing view ends the search and raises NullPointerException naming the
 * first absent id.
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

import com.dalvovel.net.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ViewDalvovelPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView dalvovelPlayerView;

  @NonNull
  public final ImageView volumeImageView;

  private ViewDalvovelPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView dalvovelPlayerView, @NonNull ImageView volumeImageView) {
    this.rootView = rootView;
    this.dalvovelPlayerView = dalvovelPlayerView;
    this.volumeImageView = volumeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDalvovelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDalvovelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root itself. Attaching is then done by hand
    // if asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dalvovel_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDalvovelPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dalvovelPlayerView;
      PlayerView dalvovelPlayerView = rootView.findViewById(id);
      if (dalvovelPlayerView == null) {
        break missingId;
      }

      // Reached only when the player view was found, so id now names the volume view for the error
      // message if this lookup fails.
      id = R.id.volumeImageView;
      ImageView volumeImageView = rootView.findViewById(id);
      if (volumeImageView == null) {
        break missingId;
      }

      return new ViewDalvovelPlayerBinding((ConstraintLayout) rootView, dalvovelPlayerView,
          volumeImageView);
    }
    // Turns the id into its resource name; for example, a missing volume view reports the
    // volumeImageView entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// Stand-in for the AndroidX form of the YouTube Android Player API's YouTubePlayerSupportFragment:
// that library ships only as a jar on no Maven repository, and the player needs the YouTube app,
// which this host does not have. initialize() answers, on the main looper, with SERVICE_MISSING,
// as a device without the YouTube app would.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}

/*
 * Shows the splash layout and stores the screen width and height in PNNPreference. After three
 * seconds on a background thread it opens TeachUpdateActivity when isAppFisrt returns true,
 * otherwise HomeActivity with a fade. onPause finishes the activity, so it leaves the back stack
 * once the next screen covers it.
 */
package com.nornevo.pnn.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nornevo.pnn.R;
import com.nornevo.pnn.global.PNNApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.PNNLogUtil;

public class SplashActivity extends AppCompatActivity {

  private Tracker mTracker;
  
  DisplayMetrics metrics = new DisplayMetrics();
  
  @Override public void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
  }

  @Override public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    PNNApplication application = (PNNApplication) getApplication();
    mTracker = application.getDefaultTracker();

    try {
      // Fills the metrics field with the default display's size in pixels; any exception only
      // prints a trace and leaves the stored sizes as they were.
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      PNNPreference.getInstance().setDeviceWidth(metrics.widthPixels);
      PNNPreference.getInstance().setDeviceHeight(metrics.heightPixels);

    } catch (Exception e) {
      e.printStackTrace();
    }

    Thread timerThread = new Thread() {
      @Override
      public void run() {
        try {
          // 3000 ms is the splash time; the navigation sits in finally, so it still happens if the
          // sleep is interrupted.
          sleep(3000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        } finally {
          if (PNNPreference.getInstance().isAppFisrt()) {
            Intent intent = new Intent(SplashActivity.this, TeachUpdateActivity.class);
            SplashActivity.this.startActivity(intent);
            PNNLogUtil.d("startActivity", "startActivity");
          } else {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            SplashActivity.this.startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
          }
        }
      }
    };
    timerThread.start();
  }

  @Override protected void onPause() {
    super.onPause();
    finish();
  }
}

/*
 * Gives each screen that extends it a theme and status-bar color picked from the saved color mode,
 * plus a Firebase Analytics handle for screen logging. Subclasses call super.onCreate first, so
 * the theme is set before their own setContentView and the handle exists before they call
 * logScreen.
 */
package com.nornevo.pnn.main.base

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.nornevo.pnn.R
import app.ads.ThemeColors

abstract class BaseActivity : AppCompatActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode is matched against enum constant names as strings; an unset or unknown value
        // falls to the last branch and gets the green theme, the same as GREEN.
        val currentMode = ThemeColors.getCurrentMode()
        if (currentMode == ThemeColors.Mode.GREEN.name) {
            setTheme(R.style.GreenTheme)
        } else if (currentMode == ThemeColors.Mode.BLUE.name) {
            setTheme(R.style.BlueTheme)
        } else if (currentMode == ThemeColors.Mode.YELLOW.name) {
            setTheme(R.style.YellowTheme)
        } else if (currentMode == ThemeColors.Mode.GREY.name) {
            setTheme(R.style.GreyTheme)
        } else if (currentMode == ThemeColors.Mode.RED.name) {
            setTheme(R.style.RedTheme)
        } else {
            setTheme(R.style.GreenTheme)
        }

        val window: Window = this.window
        // The color resource comes from ThemeColors rather than from the applied theme.
        window.statusBarColor =
            ContextCompat.getColor(this, ThemeColors.getStatusBarColorRes())

        //Firebase
        firebaseAnalytics = Firebase.analytics

    }

    /**
     * firebaseAnalytics is lateinit, so calling this before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    fun logScreen(screenName: String) {
        firebaseAnalytics.setCurrentScreen(this, screenName, null)
    }

}

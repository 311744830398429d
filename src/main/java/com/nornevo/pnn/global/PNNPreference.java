/*
 * Reads and writes each setting straight from the application's SharedPreferences file on every
 * call, with no cached copy in this class. Each setting is a getter with its stored default plus a
 * setter that saves through apply. Since apply updates the in-memory map at once and writes to
 * disk later, a get right after a set already sees the new value. The single instance holds no
 * state of its own.
 */
package com.nornevo.pnn.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.nornevo.pnn.PnnApplication;

/**
 * The older version's stored settings (SharedPreferences "PNNPreference" of the application):
 * theme colour, first-start flags, settings tab, login state and user JSON, category order,
 * Facebook token and the lab switches.
 */
public class PNNPreference {
    /**
     * Created when the class loads; it needs no context until a method runs, because prefs() asks
     * PnnApplication for one on each call.
     */
    private static final PNNPreference INSTANCE = new PNNPreference();

    public static PNNPreference getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Called on every get and set; the platform caches SharedPreferences by name, so each call
        // returns the same object.
        return PnnApplication.getAppContext().getSharedPreferences("PNNPreference", Context.MODE_PRIVATE);
    }

    /** The first colour of the list (orange) until one is picked. */
    public int getAppColor() { return prefs().getInt("appColor", PnnApplication.mOhgirl_orange); }
    /**
     * apply writes in the background and reports no failure; the new value is readable in memory
     * right away.
     */
    public void setAppColor(int color) { prefs().edit().putInt("appColor", color).apply(); }

    /** The screen's width (the older splash screen, left out of the build, stored it). */
    public int getDeviceWidth() { return prefs().getInt("deviceWidth", Resources.getSystem().getDisplayMetrics().widthPixels); }

    public void setAppFisrt(boolean first) { prefs().edit().putBoolean("appFirst", first).apply(); }
    /**
     * True on a fresh install, because the default is true until setSetFirst(false) stores
     * otherwise.
     */
    public boolean isSetFirst() { return prefs().getBoolean("setFirst", true); }
    public void setSetFirst(boolean first) { prefs().edit().putBoolean("setFirst", first).apply(); }
    public int getSetTabIndex() { return prefs().getInt("setTabIndex", 0); }
    public void setSetTabIndex(int index) { prefs().edit().putInt("setTabIndex", index).apply(); }

    public boolean isLogin() { return prefs().getBoolean("login", false); }
    public void setLogin(boolean login) { prefs().edit().putBoolean("login", login).apply(); }
    /**
     * An empty string, not null, when no user info is stored.
     */
    public String getUserJsonInfo() { return prefs().getString("userJsonInfo", ""); }
    public void setUserJsonInfo(String json) { prefs().edit().putString("userJsonInfo", json).apply(); }
    public String getUserLogintoken() { return prefs().getString("userLogintoken", ""); }
    public void setUserLogintoken(String token) { prefs().edit().putString("userLogintoken", token).apply(); }

    /**
     * Two separate JSON strings are kept under jsonCategory and serverCategory; both read as empty
     * strings until set.
     */
    public String getJsonCategory() { return prefs().getString("jsonCategory", ""); }
    public void setJsonCategory(String json) { prefs().edit().putString("jsonCategory", json).apply(); }
    public String getServerCategory() { return prefs().getString("serverCategory", ""); }
    public void setServerCategory(String json) { prefs().edit().putString("serverCategory", json).apply(); }

    public String getFbLoginToken() { return prefs().getString("fbLoginToken", ""); }
    public void setFbLoginToken(String token) { prefs().edit().putString("fbLoginToken", token).apply(); }
    /**
     * 0 until a token expiry has been stored.
     */
    public long getFbLoginTokenExpired() { return prefs().getLong("fbLoginTokenExpired", 0); }
    public void setFbLoginTokenExpired(long time) { prefs().edit().putLong("fbLoginTokenExpired", time).apply(); }

    /**
     * True until it has been stored as false once.
     */
    public boolean isCollectPageNeedHint() { return prefs().getBoolean("collectPageNeedHint", true); }
    public void setCollectPageNeedHint(boolean hint) { prefs().edit().putBoolean("collectPageNeedHint", hint).apply(); }

    public boolean isSpeedOn() { return prefs().getBoolean("speed", false); }
    public void setSpeed(boolean on) { prefs().edit().putBoolean("speed", on).apply(); }
    /** Summaries show in the post lists until switched off. */
    public boolean isSummaryOn() { return prefs().getBoolean("summary", true); }
    public void setSummary(boolean on) { prefs().edit().putBoolean("summary", on).apply(); }
    public boolean isSlidinExitOn() { return prefs().getBoolean("slidinExit", false); }
    public void setSlidinExit(boolean on) { prefs().edit().putBoolean("slidinExit", on).apply(); }
}

/*
 * Keeps one ViewStateTracker per ad in a shared ConcurrentHashMap keyed by the ad's unit instance
 * ID. createViewStateTracker adds a tracker to the map, and destroyAd destroys it and removes its
 * entry.
 */
package com.dalvovel.net.utils;

import com.dalvovel.net.dto.trek.response.TrekNativeAd;

import java.util.concurrent.ConcurrentHashMap;

import se.i_2;

public final class TrekAdViewUtils {

    private static final String TAG = "TrekAdViewUtils";

    private static final ConcurrentHashMap<String, ViewStateTracker> concurrentHashMap = new ConcurrentHashMap<>();

    public static final TrekAdViewUtils INSTANCE = new TrekAdViewUtils();

    private TrekAdViewUtils() {
    }

    public final ViewStateTracker createViewStateTracker(TrekNativeAd trekNativeAd) {
        i_2.f(trekNativeAd, "trekNativeAd");
        ViewStateTracker viewStateTracker = new ViewStateTracker(trekNativeAd);
        // put replaces any tracker already stored under this ID. A null ID throws
        // NullPointerException, since ConcurrentHashMap rejects null keys.
        concurrentHashMap.put(trekNativeAd.getUnitInstanceId(), viewStateTracker);
        concurrentHashMap.size();
        return viewStateTracker;
    }

    public final void destroyAd(TrekNativeAd trekNativeAd) {
        i_2.f(trekNativeAd, "trekNativeAd");
        try {
            ConcurrentHashMap<String, ViewStateTracker> concurrentHashMap2 = concurrentHashMap;
            ViewStateTracker viewStateTracker = concurrentHashMap2.get(trekNativeAd.getUnitInstanceId());
            if (viewStateTracker != null) {
                // destroy runs before remove, so if destroy throws the entry stays in the map. Any
                // exception here, including one from a null ID in get, is swallowed by the catch.
                viewStateTracker.destroy();
                concurrentHashMap2.remove(trekNativeAd.getUnitInstanceId());
            }
            concurrentHashMap2.size();
        } catch (Exception e) {
            e.toString();
        }
    }
}

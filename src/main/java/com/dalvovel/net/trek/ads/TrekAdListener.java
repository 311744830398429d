package com.dalvovel.net.trek.ads;

import com.dalvovel.net.dto.trek.response.TrekNativeAd;

import java.util.List;

import se.Checks;

/**
 * Receives load results and click/impression events for native ads; single-ad and multi-ad
 * requests report through separate callbacks.
 */
public interface TrekAdListener {
    /**
     * Called when a click is recorded for an ad.
     */
    void onAdClicked();

    /**
     * Called when an ad request failed.
     */
    void onAdFailedToLoad(String message);

    /**
     * Called when an impression is recorded for an ad.
     */
    void onAdImpression();

    /**
     * Called when an ad is loaded successfully.
     */
    void onAdLoaded(TrekNativeAd trekNativeAd);

    /**
     * Called when an ads request failed.
     */
    void onAdsFailedToLoad(List<String> messages);

    /**
     * Called when ads are loaded successfully.
     */
    void onAdsLoaded(List<TrekNativeAd> trekNativeAds);

    /**
     * Static default bodies for Java implementers; the click and impression defaults do nothing,
     * the others only check their argument.
     */
    final class DefaultImpls {
        public static void onAdClicked(TrekAdListener listener) {
        }

        public static void onAdFailedToLoad(TrekAdListener listener, String message) {
            Checks.checkParam(message, "message");
        }

        public static void onAdImpression(TrekAdListener listener) {
        }

        public static void onAdLoaded(TrekAdListener listener, TrekNativeAd trekNativeAd) {
            Checks.checkParam(trekNativeAd, "trekNativeAd");
        }

        public static void onAdsFailedToLoad(TrekAdListener listener, List<String> messages) {
            Checks.checkParam(messages, "messages");
        }

        public static void onAdsLoaded(TrekAdListener listener, List<TrekNativeAd> trekNativeAds) {
            Checks.checkParam(trekNativeAds, "trekNativeAds");
        }
    }
}

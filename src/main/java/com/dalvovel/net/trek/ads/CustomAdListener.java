/*
 * Extends TrekAdListener with a custom-click callback that carries a URL, and supplies static
 * default bodies for every callback. Defaults that take an argument first pass it to
 * Checks.checkParam, and all of them except onCustomClicked then forward to the matching
 * TrekAdListener.DefaultImpls method, so an implementation can delegate to these helpers for
 * callbacks it does not handle.
 */
package com.dalvovel.net.trek.ads;

import com.dalvovel.net.dto.trek.response.TrekNativeAd;

import java.util.List;

import se.Checks;

public interface CustomAdListener extends TrekAdListener {
    /**
     * Called when a custom click is recorded for an ad.
     */
    void onCustomClicked(String url);

    final class DefaultImpls {
        public static void onAdFailedToLoad(CustomAdListener listener, String message) {
            Checks.checkParam(message, "message");
            TrekAdListener.DefaultImpls.onAdFailedToLoad(listener, message);
        }

        public static void onAdLoaded(CustomAdListener listener, TrekNativeAd trekNativeAd) {
            Checks.checkParam(trekNativeAd, "trekNativeAd");
            TrekAdListener.DefaultImpls.onAdLoaded(listener, trekNativeAd);
        }

        public static void onAdsFailedToLoad(CustomAdListener listener, List<String> messages) {
            Checks.checkParam(messages, "messages");
            TrekAdListener.DefaultImpls.onAdsFailedToLoad(listener, messages);
        }

        public static void onAdsLoaded(CustomAdListener listener, List<TrekNativeAd> trekNativeAds) {
            Checks.checkParam(trekNativeAds, "trekNativeAds");
            TrekAdListener.DefaultImpls.onAdsLoaded(listener, trekNativeAds);
        }

        public static void onAdClicked(CustomAdListener listener) {
            TrekAdListener.DefaultImpls.onAdClicked(listener);
        }

        public static void onAdImpression(CustomAdListener listener) {
            TrekAdListener.DefaultImpls.onAdImpression(listener);
        }

        /**
         * Has no TrekAdListener counterpart, so after the argument check it does nothing; a
         * listener that delegates here ignores custom clicks.
         */
        public static void onCustomClicked(CustomAdListener listener, String url) {
            Checks.checkParam(url, "url");
        }
    }
}

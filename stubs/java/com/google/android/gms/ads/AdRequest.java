// Stand-in for Google Mobile Ads' AdRequest: the AdMob SDK needs Google Play services, which this
// host does not have. A request carries nothing; every request made with it ends in "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        /** The extras a custom event adapter gets with the request; the stand-in sends no request. */
        public Builder addCustomEventExtrasBundle(
                Class<? extends com.google.android.gms.ads.mediation.customevent.CustomEvent> adapterClass,
                android.os.Bundle customEventExtras) {
            // Extras are dropped here, unlike the library.
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

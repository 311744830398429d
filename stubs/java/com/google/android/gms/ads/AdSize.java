// Stand-in for Google Mobile Ads' AdSize: the AdMob SDK needs Google Play services, which this host
// does not have. Only the size the app names (ArticleDetailActivity's banner).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper: the AdMob SDK needs Google Play services,
// which this host does not have. It keeps the assets a custom event maps; the SDK would turn them
// into the NativeAd the app gets.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Keeps each asset as it was set and does nothing more. It is concrete here, while the SDK's
 * UnifiedNativeAdMapper is abstract and adds hooks such as recordImpression, handleClick and
 * trackViews for a mapper to override.
 */
public class UnifiedNativeAdMapper {
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private String price;
    private String store;
    private Double starRating;
    private NativeAd.Image icon;
    private List<NativeAd.Image> images;
    private Bundle extras = new Bundle();
    private View mediaView;
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;

    public void setHeadline(String headline) { this.headline = headline; }
    public String getHeadline() { return headline; }
    public void setBody(String body) { this.body = body; }
    public String getBody() { return body; }
    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }
    public String getCallToAction() { return callToAction; }
    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }
    public String getAdvertiser() { return advertiser; }
    public void setPrice(String price) { this.price = price; }
    public String getPrice() { return price; }
    public void setStore(String store) { this.store = store; }
    public String getStore() { return store; }
    public void setStarRating(Double starRating) { this.starRating = starRating; }
    public Double getStarRating() { return starRating; }
    public void setIcon(NativeAd.Image icon) { this.icon = icon; }
    public NativeAd.Image getIcon() { return icon; }
    public void setImages(List<NativeAd.Image> images) { this.images = images; }
    public List<NativeAd.Image> getImages() { return images; }
    public void setExtras(Bundle extras) { this.extras = extras; }
    public Bundle getExtras() { return extras; }
    public void setMediaView(View mediaView) { this.mediaView = mediaView; }
    public View getMediaView() { return mediaView; }
    public void setOverrideClickHandling(boolean override) { this.overrideClickHandling = override; }
    public boolean getOverrideClickHandling() { return overrideClickHandling; }
    public void setOverrideImpressionRecording(boolean override) { this.overrideImpressionRecording = override; }
    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
}

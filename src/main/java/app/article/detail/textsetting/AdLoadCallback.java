/*
 * Places a banner into the article detail screen's ad container once the ad SDK reports it loaded.
 * Load failures are ignored.
 */
package app.article.detail.textsetting;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadCallback extends AdListener {
    public final ArticleDetailActivity activity;
    public final AdView adView;

    public AdLoadCallback(ArticleDetailActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // A view can have only one parent and addView throws if it already has one, so a repeated
        // load callback must not add it again.
        if (this.adView.getParent() == null) {
            ArticleDetailActivity.getViewBinding(this.activity).adContainer.addView(this.adView);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError k) {
        // Only the null check runs here, and no retry follows a failed load.
        Intrinsics.checkNotNullParameter(k, "p0");
    }
}

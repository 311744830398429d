package app.article.detail.textsetting;

import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds the ad view to the article's ad container once the ad is ready.
 */
public final class AdLoadCallback extends o.e.b.c.a.c {
    public final ArticleDetailActivity activity;
    public final o.e.b.c.a.h adView;

    public AdLoadCallback(ArticleDetailActivity activity, o.e.b.c.a.h adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void f() {
        // The view is attached here rather than at construction, so the container stays empty
        // until this callback runs.
        ArticleDetailActivity.getViewBinding(this.activity).adContainer.addView(this.adView);
    }

    @Override
    public void c(o.e.b.c.a.k k) {
        Intrinsics.checkNotNullParameter(k, "p0");
    }
}

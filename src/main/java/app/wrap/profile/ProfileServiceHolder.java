/*
 * Holds one ArticleService. The Kotlin null check throws on null, so the final field is never
 * null.
 */
package app.wrap.profile;

import app.api.article.ArticleService;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileServiceHolder {
    public final ArticleService service;

    public ProfileServiceHolder(ArticleService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}

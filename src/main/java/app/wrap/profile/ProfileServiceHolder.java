package app.wrap.profile;

import app.api.article.ArticleService;
import t.y.c.j;

/**
 * Holds one ArticleService, fixed once the object is constructed.
 */
public final class ProfileServiceHolder {
    public final ArticleService service;

    public ProfileServiceHolder(ArticleService service) {
        j.e(service, "service");
        this.service = service;
    }
}

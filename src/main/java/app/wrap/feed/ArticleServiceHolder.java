package app.wrap.feed;

import app.api.user.UserService;
import t.y.c.j;

/**
 * Holds one UserService, fixed once the object is constructed.
 */
public final class ArticleServiceHolder {
    public final UserService service;

    public ArticleServiceHolder(UserService service) {
        j.e(service, "service");
        this.service = service;
    }
}

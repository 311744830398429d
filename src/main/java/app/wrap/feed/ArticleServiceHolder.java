/*
 * Keeps one UserService in a final field; the constructor rejects a null argument.
 */
package app.wrap.feed;

import app.api.user.UserService;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleServiceHolder {
    public final UserService service;

    public ArticleServiceHolder(UserService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}

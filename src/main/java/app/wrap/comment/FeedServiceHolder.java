/*
 * Wraps one SearchService; a null argument makes the constructor throw, which keeps the field
 * non-null.
 */
package app.wrap.comment;

import app.api.search.SearchService;
import kotlin.jvm.internal.Intrinsics;

public final class FeedServiceHolder {
    public final SearchService service;

    public FeedServiceHolder(SearchService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}

package app.wrap.comment;

import app.api.search.SearchService;
import t.y.c.j;

/**
 * Holds one SearchService, fixed once the object is constructed.
 */
public final class FeedServiceHolder {
    public final SearchService service;

    public FeedServiceHolder(SearchService service) {
        j.e(service, "service");
        this.service = service;
    }
}

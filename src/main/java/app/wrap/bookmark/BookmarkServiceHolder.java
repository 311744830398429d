package app.wrap.bookmark;

import app.api.banner.BannerService;
import t.y.c.j;

/**
 * Holds one BannerService, fixed once the object is constructed.
 */
public final class BookmarkServiceHolder {
    public final BannerService service;

    public BookmarkServiceHolder(BannerService service) {
        j.e(service, "service");
        this.service = service;
    }
}

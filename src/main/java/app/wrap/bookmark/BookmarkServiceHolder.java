/*
 * Holds one BannerService. The constructor throws on null, so the final service field is never
 * null.
 */
package app.wrap.bookmark;

import app.api.banner.BannerService;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkServiceHolder {
    public final BannerService service;

    public BookmarkServiceHolder(BannerService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}

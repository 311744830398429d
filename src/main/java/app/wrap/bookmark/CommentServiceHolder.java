/*
 * Holds a single DeviceService, rejecting null at construction so the final field is always set.
 */
package app.wrap.bookmark;

import app.api.device.DeviceService;
import kotlin.jvm.internal.Intrinsics;

public final class CommentServiceHolder {
    public final DeviceService service;

    public CommentServiceHolder(DeviceService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}

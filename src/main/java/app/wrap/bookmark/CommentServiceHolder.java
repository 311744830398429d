package app.wrap.bookmark;

import app.api.device.DeviceService;
import t.y.c.j;

/**
 * Holds one DeviceService, fixed once the object is constructed.
 */
public final class CommentServiceHolder {
    public final DeviceService service;

    public CommentServiceHolder(DeviceService service) {
        j.e(service, "service");
        this.service = service;
    }
}

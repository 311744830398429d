package app.wrap.user;

import app.api.splash.SplashService;
import t.y.c.j;

/**
 * Holds one SplashService, fixed once the object is constructed.
 */
public final class UserServiceHolder {
    public final SplashService service;

    public UserServiceHolder(SplashService service) {
        j.e(service, "service");
        this.service = service;
    }
}

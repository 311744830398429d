/*
 * Wraps a single SplashService in a final field that the constructor's null check keeps non-null.
 */
package app.wrap.user;

import app.api.splash.SplashService;
import kotlin.jvm.internal.Intrinsics;

public final class UserServiceHolder {
    public final SplashService service;

    public UserServiceHolder(SplashService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}

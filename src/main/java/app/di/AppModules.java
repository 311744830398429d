package app.di;

/**
 * Koin definitions
 */
public final class AppModules {
    /**
     * Module built from ServiceDefinitions with the flags and count passed as they stand.
     */
    public static final c0.a.c.k.a appModule = t.a.a.a.y0.m.o1.c.k0(false, false, ServiceDefinitions.INSTANCE, 3);
}

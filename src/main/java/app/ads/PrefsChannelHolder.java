package app.ads;

import z.a.a0_2;
import z.a.b2.d0_2;
import z.a.b2.e0_2;
import z.a.d1;
import z.a.f0;
import z.a.m0;
import z.a.w0;

/**
 * Owns a single process-wide ticker channel that is started when the class loads.
 */
public final class PrefsChannelHolder {
    public static final PrefsChannelHolder INSTANCE = new PrefsChannelHolder();
    public static d1 job;
    public static final z.a.b2.u<t.s> channel;

    static {
        t.w.h emptyContext = t.w.h.b;
        e0_2 mode = e0_2.FIXED_PERIOD;
        w0 dispatcher = w0.b;
        m0 dispatchers = m0.a;
        t.w.f context = m0.c.plus(emptyContext);
        // Fixed-period ticker: every 5000 ms, no initial delay
        d0_2 timer = new d0_2(mode, 5000L, 0L, null);
        z.a.b2.g overflow = z.a.b2.g.SUSPEND;
        f0 start = f0.DEFAULT;
        // Capacity 0 with SUSPEND makes each tick wait until a receiver takes it, so unread ticks
        // never pile up.
        z.a.b2.h buffer = t.a.a.a.y0.m.o1.c.c(0, overflow, null, 4);
        t.w.f scopeContext = a0_2.a(dispatcher, context);
        z.a.b2.r channelInstance = new z.a.b2.r<>(scopeContext, buffer);
        // Starting here means ticks begin on first class access, before any receiver may exist.
        channelInstance.l0(start, channelInstance, timer);
        channel = channelInstance;
    }
}

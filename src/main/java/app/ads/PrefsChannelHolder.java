package app.ads;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.TickerChannelsKt;
import kotlinx.coroutines.channels.TickerMode;

/**
 * Owns a single process-wide ticker channel that is started when the class loads.
 */
public final class PrefsChannelHolder {
    public static final PrefsChannelHolder INSTANCE = new PrefsChannelHolder();
    public static Job job;
    public static final ReceiveChannel<Unit> channel;

    static {
        // Fixed-period ticker: every 5000 ms, no initial delay (GlobalScope, Dispatchers.Unconfined).
        // Capacity 0 with SUSPEND makes each tick wait until a receiver takes it, so unread ticks
        // never pile up.
        // Starting here means ticks begin on first class access, before any receiver may exist.
        channel = TickerChannelsKt.ticker(5000L, 0L, EmptyCoroutineContext.INSTANCE, TickerMode.FIXED_PERIOD);
    }
}

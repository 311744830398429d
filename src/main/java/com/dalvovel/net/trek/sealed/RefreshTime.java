/*
 * Defines three singleton refresh intervals in milliseconds: 15000, 30000 and 60000. Each value is
 * set through the private constructor. Unlike the sibling sealed types, the value stays mutable
 * after construction.
 */
package com.dalvovel.net.trek.sealed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RefreshTime {

    private long ms;

    /**
     * The marker argument is ignored; subclasses pass null and ms is forwarded unchanged.
     */
    public RefreshTime(long ms, DefaultConstructorMarker marker) {
        this(ms);
    }

    public final long getMs() {
        return this.ms;
    }

    /**
     * Changes ms on a shared singleton, so every holder of that INSTANCE sees the new value. For
     * example, REFRESH_TIME_15000_MS.INSTANCE.setMs(5000) makes its getMs return 5000 from then
     * on.
     */
    public final void setMs(long ms) {
        this.ms = ms;
    }

    private RefreshTime(long ms) {
        this.ms = ms;
    }

    public final static class REFRESH_TIME_15000_MS extends RefreshTime {

        public static final REFRESH_TIME_15000_MS INSTANCE = new REFRESH_TIME_15000_MS();

        private REFRESH_TIME_15000_MS() {
            super(15000L, null);
        }
    }

    public final static class REFRESH_TIME_30000_MS extends RefreshTime {

        public static final REFRESH_TIME_30000_MS INSTANCE = new REFRESH_TIME_30000_MS();

        private REFRESH_TIME_30000_MS() {
            super(30000L, null);
        }
    }

    public final static class REFRESH_TIME_60000_MS extends RefreshTime {

        public static final REFRESH_TIME_60000_MS INSTANCE = new REFRESH_TIME_60000_MS();

        private REFRESH_TIME_60000_MS() {
            super(60000L, null);
        }
    }
}

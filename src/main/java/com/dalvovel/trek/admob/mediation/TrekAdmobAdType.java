/*
 * A fixed set of ad type tags for mediation. Each tag is a singleton subclass reached through its
 * INSTANCE and carries its string value, which is read through getValue.
 */
package com.dalvovel.trek.admob.mediation;

import se.e_2;

public abstract class TrekAdmobAdType {
    private final String value;

    /**
     * The second parameter is ignored. Every subclass passes null, and it only separates this
     * constructor from the private one.
     */
    public TrekAdmobAdType(String value, e_2 marker) {
        this(value);
    }

    private TrekAdmobAdType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final static class NATIVE extends TrekAdmobAdType {
        public static final NATIVE INSTANCE = new NATIVE();

        private NATIVE() {
            super("NATIVE", null);
        }
    }

    public final static class SUPR_AD extends TrekAdmobAdType {
        public static final SUPR_AD INSTANCE = new SUPR_AD();

        private SUPR_AD() {
            super("SUPR_AD", null);
        }
    }

    public final static class BANNER extends TrekAdmobAdType {
        public static final BANNER INSTANCE = new BANNER();

        private BANNER() {
            super("BANNER", null);
        }
    }
}

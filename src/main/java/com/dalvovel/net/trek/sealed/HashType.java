/*
 * Defines three singleton hash kinds: HASH_EMAIL, HASH_PHONE and UNKNOWN. Each type string is the
 * same text as its class name. The field is final and has no setter, so getType returns the
 * constructor value for the life of each INSTANCE.
 */
package com.dalvovel.net.trek.sealed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class HashType {

    private final String type;

    /**
     * The marker argument is ignored; nested subclasses pass null, and type goes unchanged to the
     * private constructor.
     */
    public HashType(String type, DefaultConstructorMarker marker) {
        this(type);
    }

    public final String getType() {
        return this.type;
    }

    private HashType(String type) {
        this.type = type;
    }

    public final static class HASH_EMAIL extends HashType {

        public static final HASH_EMAIL INSTANCE = new HASH_EMAIL();

        private HASH_EMAIL() {
            super("HASH_EMAIL", null);
        }
    }

    public final static class HASH_PHONE extends HashType {

        public static final HASH_PHONE INSTANCE = new HASH_PHONE();

        private HASH_PHONE() {
            super("HASH_PHONE", null);
        }
    }

    public final static class UNKNOWN extends HashType {

        public static final UNKNOWN INSTANCE = new UNKNOWN();

        private UNKNOWN() {
            super("UNKNOWN", null);
        }
    }
}

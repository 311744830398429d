/*
 * Defines a fixed set of two singleton values, HASH_EMAIL and HASH_PHONE. Each holds a lowercase
 * type string, fixed at construction and read through getType. The nested subclasses have private
 * constructors, so each one exists only as its INSTANCE.
 */
package com.dalvovel.net.trek.sealed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class EidsRemoveByType {

    private final String type;

    /**
     * The marker argument is not used. Subclasses pass null for it, and the call just forwards
     * type to the private constructor.
     */
    public EidsRemoveByType(String type, DefaultConstructorMarker marker) {
        this(type);
    }

    public final String getType() {
        return this.type;
    }

    private EidsRemoveByType(String type) {
        this.type = type;
    }

    public final static class HASH_EMAIL extends EidsRemoveByType {

        public static final HASH_EMAIL INSTANCE = new HASH_EMAIL();

        private HASH_EMAIL() {
            super("hashed_email", null);
        }
    }

    public final static class HASH_PHONE extends EidsRemoveByType {

        public static final HASH_PHONE INSTANCE = new HASH_PHONE();

        private HASH_PHONE() {
            super("hashed_phone", null);
        }
    }
}

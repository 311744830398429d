/*
 * Defines five singleton source field names: ADM, URL, HTML, VAST_URL and VAST_XML. Each carries a
 * type string such as adm or vastXml, which differs from the class name in most cases. The type
 * string can be replaced at runtime through setType.
 */
package com.dalvovel.net.trek.sealed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SrcShowField {

    private String type;

    /**
     * The marker argument is ignored; each nested subclass passes null, and type goes to the
     * private constructor.
     */
    public SrcShowField(String type, DefaultConstructorMarker marker) {
        this(type);
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Each subclass exists only as one INSTANCE, so a new type here changes what every user of
     * that singleton reads from getType.
     */
    public final void setType(String type) {
        // Throws on a null argument, so the setter can never store null. The text <set-?> is the
        // parameter name used in the failure message.
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    private SrcShowField(String type) {
        this.type = type;
    }

    public final static class ADM extends SrcShowField {

        public static final ADM INSTANCE = new ADM();

        private ADM() {
            super("adm", null);
        }
    }

    public final static class URL extends SrcShowField {

        public static final URL INSTANCE = new URL();

        private URL() {
            super("widget_url", null);
        }
    }

    public final static class HTML extends SrcShowField {

        public static final HTML INSTANCE = new HTML();

        private HTML() {
            super("widget_html", null);
        }
    }

    public final static class VAST_URL extends SrcShowField {

        public static final VAST_URL INSTANCE = new VAST_URL();

        private VAST_URL() {
            super("vastTag", null);
        }
    }

    public final static class VAST_XML extends SrcShowField {

        public static final VAST_XML INSTANCE = new VAST_XML();

        private VAST_XML() {
            super("vastXml", null);
        }
    }
}

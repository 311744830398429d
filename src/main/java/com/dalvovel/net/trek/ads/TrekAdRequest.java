/*
 * Holds the content details for one ad request: category, content URL, content title, mediation
 * version and code, and a TrekJsonObject of meta data. build() wraps the builder itself, so each
 * getter on TrekAdRequest reads the builder's current field. Later builder changes therefore show
 * through in requests already built. TrekAdLoader.getAdBo reads these getters when a load is made.
 */
package com.dalvovel.net.trek.ads;

import com.dalvovel.net.dto.TrekJsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class TrekAdRequest {
    private final Builder build;

    public TrekAdRequest(Builder build) {
        // Intrinsics.checkNotNullParameter rejects a null builder with an exception before it is
        // stored.
        Intrinsics.checkNotNullParameter(build, "build");
        this.build = build;
    }

    public final String getCategory() {
        return build.getCategory$trek_sdk_release();
    }

    public final String getContentUrl() {
        return build.getContentUrl$trek_sdk_release();
    }

    public final String getContentTitle() {
        return build.getContentTitle$trek_sdk_release();
    }

    public final String getMediationVersion() {
        return build.getMediationVersion$trek_sdk_release();
    }

    public final int getMediationVersionCode() {
        return build.getMediationVersionCode$trek_sdk_release();
    }

    public final TrekJsonObject getMeta() {
        return build.getMeta$trek_sdk_release();
    }

    public static final class Builder {
        /**
         * Unset strings default to empty and the version code to 0, so a request built with no
         * setters still gives getAdBo non-null values.
         */
        private String category = "";
        private String contentUrl = "";
        private String contentTitle = "";
        private String mediationVersion = "";
        private int mediationVersionCode;
        /**
         * Each builder starts with its own new TrekJsonObject; setMeta replaces the reference
         * rather than merging into it.
         */
        private TrekJsonObject meta = new TrekJsonObject();

        /**
         * Each field has two setters: this public one returns the builder for chaining, and the
         * $trek_sdk_release one returns nothing. Both store the value the same way after the null
         * check.
         */
        public final Builder setCategory(String category) {
            Intrinsics.checkNotNullParameter(category, "category");

            this.category = category;
            return this;
        }

        public final void setCategory$trek_sdk_release(String category) {
            Intrinsics.checkNotNullParameter(category, "<set-?>");
            this.category = category;
        }

        public final Builder setContentUrl(String contentUrl) {
            Intrinsics.checkNotNullParameter(contentUrl, "contentUrl");

            this.contentUrl = contentUrl;
            return this;
        }

        public final void setContentUrl$trek_sdk_release(String contentUrl) {
            Intrinsics.checkNotNullParameter(contentUrl, "<set-?>");
            this.contentUrl = contentUrl;
        }

        public final Builder setContentTitle(String contentTitle) {
            Intrinsics.checkNotNullParameter(contentTitle, "contentTitle");

            this.contentTitle = contentTitle;
            return this;
        }

        public final void setContentTitle$trek_sdk_release(String contentTitle) {
            Intrinsics.checkNotNullParameter(contentTitle, "<set-?>");
            this.contentTitle = contentTitle;
        }

        public final Builder setMediationVersion(String mediationVersion) {
            Intrinsics.checkNotNullParameter(mediationVersion, "mediationVersion");

            this.mediationVersion = mediationVersion;
            return this;
        }

        public final void setMediationVersion$trek_sdk_release(String mediationVersion) {
            Intrinsics.checkNotNullParameter(mediationVersion, "<set-?>");
            this.mediationVersion = mediationVersion;
        }

        /**
         * Primitive int, so there is no null check; any value, including negatives, is stored and
         * later sent as is.
         */
        public final Builder setMediationVersionCode(int mediationVersionCode) {
            this.mediationVersionCode = mediationVersionCode;
            return this;
        }

        public final void setMediationVersionCode$trek_sdk_release(int mediationVersionCode) {
            this.mediationVersionCode = mediationVersionCode;
        }

        public final Builder setMeta(TrekJsonObject meta) {
            Intrinsics.checkNotNullParameter(meta, "meta");

            this.meta = meta;
            return this;
        }

        public final void setMeta$trek_sdk_release(TrekJsonObject meta) {
            Intrinsics.checkNotNullParameter(meta, "<set-?>");
            this.meta = meta;
        }

        public final String getCategory$trek_sdk_release() {
            return category;
        }

        public final String getContentUrl$trek_sdk_release() {
            return contentUrl;
        }

        public final String getContentTitle$trek_sdk_release() {
            return contentTitle;
        }

        public final String getMediationVersion$trek_sdk_release() {
            return mediationVersion;
        }

        public final int getMediationVersionCode$trek_sdk_release() {
            return mediationVersionCode;
        }

        public final TrekJsonObject getMeta$trek_sdk_release() {
            return meta;
        }

        /**
         * Can be called more than once; all requests built from one builder share it and report
         * its latest values.
         */
        public final TrekAdRequest build() {
            return new TrekAdRequest(this);
        }
    }
}

// Stand-in for Google Analytics v4's HitBuilders (not served): build() gives the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, neither builder puts the hit type "&t" in its map.
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}

// Stand-in for Google Analytics' HitBuilders: build gives the hit's fields in order.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    static class HitBuilder {
        final Map<String, String> hit = new LinkedHashMap<String, String>();

        HitBuilder(String type) {
            hit.put("type", type);
        }

        /**
         * Keys are plain words like "type" and "category", unlike Google Analytics, whose hit maps
         * use &-prefixed parameter keys.
         */
        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(hit);
        }
    }

    public static class AppViewBuilder extends HitBuilder {
        public AppViewBuilder() {
            super("appview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }
    }
}

/*
 * Stand-in for Google Analytics v4 of Google Play services (com.google.android.gms.analytics, in
 * play-services-analytics-impl), which Maven Central (and the other registries this build uses)
 * does not serve. Only the members the app calls: GoogleAnalytics.getInstance(..).newTracker(..),
 * Tracker.setScreenName/send, HitBuilders.ScreenViewBuilder. Hits are built as Measurement
 * Protocol parameters (with a client id kept in the app's preferences), kept in memory and
 * logged; nothing is sent.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}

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

/** Sends hits for one property; its own parameters (screen name, ids) go into every hit. */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
        params.put("&cid", analytics.getClientId());
        params.put("&an", analytics.getAppName());
        params.put("&aid", analytics.getAppId());
    }

    public void setScreenName(String screenName) {
        if (screenName == null) {
            params.remove("&cd");
        } else {
            params.put("&cd", screenName);
        }
    }

    public void send(Map<String, String> hitParams) {
        Map<String, String> hit = new HashMap<>(params);
        hit.putAll(hitParams);
        analytics.dispatch(hit);
    }
}

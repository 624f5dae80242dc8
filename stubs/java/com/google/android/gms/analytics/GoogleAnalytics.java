/*
 * Stand-in for Google Analytics v4 of Google Play services (com.google.android.gms.analytics, in
 * play-services-analytics-impl), which Maven Central (and the other registries this build uses)
 * does not serve. Only the members the app calls: GoogleAnalytics.getInstance(..).newTracker(..),
 * Tracker.setScreenName/send, HitBuilders.ScreenViewBuilder. Hits are built as Measurement
 * Protocol parameters (with a client id kept in the app's preferences), kept in memory and
 * logged; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoogleAnalytics {
    private static final String TAG = "GAv4";
    private static GoogleAnalytics instance;

    private final Context context;
    private final String clientId;
    private final List<Map<String, String>> dispatched = Collections.synchronizedList(new ArrayList<>());

    private GoogleAnalytics(Context context) {
        this.context = context;
        // One anonymous client id per installation, as GA keeps it.
        SharedPreferences prefs = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
        String id = prefs.getString("cid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("cid", id).apply();
        }
        clientId = id;
    }

    /** One instance per application (a new application, as in a new test, gets a new one). */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new GoogleAnalytics(appContext);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    String getClientId() {
        return clientId;
    }

    String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    String getAppId() {
        return context.getPackageName();
    }

    void dispatch(Map<String, String> hit) {
        dispatched.add(hit);
        StringBuilder payload = new StringBuilder("v=1");
        for (Map.Entry<String, String> e : hit.entrySet()) {
            payload.append('&').append(e.getKey().substring(1)).append('=').append(e.getValue());
        }
        Log.i(TAG, "hit #" + dispatched.size() + ": " + payload);
    }
}

/*
 * Application subclass that hands out one Google Analytics tracker per TrackerName, creating it on
 * first request and returning the cached one afterwards.
 */
package com.telmenix.play.ramalanjodoh.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AppController extends Application {

    private static final String PROPERTY_ID = "YOUR_TRACKING_ID"; // Place here your Analytics tracking id

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so two threads asking for a new name at once still get one shared tracker
     * instead of two.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}

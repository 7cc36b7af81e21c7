/*
 * Stand-in for Google Analytics v3's EasyTracker (the old SDK is not served by any registry): a
 * plain analytics tracker that logs each hit under the tag "EasyTracker" and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static EasyTracker sInstance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            // Context is ignored here; the library's EasyTracker reads its settings from
            // analytics.xml.
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void send(Map<String, String> hit) {
        Log.i("EasyTracker", "hit " + hit);
    }
}

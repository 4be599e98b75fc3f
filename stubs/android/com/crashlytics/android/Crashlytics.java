// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics): logs the user id and keys it is given.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Only logs; Crashlytics itself attaches the id to crash reports.
     */
    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user identifier = " + identifier);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, key + " = " + value);
    }
}

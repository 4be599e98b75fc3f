// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics): keeps the user id and keys in memory and logs them.
package com.crashlytics.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, Integer> INTS = new HashMap<>();
    private static String userIdentifier;

    private Crashlytics() {
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.i(TAG, "user identifier = " + identifier);
    }

    public static synchronized void setInt(String key, int value) {
        INTS.put(key, value);
        Log.i(TAG, key + " = " + value);
    }

    /** For tests: the last user identifier set, or null. */
    public static synchronized String userIdentifier() {
        return userIdentifier;
    }

    /** For tests: the last int set for this key, or null. */
    public static synchronized Integer intValue(String key) {
        return INTS.get(key);
    }
}

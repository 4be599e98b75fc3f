// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): keeps events in memory and logs them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final List<String> NAMES = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (FirebaseAnalytics.class) {
            NAMES.add(name);
        }
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append(" {");
        for (String key : copy.keySet()) {
            sb.append(' ').append(key).append('=').append(copy.get(key));
        }
        Log.i(TAG, sb.append(" }").toString());
    }

    /** For tests: names of all events logged so far, oldest first. */
    public static synchronized List<String> events() {
        return Collections.unmodifiableList(new ArrayList<>(NAMES));
    }
}

/*
 * Builds the shared API client once at application start and exposes it through a static field.
 */
package com.selranor.petshelter;

import android.app.Application;

import com.selranor.petshelter.api.ApiManager;

public class SelranorApplication extends Application {

    public static ApiManager apiManager;

    @Override
    public void onCreate() {
        super.onCreate();
        apiManager = ApiManager.getInstance(this);
    }
}

// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: offline sign-in that cancels unless a test set a profile.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

/**
 * There is no Facebook app or login screen to start, so logInWithReadPermissions posts the outcome to
 * the main looper instead of going through an Activity result. The posted task runs after the caller
 * returns, so a callback registered right after the login call (as LoginPresenter does) still gets it.
 * Outcome: onCancel when no test profile is set, else onSuccess with a new current AccessToken.
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;
    private static JSONObject testProfile;
    private static int tokenCounter;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * For tests: the profile the next logins sign in as (the Graph "me" answer, e.g. id, first_name,
     * last_name, email, gender, birthday). Null (the default) makes every login cancel.
     */
    public static synchronized void setTestProfile(JSONObject profile) {
        testProfile = profile;
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        Log.i(TAG, "login requested with permissions " + permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity);
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void deliver(Activity activity) {
        FacebookCallback<LoginResult> cb = callback;
        if (cb == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        JSONObject profile;
        int n;
        synchronized (LoginManager.class) {
            profile = testProfile;
            n = ++tokenCounter;
        }
        if (profile == null) {
            cb.onCancel();
            return;
        }
        AccessToken token = new AccessToken("fbtoken_" + n, profile,
                System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        AccessToken.setCurrentAccessToken(token);
        cb.onSuccess(new LoginResult(token));
    }
}

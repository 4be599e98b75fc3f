// Stand-in for the Facebook SDK's com.facebook.AccessToken: an in-memory token for the signed-in stand-in profile.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final JSONObject profile;
    private final long expiresAt;

    /**
     * Used by the stand-in LoginManager. The profile is what the stand-in Graph API answers for "me"
     * with this token.
     */
    public AccessToken(String token, JSONObject profile, long expiresAtMillis) {
        this.token = token;
        this.profile = profile;
        this.expiresAt = expiresAtMillis;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Used by the stand-in LoginManager on sign-in (token) and sign-out (null). */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    JSONObject getProfile() {
        return profile;
    }

    @Override
    public String toString() {
        return "AccessToken{" + token + "}";
    }
}

// Stand-in for the Facebook SDK's com.facebook.GraphRequest: answers "me" from the token's stand-in profile, offline.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod method;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.method = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.error() == null ? response.json() : null, response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }

    /** Answers on the main looper, like the real request's callback. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.isExpired() || accessToken.getProfile() == null) {
            return new GraphResponse(null, "invalid or missing access token");
        }
        if (!"me".equals(graphPath)) {
            return new GraphResponse(null, "unknown path " + graphPath);
        }
        try {
            if (method == HttpMethod.DELETE) {
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
            return new GraphResponse(selectFields(accessToken.getProfile()), null);
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }

    /** Keeps only the comma-separated "fields" asked for (all of them when none is given). */
    private JSONObject selectFields(JSONObject profile) throws JSONException {
        String fields = parameters.getString("fields");
        if (fields == null || fields.trim().isEmpty()) {
            return new JSONObject(profile.toString());
        }
        JSONObject out = new JSONObject();
        for (String field : fields.split(",")) {
            String name = field.trim();
            if (!name.isEmpty() && profile.has(name)) {
                out.put(name, profile.get(name));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "GraphRequest{" + method + " " + graphPath + "}";
    }
}

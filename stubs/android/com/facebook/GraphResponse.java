// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the answer of the stand-in Graph API.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final String error;

    GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    JSONObject json() {
        return json;
    }

    String error() {
        return error;
    }

    @Override
    public String toString() {
        return error != null ? "GraphResponse{error=" + error + "}" : "GraphResponse{" + json + "}";
    }
}

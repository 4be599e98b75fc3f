/*
 * Gson model of a reply body that carries a single "message" string, read through getMessage.
 */
package com.selranor.petshelter.api.responses;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}

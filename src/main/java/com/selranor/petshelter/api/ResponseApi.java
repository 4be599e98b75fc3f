/*
 * Turns the JSON error body of a failed Retrofit response into a status, an error code and a
 * message. If the body cannot be read or parsed, it falls back to a fixed generic error.
 */
package com.selranor.petshelter.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Response;

public class ResponseApi {
    @SerializedName("status")
    private int status;
    @SerializedName("selranor_error")
    private int error;
    @SerializedName("message")
    private String message;

    public ResponseApi(int status, int error, String message) {
        this.status = status;
        this.error = error;
        this.message = message;
    }

    public static ResponseApi create(Response response) {
        Gson gson = new GsonBuilder().create();
        try {
            // OkHttp's string() consumes the error body, so it can be read only once per response.
            return gson.fromJson(response.errorBody().string(), ResponseApi.class);
        } catch (IOException | JsonSyntaxException e) {
            // Both read failures and malformed JSON map to status 500 and error 100.
            return new ResponseApi(500, 100, "Error!");
        }
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Unwraps the single object the API nests under the "data" key.
 */
package com.selranor.petshelter.api.responses;

import com.google.gson.annotations.SerializedName;

public class ItemResponse<O> {

    @SerializedName("data")
    private O object;

    public O get() {
        return object;
    }
}

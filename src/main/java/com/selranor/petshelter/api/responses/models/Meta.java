/*
 * Wraps the "pagination" block of a list response, as mapped by Gson.
 */
package com.selranor.petshelter.api.responses.models;

import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("pagination")
    Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }
}

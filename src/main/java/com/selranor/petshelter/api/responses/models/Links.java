/*
 * Holds the next-page URL that Gson reads from the JSON key "next". If the key is absent it stays
 * an empty string.
 */
package com.selranor.petshelter.api.responses.models;

import com.google.gson.annotations.SerializedName;

public class Links {

    @SerializedName("next")
    String next;

    public Links(String next) {
        this.next = next;
    }

    public Links() {
        next = "";
    }


    public String getNext() {
        return next;
    }
}

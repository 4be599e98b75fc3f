/*
 * Holds the flags and values the API returns for update, delete, reset and photo calls. Gson fills
 * only the keys that are present, so a missing key leaves false, zero or null.
 */
package com.selranor.petshelter.api.responses;

import com.google.gson.annotations.SerializedName;

public class BooleanResponse {

    @SerializedName("updated")
    private boolean updated;
    @SerializedName("new_foto")
    private String new_foto;
    @SerializedName("delete")
    private boolean delete;
    @SerializedName("reset")
    private boolean reset;
    @SerializedName("reg_ad")
    private boolean registrarAdopcion;
    @SerializedName("added")
    private int added;

    public boolean registrarAdopcion() {
        return registrarAdopcion;
    }

    /**
     * Reports only the "updated" key, not a general success flag.
     */
    public boolean getResponse() {
        return updated;
    }

    public String getNewFoto() {
        return new_foto;
    }

    public boolean isDeleted() {
        return delete;
    }

    public boolean isReset() {
        return reset;
    }

    public int numAdded() {
        return added;
    }
}

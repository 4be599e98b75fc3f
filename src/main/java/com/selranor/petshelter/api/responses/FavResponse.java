/*
 * Maps the favourite calls' reply: whether the given user has the item marked, and its follower
 * count.
 */
package com.selranor.petshelter.api.responses;

import com.google.gson.annotations.SerializedName;

public class FavResponse {

    @SerializedName("fav_by_user")
    private boolean fav_by_user;
    @SerializedName("num_seguidores")
    private int num_seguidores;

    public int getNumSeguidores() {
        return num_seguidores;
    }

    public boolean isFavByUser() {
        return fav_by_user;
    }
}

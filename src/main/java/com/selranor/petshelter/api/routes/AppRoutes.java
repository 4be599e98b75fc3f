/*
 * Declares app-level calls: a form-encoded version check sending the app name and an integer
 * version, and a test POST carrying an AnimalPost body, both answered with a MessageResponse.
 */
package com.selranor.petshelter.api.routes;

import com.selranor.petshelter.api.responses.MessageResponse;
import com.selranor.petshelter.models.animal.AnimalPost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppRoutes {
    @FormUrlEncoded
    @POST("app/check")
    Call<MessageResponse> checkVersion(@Field("app") String app, @Field("version") int version);

    @POST("app/prueba")
    Call<MessageResponse> prueba(@Body AnimalPost bodyparams);
}

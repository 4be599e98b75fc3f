/*
 * Declares the Retrofit calls for users: login, registration and profile updates, password reset,
 * lookup by numeric or Facebook id, and the lists of favourite animals, sponsored animals,
 * favourite protectoras, own animals, subscriptions and payments. Subscriptions are updated with
 * PUT and cancelled with DELETE on their own resource path.
 */
package com.selranor.petshelter.api.routes;

import com.selranor.petshelter.api.responses.BooleanResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserRoutes {
    /**
     * Email and password go as form-encoded body fields, not in the URL.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<ItemResponse<User>> login(@Field("email") String email, @Field("pass") String pass, @Field("fuente") String fuente);

    @GET("users/{id}")
    Call<ItemResponse<User>> get(@Path("id") int id_user);

    /**
     * The User object is serialised whole by the configured converter as the JSON body.
     */
    @POST("users")
    Call<ItemResponse<User>> registro(@Body User user);

    @PUT("users/{id}")
    Call<ItemResponse<User>> update(@Path("id") int id, @Body User user);

    @GET("users/{id}/animales")
    Call<ListResponse<Animal>> favoritos(@Path("id") int id);

    @GET("users/{id}/apadrinados")
    Call<ListResponse<Apadrinado>> apadrinados(@Path("id") int id);

    @GET("users/{id}/protectoras")
    Call<ListResponse<Protectora>> favoritas(@Path("id") int id);

    /**
     * Uses the particulares path with m=home rather than a users path.
     */
    @GET("particulares/{id}/animales?m=home")
    Call<ListResponse<Animal>> animales(@Path("id") int id);

    @POST("users/{id}/perfil")
    Call<BooleanResponse> updateFotoPerfil(@Path("id") int id, @Body User user);

    /**
     * Sends only the email as a form field; the result is reported as a BooleanResponse.
     */
    @POST("users/reset")
    @FormUrlEncoded
    Call<BooleanResponse> passReset(@Field("email") String email);

    /**
     * Same users/{id} template as get, but takes a String, so a Facebook id can fill the path
     * segment.
     */
    @GET("users/{fb_id}")
    Call<ItemResponse<User>> checkFbUser(@Path("fb_id") String fb_id);

    @GET("users/{id}/suscripciones")
    Call<ListResponse<Suscripcion>> suscripciones(@Path("id") int id);

    /**
     * Addressed by the subscription's own id, not the user id, with the changed Suscripcion as the
     * body.
     */
    @PUT("suscripciones/{id}")
    Call<ItemResponse<Suscripcion>> updateSuscripcion(@Path("id") int id, @Body Suscripcion suscripcion);

    @DELETE("suscripciones/{id}")
    Call<ItemResponse<Suscripcion>> cancelSuscripcion(@Path("id") int id);

    /**
     * Lists the payments of the given user id.
     */
    @GET("users/{id}/pagos")
    Call<ListResponse<Pago>> pagos(@Path("id") int id);
}

/*
 * Declares the Retrofit calls for animals: listing and filtering, detail, favourites, visit
 * tracking, contact, sponsorship payment, photo and state changes, and create, update and delete.
 * Each method returns an unexecuted Call, and relative paths resolve against the Retrofit
 * instance's base URL. getNextAnimals follows the absolute link from Pagination.getLinks to load
 * further pages.
 */
package com.selranor.petshelter.api.routes;

import com.selranor.petshelter.api.responses.BooleanResponse;
import com.selranor.petshelter.api.responses.FavResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Interesado;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AnimalRoutes {
    @GET("animales?m=home")
    Call<ListResponse<Animal>> getAnimals();

    /**
     * Each map entry is appended as a query parameter after the fixed m=home. Retrofit rejects a
     * map with a null key or value.
     */
    @GET("animales?m=home")
    Call<ListResponse<Animal>> filtar(@QueryMap Map<String, String> options);

    /**
     * The m=ficha query selects the detail form; getMi requests the same path without it.
     */
    @GET("animales/{id}?m=ficha")
    Call<ItemResponse<Animal>> get(@Path("id") int id);

    /**
     * Both ids fill the path and fuente goes as a form field. The parameters are declared animal
     * first, the reverse of their order in the URL.
     */
    @FormUrlEncoded
    @POST("users/{user}/animales/{animal}")
    Call<FavResponse> favorito(@Path("animal") int animal_id, @Path("user") int user_id, @Field("fuente") String fuente);

    /**
     * Same path as favorito, but a GET, so no form body is sent.
     */
    @GET("users/{user}/animales/{animal}")
    Call<FavResponse> isFavorito(@Path("animal") int animal_id, @Path("user") int user_id);

    /**
     * Returns the raw ResponseBody without conversion; as with any OkHttp body, the caller has to
     * close it.
     */
    @FormUrlEncoded
    @POST("visitas/animales")
    Call<ResponseBody> visita(@Field("id_animal") int id_animal, @Field("id_usuario") int id_user, @Field("fuente") String fuente);

    @FormUrlEncoded
    @POST("animales/{animal}/contactar")
    Call<ItemResponse<Interesado>> contactar(@Path("animal") int animal_id, @Field("id_usuario") int user_id, @Field("tipo") int tipo, @Field("telefono") String telefono, @Field("mensaje") String mensaje, @Field("fuente") String fuente);

    /**
     * Payment data (token, amount, moneda, stripe_account) is sent as form fields. amount is an
     * int, so fractional values must be converted before the call.
     */
    @FormUrlEncoded
    @POST("stripe/apadrinar")
    Call<ItemResponse<Apadrinado>> apadrinar(@Field("id_animal") int animal_id, @Field("id_usuario") int user_id, @Field("token") String token, @Field("amount") int amount, @Field("moneda") String moneda, @Field("stripe_account") String stripe_account, @Field("fuente") String fuente);

    @GET("animales/{id}")
    Call<ItemResponse<Animal>> getMi(@Path("id") int id);

    /**
     * The converter configured on the Retrofit instance serialises the AnimalPost as the request
     * body.
     */
    @POST("animales/{id}/fotos")
    Call<BooleanResponse> saveFotos(@Path("id") int id, @Body AnimalPost animal);

    @POST("animales/{id}/perfil")
    Call<BooleanResponse> updateFotoPerfil(@Path("id") int id, @Body AnimalPost animal);

    @PUT("animales/{id}/estado")
    Call<BooleanResponse> updateEstado(@Path("id") int id, @Body Animal animal);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "animales/{id}/foto", hasBody = true)
    Call<BooleanResponse> deleteFoto(@Path("id") int id, @Field("foto_id") String foto_id);

    @POST("animales")
    Call<ItemResponse<Animal>> registro(@Body AnimalPost animal);

    @PUT("animales/{id}")
    Call<ItemResponse<Animal>> update(@Path("id") int id, @Body AnimalPost animal);

    @DELETE("animales/{id}")
    Call<ItemResponse<Animal>> delete(@Path("id") int id);

    @GET
    Call<ListResponse<Animal>> getNextAnimals(@Url String next);
}

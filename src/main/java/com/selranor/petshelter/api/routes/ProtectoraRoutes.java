/*
 * Declares the Retrofit calls for protectoras: listing, filtering and paging, detail, their
 * animals, favourites, visit tracking, contact messages and donation payments. Each method returns
 * a Call that the caller still has to run. getNextPage takes the absolute link from pagination
 * instead of a relative path.
 */
package com.selranor.petshelter.api.routes;

import com.selranor.petshelter.api.responses.FavResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.Contacto;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.animal.Animal;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ProtectoraRoutes {
    @GET("protectoras?m=home")
    Call<ListResponse<Protectora>> getProtectoras();

    @GET("protectoras/{id}?m=ficha")
    Call<ItemResponse<Protectora>> get(@Path("id") int id);

    /**
     * getAnimales and getAnimalesFicha hit the identical URL with the same m=mps mode, so their
     * responses match.
     */
    @GET("protectoras/{protectora}/animales?m=mps")
    Call<ListResponse<Animal>> getAnimales(@Path("protectora") int protectora);

    @GET("protectoras/{protectora}/animales?m=mps")
    Call<ListResponse<Animal>> getAnimalesFicha(@Path("protectora") int protectora);

    /**
     * Query map entries are added after m=home; a null key or value makes Retrofit throw.
     */
    @GET("protectoras?m=home")
    Call<ListResponse<Protectora>> filtar(@QueryMap Map<String, String> options);

    /**
     * protectora_id comes first in the signature but second in the path; fuente is sent as a form
     * field.
     */
    @FormUrlEncoded
    @POST("users/{user}/protectoras/{protectora}")
    Call<FavResponse> favorita(@Path("protectora") int protectora_id, @Path("user") int user_id, @Field("fuente") String fuente);

    @GET("users/{user}/protectoras/{protectora}")
    Call<FavResponse> isFavorita(@Path("protectora") int protectora_id, @Path("user") int user_id);

    /**
     * The absolute next-page URL overrides the base URL for this call.
     */
    @GET
    Call<ListResponse<Protectora>> getNextPage(@Url String next);

    /**
     * No converter is applied; the returned ResponseBody must be closed by the caller.
     */
    @FormUrlEncoded
    @POST("visitas/protectoras")
    Call<ResponseBody> visita(@Field("id_protectora") int id_protectora, @Field("id_usuario") int id_user, @Field("fuente") String fuente);

    @FormUrlEncoded
    @POST("protectoras/{protectora}/contactar")
    Call<ItemResponse<Contacto>> contactar(@Path("protectora") int protectora_id, @Field("id_usuario") int user_id, @Field("mensaje") String mensaje, @Field("fuente") String fuente);

    /**
     * Like apadrinar, but it also sends tipo. amount is an int, so it must already be in whatever
     * unit the server expects.
     */
    @FormUrlEncoded
    @POST("stripe/donar")
    Call<ItemResponse<Pago>> donar(@Field("id_protectora") int protectora_id, @Field("id_usuario") int user_id, @Field("token") String token, @Field("amount") int amount, @Field("moneda") String moneda, @Field("stripe_account") String stripe_account, @Field("tipo") int tipo, @Field("fuente") String fuente);
}

/*
 * Wraps shelter-related requests to SelranorApplication.apiManager: listing, paging and filtering
 * shelters, loading one shelter, favourites, contact, visits, donations and a shelter's animal
 * lists. Each method starts an asynchronous Retrofit call. Every method except visita reports back
 * only through the listener it receives. A 2xx reply passes the unwrapped body data on, any other
 * status shows a message extracted by ResponseApi, and transport errors go to onFailure with the
 * Throwable. Shelter list replies carry a next-page URL that getNextPage consumes, with the empty
 * string meaning there is no further page.
 */
package com.selranor.petshelter.mvp.interactor;

import com.selranor.petshelter.SelranorApplication;
import com.selranor.petshelter.api.ResponseApi;
import com.selranor.petshelter.api.responses.FavResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.Contacto;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.ProtectoraMVP;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProtectoraInteractor implements ProtectoraMVP.Interactor {

    /**
     * Loads the first page of shelters; the listener receives the list plus the URL of the
     * following page.
     */
    @Override
    public void getProtectorasList(final OnFinishedListener listener) {
        SelranorApplication.apiManager.getProtectoras(new Callback<ListResponse<Protectora>>() {
            @Override
            public void onResponse(Call<ListResponse<Protectora>> call, Response<ListResponse<Protectora>> response) {
                if(response.isSuccessful()) {
                    // Setting next to the empty string on the last page is what tells the caller
                    // to stop calling getNextPage.
                    String next = response.body().isLastPage()?"":response.body().getNext();
                    listener.onFinished(response.body().getLista(), next);
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Protectora>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Fetches the page at a URL previously handed out by getProtectorasList, filtrar or an earlier
     * getNextPage. Results go to a separate listener method, onNextFinished, rather than
     * onFinished.
     */
    @Override
    public void getNextPage(final OnNextFinishedListener listener, String url) {
        SelranorApplication.apiManager.getNextProtectoras(url, new Callback<ListResponse<Protectora>>() {
            @Override
            public void onResponse(Call<ListResponse<Protectora>> call, Response<ListResponse<Protectora>> response) {
                if(response.isSuccessful()) {
                    String next = response.body().isLastPage()?"":response.body().getNext();
                    listener.onNextFinished(response.body().getLista(), next);
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Protectora>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Loads a single shelter by id and hands the unwrapped item to the listener.
     */
    @Override
    public void getProtectoraData(final OnFinishedGetDataListener listener, int id) {
        SelranorApplication.apiManager.getProtectora(id, new Callback<ItemResponse<Protectora>>() {
            @Override
            public void onResponse(Call<ItemResponse<Protectora>> call, Response<ItemResponse<Protectora>> response) {
                if(response.isSuccessful()) {
                    listener.onFinished(response.body().get());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Protectora>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Sends the filter map to the server and reports the first filtered page through the same
     * onFinished as the unfiltered list; its next URL is paged with getNextPage as well.
     */
    @Override
    public void filtrar(final OnFinishedListener listener, Map<String, String> filtros) {
        SelranorApplication.apiManager.filtrarProtectoras(filtros, new Callback<ListResponse<Protectora>>() {
            @Override
            public void onResponse(Call<ListResponse<Protectora>> call, Response<ListResponse<Protectora>> response) {
                if(response.isSuccessful()){
                    String next = response.body().isLastPage()?"":response.body().getNext();
                    listener.onFinished(response.body().getLista(), next);
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Protectora>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Sends the shelter and user ids, then passes on the favourite state and follower count as
     * returned by the server instead of computing them locally.
     */
    @Override
    public void addToFavList(final OnFavFinishedListener listener, int refuId, int userId) {
        SelranorApplication.apiManager.favorita(refuId, userId, new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                if(response.isSuccessful()) {
                    // Both values come from the same FavResponse body, which is read only after
                    // the 2xx check.
                    listener.onFavFinished(response.body().isFavByUser(), response.body().getNumSeguidores());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Only reads the favourite flag for this shelter and user; unlike addToFavList, it reports no
     * follower count.
     */
    @Override
    public void isFavByUser(final OnIsFavByUSerFinishedListener listener, int refuId, int userId) {
        SelranorApplication.apiManager.isFavorita(refuId, userId, new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
              if(response.isSuccessful()) {
                  listener.onIsFavFinished(response.body().isFavByUser());
              }else {
                  listener.showError(ResponseApi.create(response).getMessage());
              }
            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    @Override
    public void contactar(final OnContactFinishedListener listener, int refuId, int userId, String msg) {
        SelranorApplication.apiManager.contactar(refuId, userId, msg, new Callback<ItemResponse<Contacto>>() {
            @Override
            public void onResponse(Call<ItemResponse<Contacto>> call, Response<ItemResponse<Contacto>> response) {
                if(response.isSuccessful()) {
                    // The Contacto returned in the body is not read; the listener only learns that
                    // the request succeeded.
                    listener.onContactFinished(true);
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Contacto>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Takes no listener, so the caller receives no result, and both callbacks ignore the outcome.
     */
    @Override
    public void visita(int refuId, int userId) {
        SelranorApplication.apiManager.visitaProtectora(refuId, userId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Forwards the token, importe, moneda, idStripe and tipo unchanged to the server. On a 2xx
     * reply the returned Pago is not read, and the listener is only told that the donation
     * finished.
     */
    @Override
    public void donar(final OnDonationFinishedListener listener, int refuId, int userId, String token, int importe, String moneda, String idStripe, int tipo) {
        SelranorApplication.apiManager.donar(refuId, userId, token, importe, moneda, idStripe, tipo, new Callback<ItemResponse<Pago>>() {
            @Override
            public void onResponse(Call<ItemResponse<Pago>> call, Response<ItemResponse<Pago>> response) {
               if(response.isSuccessful()) {
                   listener.onDonateFinished();
               }else {
                   listener.showError(ResponseApi.create(response).getMessage());
               }
            }

            @Override
            public void onFailure(Call<ItemResponse<Pago>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Delivers a single list with no next URL, so these animals are not paged by this class.
     * getAnimalesFichaList handles its reply the same way and differs only in the apiManager
     * endpoint it calls.
     */
    @Override
    public void getAnimalesList(final OnListFinishedListener<Animal> listener, int refuId) {
        SelranorApplication.apiManager.getAnimales(refuId, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()) {
                    listener.onFinished(response.body().getLista());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Uses getAnimalesFicha on apiManager, with the same success and error handling as
     * getAnimalesList.
     */
    @Override
    public void getAnimalesFichaList(final OnListFinishedListener<Animal> listener, int refuId) {
        SelranorApplication.apiManager.getAnimalesFicha(refuId, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()) {
                    listener.onFinished(response.body().getLista());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable throwable) {
                listener.onFailure(throwable);
            }
        });
    }
}

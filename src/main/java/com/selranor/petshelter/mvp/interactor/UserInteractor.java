/*
 * Runs a user's account requests through SelranorApplication.apiManager: profile and photo
 * updates, lists of favourites, shelters, payments, subscriptions, apadrinados and animals,
 * subscription changes and password reset. Every method is asynchronous and reports only through
 * the listener it receives. A 2xx reply passes the unwrapped list or item on, and transport errors
 * go to onError with the Throwable. Non-2xx replies show a message built by ResponseApi, except in
 * resetPass, which calls showError with no argument. The list methods take a user id and return
 * one list without reading any next-page data.
 */
package com.selranor.petshelter.mvp.interactor;

import com.selranor.petshelter.SelranorApplication;
import com.selranor.petshelter.api.ResponseApi;
import com.selranor.petshelter.api.responses.BooleanResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInteractor implements UserMVP.Interactor{

    /**
     * Sends the edited User and passes the server's returned copy to onSuccesUpdate, so what the
     * caller receives is the server's version, not the object it passed in.
     */
    @Override
    public void update(final OnUpdateFinishedListener listener, User usr) {
        SelranorApplication.apiManager.updateUser(usr, new Callback<ItemResponse<User>>() {
            @Override
            public void onResponse(Call<ItemResponse<User>> call, Response<ItemResponse<User>> response) {
                // isSuccessful covers any 2xx status, and the body is only read after this check.
                if(response.isSuccessful()) {
                    listener.onSuccesUpdate(response.body().get());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<User>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * The user id selects the list; the animals come back whole through onSuccesFavList, with no
     * paging.
     */
    @Override
    public void getFavList(final OnFavListFinishedListener listener, int userId) {
        SelranorApplication.apiManager.favoritos(userId, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
              if(response.isSuccessful()) {
                  listener.onSuccesFavList(response.body().getLista());
              }else {
                  listener.showError(ResponseApi.create(response).getMessage());
              }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Returns the user's shelters as a single list; unlike
     * ProtectoraInteractor.getProtectorasList, no next URL is passed on.
     */
    @Override
    public void getProtectorasList(final OnProtectorasListFinishedListener listener, int userId) {
        SelranorApplication.apiManager.protectoras(userId, new Callback<ListResponse<Protectora>>() {
            @Override
            public void onResponse(Call<ListResponse<Protectora>> call, Response<ListResponse<Protectora>> response) {
                if(response.isSuccessful()) {
                    listener.onSuccesProtectorasList(response.body().getLista());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Protectora>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * The user's Pago items are delivered as one list through onSuccesPagos, using the same
     * ResponseApi error path as the other lists.
     */
    @Override
    public void getPagos(final OnPagosFinishedListener listener, int userId) {
        SelranorApplication.apiManager.pagos(userId, new Callback<ListResponse<Pago>>() {
            @Override
            public void onResponse(Call<ListResponse<Pago>> call, Response<ListResponse<Pago>> response) {
               if(response.isSuccessful()) {
                   listener.onSuccesPagos(response.body().getLista());
               }else {
                   listener.showError(ResponseApi.create(response).getMessage());
               }
            }

            @Override
            public void onFailure(Call<ListResponse<Pago>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Loads the user's Suscripcion list; each item has the type that updateSuscripcion and
     * cancelSuscripcion accept.
     */
    @Override
    public void getSuscripciones(final OnSuscripcionesFinishedListener listener, int userId) {
        SelranorApplication.apiManager.suscripciones(userId, new Callback<ListResponse<Suscripcion>>() {
            @Override
            public void onResponse(Call<ListResponse<Suscripcion>> call, Response<ListResponse<Suscripcion>> response) {
               if(response.isSuccessful()) {
                   listener.onSuccesSuscripciones(response.body().getLista());
               }else {
                   listener.showError(ResponseApi.create(response).getMessage());
               }
            }

            @Override
            public void onFailure(Call<ListResponse<Suscripcion>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Returns the user's Apadrinado items as one unpaged list through onSuccesApadrinados.
     */
    @Override
    public void getApadrinados(final OnApadrinadosFinishedListener listener, int userId) {
        SelranorApplication.apiManager.apadrinados(userId, new Callback<ListResponse<Apadrinado>>() {
            @Override
            public void onResponse(Call<ListResponse<Apadrinado>> call, Response<ListResponse<Apadrinado>> response) {
              if(response.isSuccessful()) {
                  listener.onSuccesApadrinados(response.body().getLista());
              }else {
                  listener.showError(ResponseApi.create(response).getMessage());
              }
            }

            @Override
            public void onFailure(Call<ListResponse<Apadrinado>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Same pattern as getFavList, but calls the animales endpoint and reports through
     * onSuccesAnimales.
     */
    @Override
    public void getAnimales(final OnAnimalesFinishedListener listener, int userId) {
        SelranorApplication.apiManager.animales(userId, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()) {
                    listener.onSuccesAnimales(response.body().getLista());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Sends the Suscripcion and reports the Suscripcion returned by the server, not the object
     * that was sent.
     */
    @Override
    public void updateSuscripcion(final OnUpdatedSuscriptionFinishedListener listener, Suscripcion suscripcion) {
        SelranorApplication.apiManager.updateSuscripcion(suscripcion, new Callback<ItemResponse<Suscripcion>>() {
            @Override
            public void onResponse(Call<ItemResponse<Suscripcion>> call, Response<ItemResponse<Suscripcion>> response) {
                if(response.isSuccessful()) {
                    listener.onSuccesUpdateSuscription(response.body().get());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Suscripcion>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Follows the same pattern as updateSuscripcion but calls cancelSuscripcion and reports
     * through onSuccesCancelSuscription.
     */
    @Override
    public void cancelSuscripcion(final OnCanceledSuscriptionFinishedListener listener, Suscripcion suscripcion) {
        SelranorApplication.apiManager.cancelSuscripcion(suscripcion, new Callback<ItemResponse<Suscripcion>>() {
            @Override
            public void onResponse(Call<ItemResponse<Suscripcion>> call, Response<ItemResponse<Suscripcion>> response) {
                if(response.isSuccessful()) {
                    listener.onSuccesCancelSuscription(response.body().get());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Suscripcion>> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Sends the User for the photo change. The listener then gets two values from the
     * BooleanResponse body: the response flag and the value from getNewFoto.
     */
    @Override
    public void updateFotoPerfil(final OnUpdatedFotoPerfilFinishedListener listener, User usr) {
        SelranorApplication.apiManager.updateUserFotoPerfil(usr, new Callback<BooleanResponse>() {
            @Override
            public void onResponse(Call<BooleanResponse> call, Response<BooleanResponse> response) {
                if(response.isSuccessful()) {
                    // Both values are passed on as the server sent them, so a 2xx reply can still
                    // carry a false flag.
                    listener.onSuccesUpdateFotoPerfil(response.body().getResponse(), response.body().getNewFoto());
                }else {
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<BooleanResponse> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Requests a password reset for the given email. The listener receives the isReset flag from
     * the body, so a 2xx reply can still report false.
     */
    @Override
    public void resetPass(final OnPassResetListener listener, String email) {
        SelranorApplication.apiManager.passReset(email, new Callback<BooleanResponse>() {
            @Override
            public void onResponse(Call<BooleanResponse> call, Response<BooleanResponse> response) {
                if(response.isSuccessful()) {
                    listener.onPassReset(response.body().isReset());
                }else {
                    // A non-2xx reply reaches showError with no argument, so no server error text
                    // is shown here, unlike every other method in this class.
                    listener.showError();
                }
            }

            @Override
            public void onFailure(Call<BooleanResponse> call, Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }
}

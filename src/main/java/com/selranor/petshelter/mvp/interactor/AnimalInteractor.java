/*
 * Wraps calls to the shared apiManager for animal lists, single animals, favourites, contact
 * requests, sponsorship, saving, deleting, status and photos. Each method sends one asynchronous
 * request and reports back through the listener passed in. Every onResponse checks isSuccessful: a
 * successful reply is unwrapped from its body and handed to the listener's success method, while
 * an error reply becomes a message built by ResponseApi.create. Transport failures reach the
 * listener through onFailure, showError or onError, depending on the method. The class holds no
 * state, so calls are independent and may be in flight at the same time.
 */
package com.selranor.petshelter.mvp.interactor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.selranor.petshelter.SelranorApplication;
import com.selranor.petshelter.api.ResponseApi;
import com.selranor.petshelter.api.responses.BooleanResponse;
import com.selranor.petshelter.api.responses.FavResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Interesado;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields and returns nothing; every result is delivered only through listener callbacks.
 */
public class AnimalInteractor implements AnimalMVP.Interactor {

    @Override
    public void getAnimalList(final AnimalMVP.Interactor.OnFinishedListener listener) {
        SelranorApplication.apiManager.getAnimals(new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()){
                    // On the last page the next-page value becomes an empty string, so the
                    // listener gets "" instead of a link; otherwise getNext() is passed on
                    // unchanged.
                    String nextPage = response.body().isLastPage()?"":response.body().getNext();
                    listener.onFinished(response.body().getLista(),nextPage);
                }else{ listener.showError(ResponseApi.create(response).getMessage());}
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void getNextPage(final OnNextFinishedListener listener, String nextPage) {
        // nextPage is the value an earlier callback produced, handed to getNextAnimals as is.
        // Replies go to onNextFinished, a separate callback from the first page's onFinished, with
        // the same empty-string rule for the last page.
        SelranorApplication.apiManager.getNextAnimals(nextPage,new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()){
                    String nextPageUrl = response.body().isLastPage()?"":response.body().getNext();
                    listener.onNextFinished(response.body().getLista(),nextPageUrl);
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable t) {
                listener.onFailure(t);
            }
        });

    }

    @Override
    public void filtrar(final OnFinishedListener listener, Map<String, String> filtros) {
        // filtros is passed to the API as the filter map. Results use the same onFinished as the
        // unfiltered list, so the listener cannot tell the two apart.
        SelranorApplication.apiManager.filtrar(filtros, new Callback<ListResponse<Animal>>() {
            @Override
            public void onResponse(Call<ListResponse<Animal>> call, Response<ListResponse<Animal>> response) {
                if(response.isSuccessful()){
                    String nextPageUrl = response.body().isLastPage()?"":response.body().getNext();
                    listener.onFinished(response.body().getLista(),nextPageUrl);
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Animal>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void getAnimalData(final OnFinishedGetDataListener listener, int animalId) {
        // Unwraps the single animal with get() from the item wrapper.
        SelranorApplication.apiManager.getAnimal(animalId, new Callback<ItemResponse<Animal>>() {
            @Override
            public void onResponse(Call<ItemResponse<Animal>> call, Response<ItemResponse<Animal>> response) {
                if(response.isSuccessful()){
                    listener.onFinished(response.body().get());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Animal>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void getMiAnimalData(final OnFinishedGetDataListener listener, int animalId) {
        // Differs from getAnimalData only in the apiManager method used; both report to the same
        // listener type.
        SelranorApplication.apiManager.getMiAnimal(animalId, new Callback<ItemResponse<Animal>>() {
            @Override
            public void onResponse(Call<ItemResponse<Animal>> call, Response<ItemResponse<Animal>> response) {
                if(response.isSuccessful()){
                    listener.onFinished(response.body().get());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Animal>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void addToFavList(final OnFavFinishedListener listener, int animal_id, int user_id) {
        SelranorApplication.apiManager.favorito(animal_id, user_id, new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                if(response.isSuccessful()){
                    // Both the favourite flag and the count from the reply are passed on.
                    listener.onFavFinished(response.body().isFavByUser(),response.body().getNumSeguidores());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }

            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable t) {
             listener.onFailure(t);
            }
        });
    }

    @Override
    public void isFavByUser(final OnIsFavByUSerFinishedListener listener, int animal_id, int user_id) {
        SelranorApplication.apiManager.isFavorito(animal_id, user_id, new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                if(response.isSuccessful()){
                    // Only the flag is passed on here; FavResponse's count is not read.
                    listener.onIsFavFinished(response.body().isFavByUser());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable t) {
             listener.onFailure(t);
            }
        });
    }

    @Override
    public void contactar(final OnContactFinishedListener listener, int animal_id, int user_id, int tipo_interesado, String telefono, String mensaje) {
        // All five values are forwarded as given.
        SelranorApplication.apiManager.interesar(animal_id, user_id, tipo_interesado, telefono, mensaje, new Callback<ItemResponse<Interesado>>() {
            @Override
            public void onResponse(Call<ItemResponse<Interesado>> call, Response<ItemResponse<Interesado>> response) {
                if(response.isSuccessful()){
                    // The Interesado in the body is ignored, and success is always reported as
                    // true.
                    listener.onContactFinished(true);
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Interesado>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void visita(int animal_id, int user_id) {
        // No listener is taken and both callbacks are empty, so replies and failures are dropped
        // without any effect.
        SelranorApplication.apiManager.visitaAnimal(animal_id, user_id, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void apadrinar(final OnApadrinarFinishedListener listener, int animal_id, int userId, String token, int cantidad, String moneda, String idStripe) {
        // Every argument is forwarded unchanged; the created Apadrinado is unwrapped with get() on
        // success.
        SelranorApplication.apiManager.apadrinar(animal_id, userId, token, cantidad,moneda, idStripe, new Callback<ItemResponse<Apadrinado>>() {
            @Override
            public void onResponse(Call<ItemResponse<Apadrinado>> call, Response<ItemResponse<Apadrinado>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccesApadrinar(response.body().get());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }

            }

            @Override
            public void onFailure(Call<ItemResponse<Apadrinado>> call, Throwable t) {
                // Transport failures go through showError with the exception text, so the listener
                // sees them the same way as server error messages; this method never calls
                // onFailure.
                listener.showError(t.getMessage().toString());
            }
        });
    }

    @Override
    public void guardar(final OnStoreFinishedListener listener, AnimalPost animalPost) {
        SelranorApplication.apiManager.guardarAnimal(animalPost, new Callback<ItemResponse<Animal>>() {
            @Override
            public void onResponse(Call<ItemResponse<Animal>> call, Response<ItemResponse<Animal>> response) {
                if (response.isSuccessful()) {
                    listener.onFinished(response.body().get());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Animal>> call, Throwable t) {
                // As in apadrinar, a network failure is reported through showError rather than
                // onFailure.
                listener.showError(t.getMessage().toString());
            }
        });
    }

    @Override
    public void delete(final OnDeleteFinishedListener listener, final Animal animal) {
        SelranorApplication.apiManager.eliminarAnimal(animal, new Callback<ItemResponse<Animal>>() {
            @Override
            public void onResponse(Call<ItemResponse<Animal>> call, Response<ItemResponse<Animal>> response) {
                if (response.isSuccessful()) {
                    // Passes back the animal it was given, not anything from the response body.
                    listener.onDeleteFinished(animal);
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<ItemResponse<Animal>> call, Throwable t) {
                // Logs under the tag ERROR before handing the throwable to onFailure.
                Log.e("ERROR", t.getMessage());
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void update(final onUpdateFinishedListener listener, AnimalPost animalPost) {
        SelranorApplication.apiManager.updateAnimal(animalPost, new Callback<ItemResponse<Animal>>() {
            @Override
            public void onResponse(Call<ItemResponse<Animal>> call, Response<ItemResponse<Animal>> response) {
                if (response.isSuccessful()) {
                    // The listener gets the animal returned by the server, not the AnimalPost that
                    // was sent.
                    listener.onUpdateFinished(response.body().get());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }

            }

            @Override
            public void onFailure(Call<ItemResponse<Animal>> call, Throwable t) {
                // Network failure again goes through showError with the exception text.
                listener.showError(t.getMessage().toString());
            }
        });
    }

    @Override
    public void updateEstado(final OnUpdateEstadoFinishedListener listener, final Animal animal) {
        SelranorApplication.apiManager.updateEstado(animal, new Callback<BooleanResponse>() {
            @Override
            public void onResponse(@NonNull Call<BooleanResponse> call, @NonNull Response<BooleanResponse> response) {
                if (response.isSuccessful()) {
                    // Returns the animal that was passed in, together with registrarAdopcion()
                    // read from the body.
                    listener.onUpdateFinished(animal, response.body().registrarAdopcion());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }

            }

            @Override
            public void onFailure(Call<BooleanResponse> call, Throwable t) {
                listener.showError(t.getMessage().toString());
            }
        });
    }

    @Override
    public void deleteFoto(final OnDeleteFotoFinishedListener listener, Animal animal,final String fotoRef) {
        // fotoRef selects which of the animal's photos to remove; the listener gets the isDeleted
        // flag from the body.
        SelranorApplication.apiManager.deleteFotoAnimal(animal, fotoRef, new Callback<BooleanResponse>() {
            @Override
            public void onResponse(Call<BooleanResponse> call, Response<BooleanResponse> response) {
                if(response.isSuccessful()){
                    listener.onDeleteFotoFinished(response.body().isDeleted());
                }else{
                    listener.showError(ResponseApi.create(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<BooleanResponse> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    @Override
    public void updateFotoPerfil(final OnUpdatedFotoPerfilFinishedListener listener, AnimalPost post) {
        // Error replies are wrapped in a new Exception, so both HTTP errors and transport failures
        // reach the single onError callback, with the text available through getMessage().
        SelranorApplication.apiManager.updateAnimalFotoPerfil(post, new Callback<BooleanResponse>() {
            @Override
            public void onResponse(Call<BooleanResponse> call, Response<BooleanResponse> response) {
                if(response.isSuccessful()){
                    // Passes on both the response flag and the new foto value; the flag alone does
                    // not stop the foto from being delivered.
                    listener.onSuccesUpdateFotoPerfil(response.body().getResponse(),response.body().getNewFoto());
                }else{
                    listener.onError(new Exception(ResponseApi.create(response).getMessage()));
                }
            }

            @Override
            public void onFailure(Call<BooleanResponse> call, Throwable t) {
                listener.onError(t);
            }
        });
    }

    @Override
    public void saveFotos(final OnSavedFotosFinishedListener listener, AnimalPost post) {
        SelranorApplication.apiManager.saveFotos(post, new Callback<BooleanResponse>() {
            @Override
            public void onResponse(Call<BooleanResponse> call, Response<BooleanResponse> response) {
                if(response.isSuccessful()){
                    // numAdded() is the count from the body. Errors follow the same
                    // Exception-wrapping path as updateFotoPerfil.
                    listener.onSavedFotosPerfil(response.body().numAdded());
                }else{
                    listener.onError(new Exception(ResponseApi.create(response).getMessage()));
                }
            }

            @Override
            public void onFailure(Call<BooleanResponse> call, Throwable t) {
                listener.onError(t);
            }
        });
    }


}

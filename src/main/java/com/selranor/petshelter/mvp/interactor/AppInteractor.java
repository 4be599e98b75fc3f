/*
 * Sends app version checks and test animal posts to the shared SelranorApplication.apiManager,
 * then turns each asynchronous Retrofit result into calls on the listener passed in. Neither
 * method returns a value, so results reach the caller only through that listener once the request
 * completes. Transport failures are logged and reported with the same fixed text that checkVersion
 * shows for unexpected status codes.
 */
package com.selranor.petshelter.mvp.interactor;

import android.util.Log;

import com.selranor.petshelter.SelranorApplication;
import com.selranor.petshelter.api.ResponseApi;
import com.selranor.petshelter.api.responses.MessageResponse;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interfaces.AppMVP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInteractor implements AppMVP.Interactor{

    @Override
    public void checkVersion(final OnCheckVersionFinishedListener listener, int version) {
        SelranorApplication.apiManager.checkVersion(version, new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // Dispatch is on the exact HTTP status, not on isSuccessful. For example, 200 lets
                // the app continue, 202 shows the message from the body, 409 asks for an update,
                // and any other code such as 404 or 500 falls to the generic text.
                switch(response.code()) {
                    case 200:
                        listener.canContinue();
                        break;
                    case 202:
                        listener.showMessage(response.body().getMessage());
                        break;
                    case 409:
                        listener.needUpdate();
                        break;
                    default:
                        listener.showMessage("Fallo al conectar con el servidor");
                        break;
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable throwable) {
                Log.i("STATUS", throwable.getMessage());
                listener.showMessage("Fallo al conectar con el servidor");
            }
        });
    }

    @Override
    public void prueba(final OnPruebaFinishedListener listener, AnimalPost animal) {
        SelranorApplication.apiManager.prueba(animal, new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // Any 2xx reply shows the fixed text Ok; otherwise the message shown is the one
                // ResponseApi builds from the failed response.
                listener.showMessage(response.isSuccessful() ? "Ok" : ResponseApi.create(response).getMessage());
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable throwable) {
                Log.i("STATUS", throwable.getMessage());
                listener.showMessage("Fallo al conectar con el servidor");
            }
        });
    }
}

/*
 * Registers and logs in users through SelranorApplication.apiManager and reports the outcome to
 * the listener passed in. On success, both calls hand over the User unwrapped from the server's
 * item response. A non-2xx reply shows a message built by ResponseApi. Transport failures are
 * forwarded unchanged to onError.
 */
package com.selranor.petshelter.mvp.interactor;

import com.selranor.petshelter.SelranorApplication;
import com.selranor.petshelter.api.ResponseApi;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interfaces.LoginMVP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginInteractor implements LoginMVP.Interactor {

    @Override
    public void validateRegisterData(final OnRegisterFinishedListener listener, User user) {
        SelranorApplication.apiManager.registro(user, new Callback<ItemResponse<User>>() {
            @Override
            public void onResponse(Call<ItemResponse<User>> call, Response<ItemResponse<User>> response) {
                if(response.isSuccessful()){
                    User usr=response.body().get();
                    // A registered user goes to onFacebookRegister only when all three conditions
                    // hold: sexo is not D, provincia is non-zero and pais is non-null. For
                    // example, sexo D, or provincia 0 with any sexo, sends the user to
                    // onSuccessRegister instead.
                    if(!"D".equals(usr.getSexo()) && usr.getProvincia()!=0 && usr.getPais()!=null) {
                        listener.onFacebookRegister(usr);
                    }else{
                        listener.onSuccessRegister(usr);
                    }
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

    @Override
    public void login(final OnLoginFinishedListener listener, String email, String password) {
        SelranorApplication.apiManager.login(email, password, new Callback<ItemResponse<User>>() {
            @Override
            public void onResponse(Call<ItemResponse<User>> call, Response<ItemResponse<User>> response) {
                if(response.isSuccessful()){
                    // The body is read only after isSuccessful confirms a 2xx status, and the User
                    // inside the item wrapper is passed on as received.
                    listener.onSuccessLogin(response.body().get());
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

    @Override
    public void attemptFacebookLogin(OnLoginFacebookFinishedListener listener, User user) {

    }

}

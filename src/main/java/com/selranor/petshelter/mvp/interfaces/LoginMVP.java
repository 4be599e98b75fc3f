/*
 * Declares the login contract. The presenter handles email login, Facebook login, registration,
 * password reset and logout. The interactor reports each outcome through its listener, and the
 * view receives the resulting User or an error message.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selranor.petshelter.models.User;

public interface LoginMVP {
    interface Presenter {
        void attemptLogin(String email, String password);

        void attemptLoginFacebook();

        void attemptRegistro(User user);

        void resetPass(String email);

        void detachView();

        void logout();

        /**
         * It takes Android's requestCode, resultCode and Intent, so the hosting screen has to
         * forward its activity results to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View {
        void goHome(User user);

        Activity getActivity();

        Context getContext();

        void successLogin(User user);

        void loginFailed();

        void successRegister(User user);

        void showToast(String msg);

        void loginValidatorError(String msg);

        void closeDialog();
    }

    interface Interactor {
        void login(OnLoginFinishedListener onLoginFinishedListener, String email, String password);

        void validateRegisterData(OnRegisterFinishedListener onRegisterFinishedListener, User u);

        /**
         * Takes a User instead of email and password; the outcome arrives through
         * onSuccessFacebookLogin.
         */
        void attemptFacebookLogin(OnLoginFacebookFinishedListener onLoginFacebookFinishedListener, User user);

        /**
         * validatorError is kept separate from showError and matches View.loginValidatorError, so
         * input-check messages can be shown apart from server errors.
         */
        interface OnLoginFinishedListener {
            void onSuccessLogin(User user);

            void onError(Throwable t);

            void validatorError(String msg);

            void showError(String msg);
        }

        interface OnLoginFacebookFinishedListener {
            void onSuccessFacebookLogin(User user);

            void onError(Throwable t);

            void showError(String msg);
        }

        /**
         * Has two success paths, onSuccessRegister and onFacebookRegister, so a caller has to
         * handle both.
         */
        interface OnRegisterFinishedListener {
            void onSuccessRegister(User user);

            void onFacebookRegister(User user);

            void onError(Throwable t);

            void showError(String msg);
        }

    }
}

/*
 * Sends an edited User from a LocationFormMVP view through a UserInteractor and, on success, logs
 * the same "usuario_mod" analytics event with the user id as PerfilPresenter before passing the
 * saved user to lView. Error messages and failures become toasts.
 */
package com.selranor.petshelter.mvp.presenter;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.LocationFormMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

public class UserPresenter implements UserMVP.Presenter, UserMVP.Interactor.OnUpdateFinishedListener {

    private LocationFormMVP.View lView;
    private UserInteractor interactor;
    private FirebaseAnalytics mFirebaseAnalytics;
    private User mUser;

    public UserPresenter(LocationFormMVP.View view) {
        lView = view;
        interactor = new UserInteractor();
        // lView must be non-null at construction, since its context supplies the analytics
        // instance, and every callback uses it without a null check.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(lView.getContext());
    }

    @Override
    public void update(User user) {
        interactor.update(this, user);
    }

    @Override
    public void showError(String message) {
        lView.showToast(message);
    }

    @Override
    public void onError(Throwable t) {
        lView.showToast("Ha ocurrido un error. ERR: " + t.getMessage());
    }

    @Override
    public void onSuccesUpdate(User user) {
        //Objeto para almacenar datos
        Bundle bundle = new Bundle();
        //ID del usuario
        bundle.putInt("id_usuario", user.getId());
        //Enviar nuevo evento con el Bundle modificado
        mFirebaseAnalytics.logEvent("usuario_mod", bundle);

        lView.succesUpdate(user);
    }


}

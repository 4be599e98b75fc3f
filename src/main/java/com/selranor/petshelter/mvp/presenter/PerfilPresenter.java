/*
 * Sends an edited User through a UserInteractor and, on success, logs a "usuario_mod" analytics
 * event holding the user id before handing the saved user back to the view. Errors become toasts,
 * and mView is used without null checks, so it must stay valid while a request is pending.
 */
package com.selranor.petshelter.mvp.presenter;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.PerfilMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

public class PerfilPresenter implements UserMVP.Presenter, UserMVP.Interactor.OnUpdateFinishedListener {

    private PerfilMVP.View mView;
    private UserInteractor interactor;
    private FirebaseAnalytics mFirebaseAnalytics;
    private User mUser;

    public PerfilPresenter(PerfilMVP.View view) {
        mView = view;
        interactor = new UserInteractor();
        // The analytics instance is taken from the view's context, so the view must be non-null
        // when the presenter is built.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mView.getContext());
    }

    @Override
    public void update(User user) {
        interactor.update(this, user);
    }

    @Override
    public void showError(String message) {
        mView.showToast(message);
    }

    @Override
    public void onError(Throwable t) {
        mView.showToast("Ha ocurrido un error. ERR: " + t.getMessage());
    }

    @Override
    public void onSuccesUpdate(User user) {
        //Objeto para almacenar datos
        Bundle bundle = new Bundle();
        //ID del usuario
        bundle.putInt("id_usuario", user.getId());
        //Enviar nuevo evento con el Bundle modificado
        mFirebaseAnalytics.logEvent("usuario_mod", bundle);

        mView.succesUpdate(user);
    }
}

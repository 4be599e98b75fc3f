/*
 * Loads a user's subscriptions and edits, cancels or restores them through a UserInteractor,
 * updating the list view with the results. Each action, and each edit or cancel success, first
 * logs an analytics event whose bundle holds id_usuario and id_protectora, plus id_animal when the
 * tipo is "A". Analytics calls run whether or not a view is attached, while the view calls in the
 * callbacks are skipped after detachView.
 */
package com.selranor.petshelter.mvp.presenter;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.SuscripcionesMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class SuscripcionPresenter implements SuscripcionesMVP.Presenter,
                                        UserMVP.Interactor.OnSuscripcionesFinishedListener,
                                        UserMVP.Interactor.OnUpdatedSuscriptionFinishedListener,
                                        UserMVP.Interactor.OnCanceledSuscriptionFinishedListener {

    private SuscripcionesMVP.View mView;

    /**
     * There is one interactor per presenter, and every request passes this object as its listener.
     */
    private UserMVP.Interactor userInteractor = new UserInteractor();
    private FirebaseAnalytics mFirebaseAnalytics;

    public SuscripcionPresenter(SuscripcionesMVP.View view) {
        mView = view;
        // The analytics instance comes from the view's context, so the view must be non-null at
        // construction.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mView.getContext());
    }

    /**
     * Destruye la instancia de la vista
     */
    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getSuscripcionesFromServer(int id_usuario) {
        userInteractor.getSuscripciones(this, id_usuario);
    }

    @Override
    public void updateSuscripcion(Suscripcion suscripcion) {
        //Al modificar una suscripción, registrar evento
        Bundle bundle = new Bundle();
        bundle.putInt("id_usuario", suscripcion.getId_usuario());
        bundle.putInt("id_protectora", suscripcion.getId_protectora());
        // getTipo() must not be null, since equals is called on it. For example, id_usuario 5,
        // id_protectora 2, id_animal 9 with tipo "A" gives a bundle of three ints, while any other
        // tipo gives only id_usuario and id_protectora.
        if(suscripcion.getTipo().equals("A")) {
            bundle.putInt("id_animal", suscripcion.getId_animal());
        }
        mFirebaseAnalytics.logEvent("modificar_suscripcion", bundle);

        // The event is logged before the request, so it is recorded even if the update later
        // fails.
        userInteractor.updateSuscripcion(this, suscripcion);
    }

    @Override
    public void cancelSuscripcion(Suscripcion suscripcion) {
        //Al cancelar una suscripción, registrar evento
        Bundle bundle = new Bundle();
        bundle.putInt("id_usuario", suscripcion.getId_usuario());
        bundle.putInt("id_protectora", suscripcion.getId_protectora());
        if(suscripcion.getTipo().equals("A")) {
            bundle.putInt("id_animal", suscripcion.getId_animal());
        }
        mFirebaseAnalytics.logEvent("anular_suscripcion", bundle);

        userInteractor.cancelSuscripcion(this,suscripcion);
    }

    @Override
    public void restoreSuscripcion(Suscripcion suscripcion) {
        //Al reanudar una suscripción, registrar evento
        Bundle bundle = new Bundle();
        bundle.putInt("id_usuario", suscripcion.getId_usuario());
        bundle.putInt("id_protectora", suscripcion.getId_protectora());
        if(suscripcion.getTipo().equals("A")) {
            bundle.putInt("id_animal", suscripcion.getId_animal());
        }
        mFirebaseAnalytics.logEvent("reanudar_suscripcion", bundle);

        // estado is set on the caller's own object before sending, so it stays true even if the
        // request fails. The restore then goes out as an ordinary update, and the interactor
        // reports it like one.
        suscripcion.setEstado(true);
        userInteractor.updateSuscripcion(this, suscripcion);
    }

    @Override
    public void onSuccesSuscripciones(List<Suscripcion> lista) {
        if (mView != null) {
            mView.setDataToRecyclerView(lista);
            mView.hideProgress();
        }
    }

    @Override
    public void onSuccesUpdateSuscription(Suscripcion suscripcion) {
        //Al actualizar una suscripción, registrar evento
        Bundle bundle = new Bundle();
        bundle.putInt("id_usuario", suscripcion.getId_usuario());
        bundle.putInt("id_protectora", suscripcion.getId_protectora());
        if(suscripcion.getTipo().equals("A")) {
            bundle.putInt("id_animal", suscripcion.getId_animal());
        }
        // This success event is logged before the mView check, so it is recorded even after
        // detachView.
        mFirebaseAnalytics.logEvent("suscripcion_modificada", bundle);

        if( mView != null) {
            // A successful edit or cancel both refreshes that item in the view and closes the
            // dialog.
            mView.updateItem(suscripcion);
            mView.closeDialog();
        }
    }

    @Override
    public void onSuccesCancelSuscription(Suscripcion suscripcion) {
        //Al cancelar una suscripción, registrar evento
        Bundle bundle = new Bundle();
        bundle.putInt("id_usuario", suscripcion.getId_usuario());
        bundle.putInt("id_protectora", suscripcion.getId_protectora());
        if(suscripcion.getTipo().equals("A")) {
            bundle.putInt("id_animal", suscripcion.getId_animal());
        }
        mFirebaseAnalytics.logEvent("suscripcion_anulada", bundle);

        if( mView != null) {
            mView.updateItem(suscripcion);
            mView.closeDialog();
        }
    }

    @Override
    public void showError(String mensaje) {
        if (mView != null) {
            mView.showToast(mensaje);
        }
    }

    @Override
    public void onError(Throwable t) {
        if( mView != null) {
            mView.onResponseFailure(t);
            mView.hideProgress();
        }
    }
}

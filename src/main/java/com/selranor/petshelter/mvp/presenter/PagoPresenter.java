/*
 * Loads a user's payments: getPagosFromServer asks a UserInteractor by user id, and the listener
 * callbacks hand the list or the failure to the view. Each callback checks mView first, so
 * responses after detachView are ignored.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.PagosMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class PagoPresenter implements PagosMVP.Presenter, UserMVP.Interactor.OnPagosFinishedListener {

    private PagosMVP.View mView;

    /**
     * Created together with the presenter, so each presenter owns its own interactor.
     */
    private UserMVP.Interactor userInteractor = new UserInteractor();

    public PagoPresenter(PagosMVP.View view) {
        mView = view;
    }

    /**
     * Destruye la instancia de la vista
     */
    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getPagosFromServer(int id_user) {
        userInteractor.getPagos(this, id_user);
    }

    @Override
    public void onSuccesPagos(List<Pago> lista) {
        if (mView != null) {
            // The data is set before progress is hidden, and an empty list is passed on unchanged.
            mView.setDataToRecyclerView(lista);
            mView.hideProgress();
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
        if (mView != null) {
            mView.onResponseFailure(t);
            mView.hideProgress();
        }
    }
}

/*
 * Loads the list of protectoras: getListFromServer asks a ProtectoraInteractor for it, and
 * onFinished hands the list to the view together with the next value, unchanged. Failures and
 * error messages also go to the view, and every callback skips its work once detachView has
 * cleared mView.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Context;

import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.mvp.interactor.ProtectoraInteractor;
import com.selranor.petshelter.mvp.interfaces.ListaProtectorasMVP;
import com.selranor.petshelter.mvp.interfaces.ProtectoraMVP;

import java.util.List;

public class ProtectoraPresenter implements ListaProtectorasMVP.Presenter, ProtectoraMVP.Interactor.OnFinishedListener {

    private ListaProtectorasMVP.View mView;
    private ProtectoraMVP.Interactor interactor;
    private Context mContext;
    public ProtectoraPresenter(Context mContext, ListaProtectorasMVP.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        this.interactor = new ProtectoraInteractor();
    }
    /**
     * Destruye la instancia de la vista
     */
    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getListFromServer() {
        // Takes no filter or paging argument, and the reply arrives through this presenter's
        // listener callbacks.
        this.interactor.getProtectorasList(this);
    }

    @Override
    public void onFinished(List<Protectora> lista, String next) {
        if (mView != null) {
            mView.setDataToRecyclerView(lista, next);
            mView.hideProgress();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if( mView != null) {
            mView.onResponseFailure(t);
            mView.hideProgress();
        }
    }

    @Override
    public void showError(String mensaje) {
        // Only shows the message, and progress stays as it was.
        if (mView != null) {
            mView.showToast(mensaje);
        }
    }

    @Override
    public void filtrar(String pais, int provincia, int tipo) {

    }

    @Override
    public void getNextItems(String url) {

    }
}

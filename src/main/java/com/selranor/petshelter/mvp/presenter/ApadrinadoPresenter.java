/*
 * Loads the user's Apadrinado list through UserInteractor and forwards either the list or the
 * failure to the attached view. Progress is hidden on success and on a Throwable, and detachView
 * clears the view so that late callbacks are dropped.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.ApadrinadosMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class ApadrinadoPresenter implements ApadrinadosMVP.Presenter, UserMVP.Interactor.OnApadrinadosFinishedListener {

    private UserMVP.Interactor interactor;

    private ApadrinadosMVP.View mView;

    public ApadrinadoPresenter(ApadrinadosMVP.View mView){
        this.mView = mView;
        // Each presenter builds its own interactor, so no interactor state is shared with other
        // screens.
        interactor = new UserInteractor();
    }

    @Override
    public void detachView() { mView = null; }

    @Override
    public void getListFromServer(int userID) {
        // Passing this makes onSuccesApadrinados, onError or showError the path back.
        interactor.getApadrinados(this, userID);
    }

    @Override
    public void onSuccesApadrinados(List<Apadrinado> list) {
        if (mView != null) {
            mView.setDataToRecyclerView(list);
            mView.hideProgress();
        }
    }

    @Override
    public void showError(String error) {
        // A text error only shows a toast; this path makes no hideProgress call.
        if (mView != null) {
            mView.showToast(error);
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

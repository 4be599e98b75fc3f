/*
 * Fetches the user's favourite animals through UserInteractor and passes the list or the failure
 * to the view. Each callback is ignored once detachView has set the view to null.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.FavAnimalesMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class FavAnimalPresenter implements FavAnimalesMVP.Presenter, UserMVP.Interactor.OnFavListFinishedListener{

    private FavAnimalesMVP.View mView;

    private UserMVP.Interactor userInteractor;

    public FavAnimalPresenter(FavAnimalesMVP.View mView){
        this.mView = mView;
        userInteractor = new UserInteractor();
    }

    @Override
    public void detachView() { mView = null; }

    @Override
    public void getAnimalListFromServer(int userID) {
        // The interactor answers on this presenter through onSuccesFavList, onError or showError.
        userInteractor.getFavList(this, userID);
    }

    @Override
    public void onSuccesFavList(List<Animal> list) {
        // Guards against a response that arrives after the screen detached.
        if (mView != null) {
            mView.setDataToRecyclerView(list);
            mView.hideProgress();
        }
    }

    @Override
    public void showError(String error) {
        if (mView != null) {
            mView.showToast(error);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (mView != null) {
            // hideProgress follows onResponseFailure, so the indicator clears even when the call
            // threw.
            mView.onResponseFailure(t);
            mView.hideProgress();
        }
    }
}

/*
 * Follows the same flow for favourite shelters. getProtectoralListFromServer asks UserInteractor
 * for the user's Protectora list, and the listener callbacks fill the view's RecyclerView or
 * report errors while a view is attached.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.FavProtectorasMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class FavProtectoraPresenter implements FavProtectorasMVP.Presenter, UserMVP.Interactor.OnProtectorasListFinishedListener{

    private FavProtectorasMVP.View mView;

    private UserMVP.Interactor userInteractor;

    public FavProtectoraPresenter(FavProtectorasMVP.View mView){
        this.mView = mView;
        userInteractor = new UserInteractor();
    }

    @Override
    public void detachView() { mView = null; }

    @Override
    public void getProtectoralListFromServer(int userID) {
        // This presenter is both caller and listener, so the reply arrives in the onSucces,
        // onError or showError method below.
        userInteractor.getProtectorasList(this, userID);
    }

    @Override
    public void onSuccesProtectorasList(List<Protectora> list) {
        // The view is null after detachView, and the list is then discarded.
        if (mView != null) {
            mView.setDataToRecyclerView(list);
            mView.hideProgress();
        }
    }

    @Override
    public void showError(String error) {
        // Text errors only produce a toast; the progress indicator is left as it was.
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

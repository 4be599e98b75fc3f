/*
 * Loads the user's animals through UserInteractor for a form screen and hands the list to the
 * view, or shows an error toast.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.FormularioMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class FormularioPresenter implements FormularioMVP.Presenter, UserMVP.Interactor.OnAnimalesFinishedListener{

    private FormularioMVP.View mView;

    private UserMVP.Interactor interactor;

    public FormularioPresenter(FormularioMVP.View mView){
        this.mView = mView;
        interactor = new UserInteractor();
    }

    @Override
    public void getListaAnimales(int userID) {
        // The reply comes back through onSuccesAnimales, onError or showError.
        interactor.getAnimales(this, userID);
    }

    @Override
    public void onSuccesAnimales(List<Animal> list) {
        if (mView != null)
            mView.setList(list);
    }

    @Override
    public void showError(String error) {
        // No null check here, so a view must be set when a text error arrives.
        mView.showToast(error);
    }

    @Override
    public void onError(Throwable t) {
        // Shows only the Throwable's message text.
        if(mView != null)
            mView.showToast(t.getMessage());
    }
}

/*
 * Registers a new animal: attemptRegister shows progress and passes the AnimalPost to an
 * AnimalInteractor, which answers through onFinished, showError or onFailure. Each of those three
 * hides progress, re-enables going back and then shows the result, unless detachView has cleared
 * the view.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.NuevoAnimalMVP;

public class NuevoAnimalPresenter implements NuevoAnimalMVP.Presenter, AnimalMVP.Interactor.OnStoreFinishedListener {

    private AnimalMVP.Interactor interactor;
    private NuevoAnimalMVP.View mView;

    public NuevoAnimalPresenter(NuevoAnimalMVP.View view) {
        this.mView = view;
        interactor = new AnimalInteractor();
    }

    /**
     * After this call the callbacks drop a late response.
     */
    @Override
    public void detachView() {
        mView = null;
    }

    /** Intent interactor al modelo para conectarse con el servicio POST store */
    @Override
    public void attemptRegister(AnimalPost animal) {
        // mView is used here without a null check, so this must be called while the view is
        // attached.
        mView.showProgress();
        interactor.guardar(this, animal);
    }

    @Override
    public void onFinished(Animal animal) {
        if (mView != null) {
            mView.hideProgress();
            mView.setCanBack(true);
            mView.onSucces(animal);
        }
    }

    @Override
    public void showError(String mensaje) {
        if (mView != null) {
            mView.setCanBack(true);
            mView.hideProgress();
            mView.showToast(mensaje);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mView != null) {
            mView.setCanBack(true);
            mView.hideProgress();
            mView.showToast("ERROR: "+t.getMessage());
        }

    }

}

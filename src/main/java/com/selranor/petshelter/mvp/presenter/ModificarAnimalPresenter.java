/*
 * Edits an existing animal for either a data-edit view or a photo-edit view, depending on which
 * constructor built it. Requests go to this presenter's own AnimalInteractor with this object as
 * the listener. Data callbacks (onFinished, onUpdateFinished, onFailure) drive mView, photo
 * callbacks (onDeleteFotoFinished, onError, onSavedFotosPerfil) drive mViewF, and showError serves
 * both.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.ModificarAnimalMVP;
import com.selranor.petshelter.mvp.interfaces.ModificarFotosMVP;

public class ModificarAnimalPresenter implements ModificarAnimalMVP.Presenter,
        AnimalMVP.Interactor.OnFinishedGetDataListener,
        AnimalMVP.Interactor.onUpdateFinishedListener,
        AnimalMVP.Interactor.OnDeleteFotoFinishedListener,
        AnimalMVP.Interactor.OnSavedFotosFinishedListener{

    private AnimalMVP.Interactor interactor;
    /**
     * Each constructor assigns only one of mView and mViewF, and the other stays null.
     */
    private ModificarAnimalMVP.View mView;
    private ModificarFotosMVP.View mViewF;

    public ModificarAnimalPresenter(ModificarAnimalMVP.View view) {
        mView = view;
        this.interactor = new AnimalInteractor();
    }

    /**
     * Only mViewF is set here, so modificar, onFinished and onFailure, which use mView, must not
     * reach this instance.
     */
    public ModificarAnimalPresenter(ModificarFotosMVP.View view){
        mViewF = view;
        this.interactor = new AnimalInteractor();
    }

    @Override
    public void modificar(AnimalPost animal) {
        // Progress is shown before the request and hidden in onUpdateFinished on success.
        mView.showProgress();
        interactor.update(this, animal);
    }

    @Override
    public void onFinished(Animal animal) {
        mView.setUI(animal);
    }

    @Override
    public void onUpdateFinished(Animal animal) {
        mView.showToast("Actualizado con éxito!");
        mView.hideProgress();
        mView.onSucces(animal);
    }

    @Override
    public void getAnimalData(Animal animal) {
        // Only the id is sent, and the server copy comes back through onFinished, which fills the
        // UI.
        interactor.getMiAnimalData(this, animal.getId());
    }

    @Override
    public void saveFotos(AnimalPost animal) {
        interactor.saveFotos(this, animal);
    }

    @Override
    public void eliminarFoto(Animal animal, String id) {
        interactor.deleteFoto(this, animal, id);
    }

    @Override
    public void onFailure(Throwable t) {
        mView.showToast("ERROR: "+t.getMessage());
    }

    @Override
    public void onDeleteFotoFinished(boolean resultado) {
        // mViewF is used here and in the two callbacks below without a check, so an instance built
        // with the data-edit view must not receive photo callbacks.
        mViewF.updateRecyclerView(resultado);
    }

    @Override
    public void showError(String message) {
        // mView wins when set; if the constructor received null, the message is dropped.
        if( mView != null)
            mView.showToast(message);
        else if( mViewF != null)
            mViewF.showToast(message);
    }

    @Override
    public void onError(Throwable e) {
        mViewF.showToast(e.getMessage());
        mViewF.hidePicProgress();
    }

    @Override
    public void onSavedFotosPerfil(int fotos_guardadas) {
        mViewF.showToast("¡"+ fotos_guardadas+" fotos actualizadas!");
        mViewF.hidePicProgress();
    }

}

/*
 * Loads the animals that belong to one user id through UserInteractor and shows them in the view's
 * list. Results and errors reach the view only while it is attached, and after detachView they are
 * dropped. Success and failure both hide the progress indicator. showError only shows a toast.
 */
package com.selranor.petshelter.mvp.presenter;

import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.MisAnimalesMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;

import java.util.List;

public class MisAnimalesPresenter implements MisAnimalesMVP.Presenter, UserMVP.Interactor.OnAnimalesFinishedListener {
	private MisAnimalesMVP.View mView;
	private UserMVP.Interactor interactor;

	public MisAnimalesPresenter(MisAnimalesMVP.View mView){
		this.mView = mView;
		interactor = new UserInteractor();
	}

	@Override
	public void detachView() {
		this.mView = null;
	}

	@Override
	public void getListFromServer(int id_usuario) {
		interactor.getAnimales(this,id_usuario);
	}

	@Override
	public void onSuccesAnimales(List<Animal> animales) {
		if(mView != null) {
			mView.setDataToRecyclerView(animales);
			mView.hideProgress();
		}
	}

	@Override
	public void showError(String message) {
		if(mView != null) {
			mView.showToast(message);
		}
	}

	@Override
	public void onError(Throwable t) {
		if(mView != null) {
			mView.onResponseFailure(t);
			mView.hideProgress();
		}
	}
}

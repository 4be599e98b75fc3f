/*
 * Presenter for a paged animal list that sends load, next-page and filter requests to an
 * AnimalInteractor, with itself as the callback. First-page and filter results arrive in
 * onFinished and replace the list. Later pages arrive in onNextFinished and are appended. These
 * callbacks and onFailure also hide the progress indicator, and they do nothing once detachView
 * has cleared the view, so replies that arrive after that are dropped.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Context;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.ListaAnimalesMVP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListaAnimalesPresenter implements ListaAnimalesMVP.Presenter, AnimalMVP.Interactor.OnFinishedListener,
		AnimalMVP.Interactor.OnNextFinishedListener {
	private ListaAnimalesMVP.View mView;
	private Context mContext;
	private AnimalMVP.Interactor interactor;

	public ListaAnimalesPresenter(Context context, ListaAnimalesMVP.View mView){
		this.mView = mView;
		mContext = context;
		interactor = new AnimalInteractor();
	}


	@Override
	public void getListFromServer() {
		interactor.getAnimalList(this);
	}

	@Override
	public void getNextItems(String url) {
		// Turns the absolute next-page URL into a path relative to the API base: it strips the
		// API_URL string resource and decodes an encoded question mark, so BASE + "list%3Fpage=2"
		// becomes "list?page=2".
		String pag = url.replace(mContext.getString(R.string.API_URL), "").replace("%3F", "?");
		interactor.getNextPage(this, pag);
	}

	@Override
	public void onFinished(List<Animal> items, String nextPage) {
		if(mView != null) {
			mView.setDataToRecyclerView(items,nextPage);
			mView.hideProgress();
		}
	}

	@Override
	public void onNextFinished(List<Animal> items, String nextPage) {
		if(mView != null) {
			mView.addNewDataToRecyclerView(items, nextPage);
			mView.hideProgress();
		}
	}

	@Override
	public void onFailure(Throwable t) {
		if(mView != null) {
			mView.onResponseFailure(t);
			mView.hideProgress();
		}
	}

	@Override
	public void showError(String message) {
		mView.showToast(message);
	}

	@Override
	public void detachView() {
		this.mView = null;
	}

	@Override
	public void filtrar(String pais, int provincia, int especie, int estado, String sexo, int size) {
		Map<String,String> map = new HashMap<>();

		// A criterion is sent only when it holds a real choice. A country of "--", a numeric id of
		// zero or less, and any sex other than M or H all mean no filter.
		if(!pais.equals("--")){
			map.put("pais", pais);
		}
		if(provincia > 0){
			map.put("provincia", String.valueOf(provincia));
		}
		if(especie > 0){
			map.put("especie", String.valueOf(especie));
		}
		if(sexo.equals("M") || sexo.equals("H")){
			map.put("sexo", sexo);
		}
		if(size > 0){
			map.put("size", String.valueOf(size));
		}
		// Estado 1 is sent as estado=2, and estado 2 is sent as invisible=1. Any other value adds
		// neither key.
		switch (estado){
			case 1:
				map.put("estado", String.valueOf(2));
				break;
			case 2:
				map.put("invisible", String.valueOf(1));
				break;
		}
		String querystring = "";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			querystring += "&" + entry.getKey() + "=" + entry.getValue();
		}

		// The progress shown here is hidden by onFinished or onFailure when the interactor
		// replies.
		mView.showProgress();
		interactor.filtrar(this,map);
	}
}

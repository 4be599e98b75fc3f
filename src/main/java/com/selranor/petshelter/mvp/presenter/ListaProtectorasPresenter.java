/*
 * Presenter for a paged list of shelters (Protectora) that delegates loading, paging and filtering
 * to a ProtectoraInteractor, with itself as the callback. onFinished replaces the view's list and
 * onNextFinished appends to it. Both of these, and onFailure, hide the progress indicator. Once
 * detachView clears the view, these callbacks ignore late replies.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Context;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.mvp.interactor.ProtectoraInteractor;
import com.selranor.petshelter.mvp.interfaces.ListaProtectorasMVP;
import com.selranor.petshelter.mvp.interfaces.ProtectoraMVP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListaProtectorasPresenter implements ListaProtectorasMVP.Presenter, ProtectoraMVP.Interactor.OnFinishedListener,
		ProtectoraMVP.Interactor.OnNextFinishedListener {
	private ListaProtectorasMVP.View mView;
	private Context mContext;
	private ProtectoraMVP.Interactor interactor;

	public ListaProtectorasPresenter(Context context, ListaProtectorasMVP.View mView){
		this.mView = mView;
		mContext = context;
		interactor = new ProtectoraInteractor();
	}


	@Override
	public void getListFromServer() {
		interactor.getProtectorasList(this);
	}

	@Override
	public void getNextItems(String url) {
		// Makes the next-page URL relative to the API base by removing the API_URL resource and
		// turning "%3F" back into "?".
		String pag = url.replace(mContext.getString(R.string.API_URL), "").replace("%3F", "?");
		interactor.getNextPage(this, pag);
	}

	@Override
	public void onFinished(List<Protectora> items, String nextPage) {
		if(mView != null) {
			mView.setDataToRecyclerView(items,nextPage);
			mView.hideProgress();
		}
	}

	@Override
	public void onNextFinished(List<Protectora> items, String nextPage) {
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
	}

	@Override
	public void detachView() {
		this.mView = null;
	}

	@Override
	public void filtrar(String pais, int provincia, int tipo) {
		Map<String,String> map = new HashMap<>();

		// A country of "--" and a province or tipo of zero or less mean "no filter", so those keys
		// are left out of the map.
		if(!pais.equals("--")){
			map.put("pais", pais);
		}
		if(provincia > 0){
			map.put("provincia", String.valueOf(provincia));
		}
		if(tipo > 0){
			map.put("tipo", String.valueOf(tipo));
		}

		String querystring = "";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			querystring += "&" + entry.getKey() + "=" + entry.getValue();
		}

		// The progress indicator is hidden later by whichever interactor callback fires.
		mView.showProgress();
		interactor.filtrar(this, map);
	}
}

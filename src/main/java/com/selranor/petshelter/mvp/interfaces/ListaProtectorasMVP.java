/*
 * Declares the paged shelter list. The view gets each batch with its nextUrl, which getNextItems
 * takes to fetch the next batch. filtrar narrows the list by pais, provincia and tipo.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Protectora;

import java.util.List;

public interface ListaProtectorasMVP {
    interface Presenter {
        void getListFromServer();

        void getNextItems(String url);

        void filtrar(String pais, int provincia, int tipo);

        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Protectora> protectoraList, String nextUrl);

        void addNewDataToRecyclerView(List<Protectora> protectoraList, String nextUrl);

        void onResponseFailure(Throwable t);

        void showToast(String msg);
    }
}

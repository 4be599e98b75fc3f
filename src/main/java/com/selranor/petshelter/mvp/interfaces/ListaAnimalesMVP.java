/*
 * Declares the paged animal list. The view gets each batch with its nextUrl, which getNextItems
 * takes to fetch the next batch. filtrar takes pais and sexo as strings and provincia, especie,
 * estado and size as ints.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface ListaAnimalesMVP {
    interface Presenter {
        void getListFromServer();

        void getNextItems(String url);

        void detachView();

        void filtrar(String pais, int provincia, int especie, int estado, String sexo, int size);
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Animal> animalList, String nextUrl);

        void addNewDataToRecyclerView(List<Animal> animalList, String nextUrl);

        void onResponseFailure(Throwable t);

        void showToast(String msg);
    }
}

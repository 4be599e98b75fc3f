/*
 * Declares the user's own animal list. The presenter loads it by id. The view can reload a single
 * Animal, remove one item or refresh the whole list.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface MisAnimalesMVP {
    interface Presenter {
        void getListFromServer(int id);
        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Animal> animalList);

        void setupRecyclerView();

        void onResponseFailure(Throwable t);

        void showToast(String msg);

        void reloadAnimal(Animal animal);

        void updateList();

        void updateRemovedItem(Animal animal);

        void closeDialog();
    }
}

/*
 * Pairs a presenter that loads a user's favourite Animal list by userId with a view that shows
 * progress, the list, a Throwable failure or a toast.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface FavAnimalesMVP {
    interface Presenter {
        void getAnimalListFromServer(int userId);
        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Animal> animalList);

        void onResponseFailure(Throwable t);

        void showToast(String msg);
    }
}

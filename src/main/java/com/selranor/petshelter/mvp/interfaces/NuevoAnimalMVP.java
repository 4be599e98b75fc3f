/*
 * Pairs a presenter that registers a new AnimalPost with a view that shows progress, the created
 * Animal, a Foto list and whether back navigation is allowed.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Foto;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;

import java.util.List;

public interface NuevoAnimalMVP {
    interface Presenter {
        void attemptRegister(AnimalPost animalPost);

        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void onSucces(Animal animal);

        void showToast(String msg);

        void setupRecyclerView();

        void setDataToRecyclerView(List<Foto> fotoList);

        /**
         * Takes a boxed Boolean, so null is a possible argument.
         */
        void setCanBack(Boolean canBack);
    }
}

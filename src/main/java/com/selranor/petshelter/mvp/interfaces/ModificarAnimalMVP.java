/*
 * Declares the animal edit flow. The presenter loads an Animal, sends changes as an AnimalPost,
 * saves photos and deletes one photo by fotoRef. The view receives the updated Animal through
 * onSucces.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;

public interface ModificarAnimalMVP {
    interface Presenter {
        void getAnimalData(Animal animal);

        void modificar(AnimalPost animalPost);

        void saveFotos(AnimalPost animalPost);

        void eliminarFoto(Animal animal, String fotoRef);
    }

    interface View {
        void onSucces(Animal animal);

        void showToast(String msg);

        void setUI(Animal animal);

        void showProgress();

        void hideProgress();
    }
}

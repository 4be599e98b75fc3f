/*
 * Pairs a presenter that loads an Animal list for a userId with a view that receives the list or a
 * toast message.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface FormularioMVP {

    interface Presenter {
        void getListaAnimales(int userId);
    }

    interface View {

        void setList(List<Animal> animalList);

        void showToast(String msg);

    }

}

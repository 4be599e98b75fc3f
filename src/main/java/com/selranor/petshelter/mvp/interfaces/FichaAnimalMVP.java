/*
 * Declares the animal detail contract. The presenter loads an Animal for a User, checks whether it
 * is a favourite, adds it to the favourite list and shares it. The view shows the animal, the
 * favourite flag and toast messages.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;

public interface FichaAnimalMVP {
    interface Presenter {
        void getAnimalData(Animal animal, User user);
        void isFavByUser(Animal animal, User user);
        void addToFavList(Animal animal, User user);
        void shareWhatsApp(Animal animal);
        void shareFacebook(Animal animal);
        void shareTwitter(Animal animal);
        void detachView();
    }

    interface View {
        /**
         * The view exposes Context, Activity and startActivityForResult, so a presenter can launch
         * Android intents through the view.
         */
        Context getContext();
        Activity getActivity();
        void showToast(String msg);
        void showAnimal(Animal animal);
        void setFav(boolean fav);
        void closeDialog();
        void startActivityForResult(Intent intent, int requestCode);
    }
}

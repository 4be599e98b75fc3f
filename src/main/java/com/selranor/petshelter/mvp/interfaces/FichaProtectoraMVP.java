/*
 * Declares the shelter detail contract. The presenter loads Protectora data, two animal lists
 * (getAnimales and getAnimalesFicha), the favourite state, share actions and donations, and passes
 * the results to the view. Unlike most views here, showProgress takes a message string.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface FichaProtectoraMVP {
    interface Presenter {
        void getProtectoraData(Protectora protectora, User user);
        /**
         * getAnimales and getAnimalesFicha match the interactor's getAnimalesList and
         * getAnimalesFichaList, and both reach the view through setAnimalesToList.
         */
        void getAnimales(Protectora protectora);
        void getAnimalesFicha(Protectora protectora);
        void isFavByUser(Protectora protectora, User user);
        void addToFavList(Protectora protectora, User user);
        void shareWhatsApp(Protectora protectora);
        void shareFacebook(Protectora protectora);
        void shareTwitter(Protectora protectora);
        /**
         * The parameters match ProtectoraMVP.Interactor.donar one for one, so a presenter can pass
         * them straight through.
         */
        void donar(int protectoraId, int userId, String token, int importe, String moneda, String idStripe, int tipo);

        void detachView();
    }

    interface View {
        Activity getActivity();
        Context getContext();
        void showProtectora(Protectora protectora);
        void setAnimalesToList(List<Animal> animalList);
        void setFav(boolean fav);
        void closeDialog();
        void startActivityForResult(Intent intent, int requestCode);
        void showToast(String msg);
        void hideProgress();
        void showProgress(String msg);
    }
}

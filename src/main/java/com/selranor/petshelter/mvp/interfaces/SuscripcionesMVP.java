/*
 * Declares the subscription list. The presenter loads Suscripcion records by id and can cancel,
 * restore or update one. The view shows a confirm dialog for each of these three actions, tagged
 * with the item position, and updates a single item in place.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.content.Context;

import com.selranor.petshelter.models.Suscripcion;

import java.util.List;

public interface SuscripcionesMVP {
    interface Presenter {
        void getSuscripcionesFromServer(int id);

        void cancelSuscripcion(Suscripcion s);

        void restoreSuscripcion(Suscripcion s);

        void updateSuscripcion(Suscripcion s);

        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Suscripcion> suscripcionList);

        void onResponseFailure(Throwable t);

        void showToast(String msg);

        void showCancelDialog(int position, Suscripcion suscripcion);

        void showRestoreDialog(int position, Suscripcion suscripcion);

        void showUpdateDialog(int position, Suscripcion suscripcion);

        Context getContext();

        void closeDialog();

        /**
         * getPosition together with updateItem lets a presenter refresh one row after an action
         * without reloading the list.
         */
        int getPosition();

        void updateItem(Suscripcion suscripcion);
    }
}

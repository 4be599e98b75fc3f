/*
 * Declares the shelter interactor. It works like the animal interactor: each call except visita
 * takes a listener first, and the listener splits a success callback from onFailure and showError.
 * Paged lists come back with a nextUrl for getNextPage. The generic OnListFinishedListener is used
 * with Animal for the shelter's two animal lists. contactar takes only a message, without the
 * phone number and tipo that the animal version carries, and donar reports success through
 * onDonateFinished with no data.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.animal.Animal;

import java.util.List;
import java.util.Map;

public interface ProtectoraMVP {
    interface Interactor {
        /**
         * Shared by getProtectorasList and filtrar; nextUrl goes on to getNextPage.
         */
        interface OnFinishedListener {
            void onFinished(List<Protectora> protectoraList, String nextUrl);

            void onFailure(Throwable t);

            void showError(String s);
        }

        interface OnNextFinishedListener {
            void onNextFinished(List<Protectora> protectoraList, String nextUrl);

            void onFailure(Throwable t);

            void showError(String s);
        }

        interface OnFavFinishedListener {
            void onFavFinished(boolean resultado, int numSeguidores);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        /**
         * Generic over the item type M; both getAnimalesList and getAnimalesFichaList use it with
         * Animal.
         */
        interface OnListFinishedListener<M> {
            void onFinished(List<M> items);

            void onFailure(Throwable t);

            void showError(String s);
        }

        interface OnContactFinishedListener{
            void onContactFinished(boolean resultado);
            void onFailure(Throwable t);
            void showError(String msg);
        }

        interface OnIsFavByUSerFinishedListener {
            void onIsFavFinished(boolean resultado);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        interface OnFinishedGetDataListener {
            void onFinished(Protectora protectora);

            void onFailure(Throwable t);

            void showError(String msg);
        }

        /**
         * onDonateFinished takes no arguments, so a caller gets no payment details back on
         * success.
         */
        interface OnDonationFinishedListener {
            void onDonateFinished();

            void onFailure(Throwable t);

            void showError(String msg);
        }

        void getProtectorasList(OnFinishedListener onFinishedListener);

        /**
         * params maps string keys to string values, in the same way as the animal interactor's
         * filtrar.
         */
        void filtrar(OnFinishedListener onFinishedListener, Map<String, String> params);

        void getNextPage(OnNextFinishedListener onNextFinishedListener, String url);

        void getProtectoraData(OnFinishedGetDataListener onFinishedGetDataListener, int id);

        void addToFavList(OnFavFinishedListener onFavFinishedListener, int protectoraId, int userId);

        void isFavByUser(OnIsFavByUSerFinishedListener onIsFavByUSerFinishedListener, int protectoraId, int userId);

        /**
         * Unlike the animal contactar, it takes no tipo and no telefono.
         */
        void contactar(OnContactFinishedListener onContactFinishedListener, int protectoraId, int userId, String mensaje);

        void donar(OnDonationFinishedListener onDonationFinishedListener, int protectoraId, int userId, String token, int importe, String moneda, String idStripe, int tipo);

        void getAnimalesList(OnListFinishedListener<Animal> onListFinishedListener, int protectoraId);

        void getAnimalesFichaList(OnListFinishedListener<Animal> onListFinishedListener, int protectoraId);

        /**
         * Takes no listener, so the caller receives neither a result nor an error from it.
         */
        void visita(int protectoraId, int userId);
    }
}

package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.animal.Animal;

import java.util.List;
import java.util.Map;

public interface ProtectoraMVP {
    interface Interactor {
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
            void onFavFinished(boolean resultado, int id);

            void onFailure(Throwable t);

            void showError(String msg);
        }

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

        interface OnDonationFinishedListener {
            void onDonateFinished();

            void onFailure(Throwable t);

            void showError(String msg);
        }

        void getProtectorasList(OnFinishedListener onFinishedListener);

        void filtrar(OnFinishedListener onFinishedListener, Map<String, String> params);

        void getNextPage(ProtectoraMVP.Interactor.OnNextFinishedListener onNextFinishedListener, String url);

        void getProtectoraData(OnFinishedGetDataListener onFinishedGetDataListener, int id);

        void addToFavList(OnFavFinishedListener onFavFinishedListener, int userId, int protectoraId);

        void isFavByUser(OnIsFavByUSerFinishedListener onIsFavByUSerFinishedListener, int userId, int protectoraId);

        void contactar(OnContactFinishedListener onContactFinishedListener, int userId, int protectoraId, String mensaje);

        void donar(OnDonationFinishedListener onDonationFinishedListener, int userId, int protectoraId, String nombre, int cuenta, String iban, String concepto, int importe);

        void getAnimalesList(OnListFinishedListener<Animal> onListFinishedListener, int protectoraId);

        void getAnimalesFichaList(OnListFinishedListener<Animal> onListFinishedListener, int protectoraId);

        void visita(int protectoraId, int userId);
    }
}

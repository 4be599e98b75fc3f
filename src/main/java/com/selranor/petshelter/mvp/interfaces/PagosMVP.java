/*
 * Pairs a presenter that loads Pago records by id with a view that shows progress, the list, a
 * Throwable failure or a toast.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Pago;

import java.util.List;

public interface PagosMVP {
    interface Presenter {
        void getPagosFromServer(int id);

        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Pago> pagoList);

        void onResponseFailure(Throwable t);

        void showToast(String msg);
    }
}

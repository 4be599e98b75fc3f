/*
 * Pairs a presenter that loads Apadrinado records for a userId with a view that shows progress,
 * the resulting list, a Throwable failure or a toast message.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Apadrinado;

import java.util.List;

public interface ApadrinadosMVP {
    interface Presenter {
        void getListFromServer(int userId);

        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Apadrinado> apadrinadoList);

        void onResponseFailure(Throwable t);

        void showToast(String msg);
    }
}

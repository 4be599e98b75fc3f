/*
 * Pairs a presenter that loads a user's favourite Protectora list by userId with a view that shows
 * progress, the list, a Throwable failure or a toast.
 */
package com.selranor.petshelter.mvp.interfaces;

import com.selranor.petshelter.models.Protectora;

import java.util.List;

public interface FavProtectorasMVP {
    interface Presenter {
        void getProtectoralListFromServer(int userId);
        void detachView();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void setDataToRecyclerView(List<Protectora> protectoras);

        void onResponseFailure(Throwable t);

        void showToast(String msg);
    }
}

/*
 * Declares the match-form flow. The presenter gets its view through setView and sends
 * FormMatchResponses to the interactor's submitForm. The first result page arrives with a nextUrl
 * and a total count, and each nextUrl goes back into getNextPage to append more results.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.app.Activity;

import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.animal.Animal;

import java.util.List;

public interface FormMatchMVP {
    interface Presenter {
        /**
         * This contract has setView where most others here have detachView.
         */
        void setView(View view);

        void submitForm(FormMatchResponses formMatchResponses);

        void setDataToRecyclerView();

        void getNextItems(String url);
    }

    interface View {
        void showDialog();

        void hideDialog();

        void showToast(String msg);

        Activity getActivity();

        void setDataToRecyclerView(List<Animal> resultlist, String nextUrl, int total);

        void addNewDataToRecyclerView(List<Animal> resultlist, String nextUrl);
    }

    interface Interactor{
        /**
         * Only this callback carries the total, which is why View.addNewDataToRecyclerView takes
         * no count.
         */
        interface OnFormSubmitedListener{
            void showResults(List<Animal> results, String nextUrl, int total);

            void showMessage(String error);
        }

        void submitForm(OnFormSubmitedListener onFormSubmitedListener, FormMatchResponses formMatchResponses);

        /**
         * Follow-up pages report errors only as a String through showMessage; no Throwable is
         * passed.
         */
        interface OnNextListener{
            void addResults(List<Animal> next, String nextUrl);
            void showMessage(String error);
        }

        void getNextPage(OnNextListener onNextListener, String url);
    }
}

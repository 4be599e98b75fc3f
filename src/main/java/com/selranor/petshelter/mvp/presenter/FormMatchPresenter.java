/*
 * Runs the matching-form flow with a single shared presenter. submitForm sends the answers through
 * FormMatchInteractor, and showResults swaps a ResultsFragment into the activity and stores the
 * first page. setDataToRecyclerView later hands that stored page to the view, and getNextItems
 * fetches further pages that addResults appends. The stored list, next link and total survive the
 * fragment change because getInstance reuses the same instance, so setDataToRecyclerView depends
 * on showResults having run first.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interactor.FormMatchInteractor;
import com.selranor.petshelter.mvp.interfaces.FormMatchMVP;
import com.selranor.petshelter.views.activity.FormMatchActivity;
import com.selranor.petshelter.views.fragment.match.ResultsFragment;

import java.util.ArrayList;
import java.util.List;

public class FormMatchPresenter implements FormMatchMVP.Presenter, FormMatchMVP.Interactor.OnFormSubmitedListener, FormMatchMVP.Interactor.OnNextListener {

    private FormMatchMVP.Interactor interactor;

    /**
     * Lives as long as the class, so the first caller's Context is kept for all later calls.
     */
    private static FormMatchPresenter presenter;

    private FormMatchMVP.View mView;

    private Context mContext;

    private User mUser;

    private List<Animal> mLista;

    private String mNext;

    private int mTotal;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Each call swaps in the new view and the user now signed in.
     */
    public static FormMatchMVP.Presenter getInstance(Context context, FormMatchMVP.View mView, User user) {
        // Only the first call builds the presenter; later calls reuse it along with its stored
        // results.
        if (presenter == null) {
            presenter = new FormMatchPresenter(context, mView, user);
        }
        presenter.setView(mView);
        presenter.mUser = user;
        return presenter;
    }

    public FormMatchPresenter(Context context, FormMatchMVP.View mView, User user){
        this.mView = mView;
        this.mContext = context;
        this.mUser = user;
        interactor = new FormMatchInteractor();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @Override
    public void submitForm(FormMatchResponses responses) {
        interactor.submitForm(this, responses);
    }

    @Override
    public void setDataToRecyclerView() {
        //analytics
        Bundle params = new Bundle();
        // mUser must be set, because getId is read before the view call.
        params.putInt("id_usuario", mUser.getId());
        mFirebaseAnalytics.logEvent("form_match_enviado", params);

        // Without an earlier showResults, these fields are still null, null and 0.
        mView.setDataToRecyclerView(mLista, mNext, mTotal);
    }

    @Override
    public void showMessage(String message) {
        // Calls the view without a null check, so a view must be set.
        mView.hideDialog();
        mView.showToast(message);
    }

    @Override
    public void addResults(List<Animal> listMas, String newNext) {
        if (mView != null) {
            // Appends a further page together with its new next link.
            mView.addNewDataToRecyclerView(listMas, newNext);
        }
    }

    @Override
    public void showResults(List<Animal> listAnimals, String next, int total) {
        ResultsFragment fragment = null;
        // If newInstance throws, the trace is printed and fragment stays null for the transaction
        // below.
        try {
            fragment = ResultsFragment.newInstance(mUser);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Casts the view's activity, so the view must belong to a FormMatchActivity.
        FragmentManager fragmentManager = ((FormMatchActivity) mView.getActivity()).getSupportFragmentManager();
        mView.hideDialog();
        fragmentManager.beginTransaction().replace(R.id.contenido, fragment).commit();
        // Copies the list so that later changes to the caller's list do not alter the stored page.
        mLista =  new ArrayList<>(listAnimals);
        mNext = next;
        mTotal = total;
    }

    @Override
    public void setView(FormMatchMVP.View mView) {
        this.mView = mView;
    }

    @Override
    public void getNextItems(String url) {
        // Turns an absolute next link into a path relative to API_URL and restores an encoded
        // question mark; for example, API_URL followed by "match%3Fpage=2" becomes "match?page=2".
        String next = url.replace(mContext.getString(R.string.API_URL), "");
        next = next.replace("%3F", "?");

        interactor.getNextPage(this, next);
    }
}

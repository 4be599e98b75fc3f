/*
 * Loads the payments of the given user from the server and shows them as a plain list.
 * onCreateView binds the views, shows the progress bar and asks the presenter for the user's
 * payments. The presenter answers through the PagosMVP.View callbacks, where setDataToRecyclerView
 * sets a new adapter each time.
 */
package com.selranor.petshelter.views.fragment.donaciones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.PagoAdapter;
import com.selranor.petshelter.mvp.interfaces.PagosMVP;
import com.selranor.petshelter.mvp.presenter.PagoPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;

import java.util.List;

/**
 * Every sponsorship, donation and monthly fee the user paid, newest first.
 */
public class PagosFragment extends Fragment implements PagosMVP.View {

    /**
     * Bound by ButterKnife in onCreateView, so these stay null until bind runs; ButterKnife needs
     * them non-private to assign them.
     */
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private PagosMVP.Presenter presenter;
    private User mUser;

    public static PagosFragment newInstance(User mUser) {
        PagosFragment fragment = new PagosFragment();
        Bundle args = new Bundle();
        // Stored under the "user" key, which onCreateView reads back.
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        ButterKnife.bind(this, view);

        mUser = (User) getArguments().getSerializable("user");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        presenter = new PagoPresenter(this);
        showProgress();
        // Needs a non-null user argument, since its id selects whose payments are fetched.
        presenter.getPagosFromServer(mUser.getId());

        return view;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while loading; hideProgress swaps the two back.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToRecyclerView(List<Pago> pagoList) {
        // Each reply replaces the whole adapter rather than adding to it.
        recyclerView.setAdapter(new PagoAdapter(pagoList));
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        Toast.makeText(getActivity(), "Something went wrong... Error message: " + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String texto) {
        Toast.makeText(getContext(), texto, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the superclass teardown.
        presenter.detachView();
        super.onDestroy();
    }
}

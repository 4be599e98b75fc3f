/*
 * The adapter is given this fragment as its view, so its rows can open the dialogs.
 * showUpdateDialog, showCancelDialog and showRestoreDialog each record the row position and the
 * dialog in shared fields. The presenter's replies then use those fields through closeDialog,
 * getPosition and updateItem. Only one position is remembered at a time, so a second dialog opened
 * before a reply overwrites the first.
 */
package com.selranor.petshelter.views.fragment.donaciones;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.SuscripcionAdapter;
import com.selranor.petshelter.mvp.interfaces.SuscripcionesMVP;
import com.selranor.petshelter.mvp.presenter.SuscripcionPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.views.holder.SuscripcionUpdateHolder;

import java.util.List;

/**
 * The user's monthly subscriptions; each row can change its amount, be cancelled or be restored.
 * The dialog that is open and the row it was opened for are kept until the reply arrives.
 */
public class SuscripcionesFragment extends Fragment implements SuscripcionesMVP.View {

    private SuscripcionAdapter adapter;
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private SuscripcionesMVP.Presenter presenter;
    private User mUser;
    /**
     * Typed as Dialog so it can hold either the AlertDialog of the update form or a
     * SweetAlertDialog; closeDialog dismisses whichever was stored last.
     */
    private Dialog alert;
    /**
     * Row index of the last dialog opened; updateItem writes the reply back at this index.
     */
    private int position;

    public static SuscripcionesFragment newInstance(User mUser) {
        SuscripcionesFragment fragment = new SuscripcionesFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", mUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        ButterKnife.bind(this, view);

        // Read under the "user" key stored by newInstance; it must be non-null for the request
        // below.
        mUser = (User) getArguments().getSerializable("user");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        presenter = new SuscripcionPresenter(this);
        showProgress();
        presenter.getSuscripcionesFromServer(mUser.getId());

        return view;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToRecyclerView(List<Suscripcion> suscripcionList) {
        // The adapter gets this fragment so its rows can open the dialogs below; a new list
        // replaces the adapter, and with it any rows replaced earlier.
        adapter = new SuscripcionAdapter(suscripcionList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showUpdateDialog(int position, Suscripcion suscripcion) {
        this.position = position;
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.suscripcion_update_view, null);
        // The holder wires the inflated form to the presenter and the subscription; the instance
        // itself is not kept in a field.
        new SuscripcionUpdateHolder(getContext(), dialogView, presenter, suscripcion);
        alert = new AlertDialog.Builder(getContext(), R.style.AlertDialog).setView(dialogView).create();
        alert.show();
    }

    @Override
    public void showCancelDialog(int position, final Suscripcion suscripcion) {
        this.position = position;
        alert = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("¿Estás seguro?")
                .setContentText("Vas a anular tu suscripción a " + suscripcion.getBeneficiario())
                .setConfirmText("Sí, anular")
                .setCancelText("No")
                .setConfirmClickListener(sDialog -> presenter.cancelSuscripcion(suscripcion))
                .setCancelClickListener(sDialog -> sDialog.dismiss());
        alert.show();
    }

    @Override
    public void showRestoreDialog(int position, final Suscripcion suscripcion) {
        this.position = position;
        alert = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Reanudar suscripción")
                .setContentText("Vas a reanudar tu suscripción a " + suscripcion.getBeneficiario())
                .setConfirmText("Sí, reanudar")
                .setCancelText("No")
                .setConfirmClickListener(sDialog -> presenter.restoreSuscripcion(suscripcion))
                .setCancelClickListener(sDialog -> sDialog.dismiss());
        alert.show();
    }

    @Override
    public void closeDialog() {
        // Dismisses the dialog stored last, whether the update form or a confirmation.
        alert.dismiss();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void updateItem(Suscripcion suscripcion) {
        // Example: a cancel dialog opened on row 3 leaves position at 3, so the subscription in
        // the reply replaces row 3.
        adapter.replaceItem(position, suscripcion);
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
        // Detached before the superclass teardown.
        presenter.detachView();
        super.onDestroy();
    }
}

/*
 * Drives one animal's management card. It binds the card's views, asks AnimalInteractor for fresh
 * data on creation, and draws the name, photo, counters and a state label whose text and colour
 * come from resources. The buttons open the edit or photo screens for a result, confirm a
 * deletion, or pick a new state from a dialog list. Each server action goes through the interactor
 * and returns through the listener callbacks, which redraw the card and notify the list view given
 * to setPresenter. That view must be set before any callback that uses it arrives.
 */
package com.selranor.petshelter.views.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.EstadoAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.MisAnimalesMVP;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.utils.consts.ResultCodes;
import com.selranor.petshelter.views.activity.FotosModAnimalActivity;
import com.selranor.petshelter.views.activity.ModificarActivity;

import java.util.Arrays;
import java.util.List;

public class AnimalViewHolder implements
        AnimalMVP.Interactor.OnUpdateEstadoFinishedListener,
        AnimalMVP.Interactor.OnDeleteFinishedListener,
        AnimalMVP.Interactor.OnFinishedGetDataListener {

    /**
     * Extra key under which the user is passed to the edit and photo screens; the animal always
     * goes under "animal".
     */
    private static final String USER_DATA = "user";


    @BindView(R.id.foto)
    ImageView foto;
    @BindView(R.id.nombre)
    TextView nombre;
    @BindView(R.id.estado)
    TextView estado;
    @BindView(R.id.seguidores)
    TextView seguidores;
    @BindView(R.id.visitas)
    TextView visitas;
    @BindView(R.id.contactos)
    TextView contactos;

    /**
     * Dialog opened by openUpdateEstadoDialog, kept so the row click listener can close it after a
     * choice.
     */
    private AlertDialog alert;
    private Activity mActivity;
    private Context mContext;
    private Animal mAnimal;
    private AnimalPost mAnimalPost;
    private User mUser;
    /**
     * List view that receives update, removal and reload notifications; it stays null until
     * setPresenter is called.
     */
    private MisAnimalesMVP.View mView;
    private EstadoAdapter adapter;
    /**
     * When true, the constructor skips the first draw and onFinished passes the fetched animal to
     * mView.reloadAnimal.
     */
    private boolean reload;
    private AnimalInteractor interactor;

    /**
     * Binding must come first so the view fields exist before setUI. With reload false, the card
     * shows the passed animal at once and is drawn again when onFinished brings the fetched data.
     */
    public AnimalViewHolder(Activity activity, Context context,
                            View view, Animal animal, User user, boolean reload) {
        ButterKnife.bind(this, view);
        mActivity = activity;
        mContext = context;
        mAnimal = animal;
        mUser = user;
        this.reload = reload;
        interactor = new AnimalInteractor();
        interactor.getAnimalData(this, mAnimal.getId());
        if (!reload) {
            setUI(mAnimal);
        }
    }

    /**
     * The label text and colour both use the resource name "estado_" plus the state number; for
     * example, state 2 reads "estado_2" for each. Counters are shown as decimal strings.
     */
    public void setUI(Animal animal) {
        Recursos.setFoto(mContext, animal, foto);
        nombre.setText(animal.getNombre());
        seguidores.setText(String.valueOf(animal.getSeguidores()));
        visitas.setText(String.valueOf(animal.getVisitas()));
        contactos.setText(String.valueOf(animal.getContactos()));
        estado.setText(Recursos.getStringByName(mContext, "estado_" + animal.getEstado()));
        estado.setBackgroundColor(Recursos.getColorByName(mContext, "estado_" + animal.getEstado()));
    }

    public void setPresenter(MisAnimalesMVP.View view) {
        mView = view;
    }

    /**
     * Results come back to mActivity under ResultCodes.MOD_ANIMAL; the photo button below uses
     * MOD_FOTOS_A.
     */
    @OnClick(R.id.modificar)
    public void updateAnimal() {
        Transition.initForResult(mActivity, ModificarActivity.class, "animal", mAnimal, USER_DATA, mUser, ResultCodes.MOD_ANIMAL);
    }

    @OnClick(R.id.fotos)
    public void fotos() {
        Transition.initForResult(mActivity, FotosModAnimalActivity.class, "animal", mAnimal, USER_DATA, mUser, ResultCodes.MOD_FOTOS_A);
    }

    /**
     * The cancel button carries the delete label and is the only path that calls
     * interactor.delete. The confirm button, labelled "No", only closes the dialog. The deletion
     * result arrives in onDeleteFinished.
     */
    @OnClick(R.id.eliminar)
    public void deleteAnimal() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("¿Estás seguro?")
                .setContentText("Vas a eliminar a " + mAnimal.getNombre())
                .setCancelText("Sí, eliminar")
                .setConfirmText("No")
                .setCancelClickListener(sweetAlertDialog -> {
                    interactor.delete(AnimalViewHolder.this, mAnimal);
                    sweetAlertDialog.dismiss();
                })
                .setConfirmClickListener(sDialog -> sDialog.dismiss())
                .show();
    }

    @OnClick(R.id.estado)
    public void openUpdateEstadoDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.estado_view, null);
        RecyclerView lista = dialogView.findViewById(R.id.lista);
        lista.setLayoutManager(new LinearLayoutManager(mActivity));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(lista.getContext(), R.dimen.item_decoration);
        lista.addItemDecoration(itemDecoration);
        lista.setItemAnimator(new DefaultItemAnimator());
        // State 3 gets the estados_adoptado list, and every other state gets estados_ficha.
        int idArray = (mAnimal.getEstado() == 3) ? R.array.estados_adoptado : R.array.estados_ficha;
        List<String> datosList = Arrays.asList(mContext.getResources().getStringArray(idArray));
        adapter = new EstadoAdapter(datosList, recyclerItemClickListener);
        lista.setAdapter(adapter);
        dialogBuilder.setView(dialogView);
        alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * A row position becomes a state number by adding one, so the first row sets state 1. The
     * local animal changes before the request, and the dialog closes before the interactor call;
     * the server's copy replaces it in onUpdateFinished.
     */
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            mAnimal.setEstado(position + 1);
            if (alert != null) alert.dismiss();
            interactor.updateEstado(AnimalViewHolder.this, mAnimal);
        }
    };

    /**
     * Replaces the local animal with the returned one. It shows the congratulation dialog when
     * isPrincipal is set, and a toast otherwise. Confirming that dialog also calls
     * mView.closeDialog. The label is then redrawn from the returned state, and the list is told
     * to refresh.
     */
    @Override
    public void onUpdateFinished(Animal animal, boolean isPrincipal) {
        mAnimal = animal;
        if (isPrincipal) {
            new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("¡Enhorabuena " + mAnimal.getNombre() + "!")
                    .setContentText("Por ahora, registra la adopción desde la web")
                    .setConfirmText("Entendido")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        mView.closeDialog();
                        sweetAlertDialog.cancel();
                    })
                    .setCancelClickListener(sDialog -> sDialog.dismiss())
                    .show();
        } else {
            showToast("¡Actualizado con exito!");
        }
        estado.setText(Recursos.getStringByName(mContext, "estado_" + mAnimal.getEstado()));
        estado.setBackgroundColor(Recursos.getColorByName(mContext, "estado_" + mAnimal.getEstado()));
        mView.updateList();
    }

    /**
     * Removing the item, the toast and hiding progress are all left to the list view.
     */
    @Override
    public void onDeleteFinished(Animal animal) {
        mView.updateRemovedItem(animal);
        mView.showToast("¡Eliminado con exito!");
        mView.hideProgress();
    }

    /**
     * Runs the same fetch as the constructor; the result arrives in onFinished.
     */
    public void getData(int idAnimal) {
        interactor.getAnimalData(this, idAnimal);
    }

    /**
     * Every successful fetch redraws the card. In reload mode the list view also receives the
     * fresh animal.
     */
    @Override
    public void onFinished(Animal animal) {
        mAnimal = animal;
        // mAnimalPost keeps the post form of the latest fetched animal and is refreshed on every
        // fetch.
        mAnimalPost = animal.parseToPost();
        setUI(mAnimal);
        if (reload) mView.reloadAnimal(mAnimal);
    }

    @Override
    public void onFailure(Throwable t) {
        showToast("ERROR: " + t.getMessage());
    }

    /**
     * Left empty, so errors reported through this path show no message.
     */
    @Override
    public void showError(String error) {
    }

    public void showToast(String texto) {
        Toast.makeText(mContext, texto, Toast.LENGTH_SHORT).show();
    }
}

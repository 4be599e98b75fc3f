package com.selranor.petshelter.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Foto;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.FotoModAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.models.handlers.FotoHandler;
import com.selranor.petshelter.mvp.interactor.AnimalInteractor;
import com.selranor.petshelter.mvp.interfaces.AnimalMVP;
import com.selranor.petshelter.mvp.interfaces.ModificarAnimalMVP;
import com.selranor.petshelter.mvp.interfaces.ModificarFotosMVP;
import com.selranor.petshelter.mvp.presenter.ModificarAnimalPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.utils.consts.ResultCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos of one of the user's animals: the profile photo can be replaced, gallery photos added or
 * deleted. Started from AnimalViewHolder with request code ResultCodes.MOD_FOTOS_A.
 */
public class FotosModAnimalActivity extends AppCompatActivity implements ModificarFotosMVP.View,
        AnimalMVP.Interactor.OnUpdatedFotoPerfilFinishedListener {

    @BindView(R.id.foto_perfil)
    ImageView foto_perfil;
    @BindView(R.id.pic_progress)
    ProgressBar pic_progress;
    @BindView(R.id.lista)
    RecyclerView recyclerView;

    private ModificarAnimalMVP.Presenter presenter;
    private FotoHandler handler;
    private FotoModAdapter adapter;
    private List<Foto> fotos;
    private Animal mAnimal;
    private User mUser;
    private String tipo;
    /**
     * Position of the photo being deleted; updateRecyclerView removes it.
     */
    private int posicion;

    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            new SweetAlertDialog(FotosModAnimalActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("¿Eliminar esta foto?")
                    .setCancelText("Sí, eliminar")
                    .setConfirmText("No")
                    .setCancelClickListener(sweetAlertDialog -> {
                        posicion = position;
                        presenter.eliminarFoto(mAnimal, adapter.getItem(position).getRef());
                        sweetAlertDialog.dismiss();
                    })
                    .setConfirmClickListener(sDialog -> sDialog.dismiss())
                    .show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotos_mod_animal_activity);
        ButterKnife.bind(this);

        mAnimal = (Animal) getIntent().getExtras().getSerializable("animal");
        mUser = (User) getIntent().getExtras().getSerializable("user");
        getSupportActionBar().setTitle(mAnimal.getNombre());

        presenter = new ModificarAnimalPresenter(this);
        handler = new FotoHandler(this);

        Recursos.setFoto(this, mAnimal, foto_perfil);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fotos = new ArrayList<>();
        for (String ref : mAnimal.getGaleria()) {
            fotos.add(new Foto(ref));
        }
        setDataToRecyclerView(fotos);
    }

    @OnClick(R.id.cambiar_perfil)
    public void cambiarPerfil() {
        tipo = Foto.FOTO_PERFIL;
        handler.start();
    }

    @OnClick(R.id.add_foto)
    public void addFoto() {
        tipo = Foto.FOTO_NORMAL;
        handler.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Foto foto = handler.getFoto(requestCode, resultCode, data);
        if (foto == null) return;

        AnimalPost post = mAnimal.parseToPost();
        showPicProgress();
        if (tipo.equals(Foto.FOTO_PERFIL)) {
            setImageURI(foto.getUri());
            post.setFotoPerfilBase64(foto.toString());
            new AnimalInteractor().updateFotoPerfil(this, post);
        } else {
            // A new photo has no ref yet, so the adapter shows it from its local file.
            fotos.add(foto);
            adapter.notifyDataSetChanged();
            post.addNuevaFotoBase64(foto.toString());
            presenter.saveFotos(post);
        }
    }

    @Override
    public void onSuccesUpdateFotoPerfil(boolean resultado, String url) {
        updateProfilePic(url);
        showToast(resultado ? "¡Foto actualizada!" : "¡Foto no actualizada!");
        hidePicProgress();
    }

    @Override
    public void onError(Throwable e) {
        showToast(e.getMessage());
        hidePicProgress();
    }

    @Override
    public void hidePicProgress() {
        pic_progress.setVisibility(View.GONE);
    }

    @Override
    public void showPicProgress() {
        pic_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateProfilePic(String url) {
        mAnimal.setFotoPerfil(url);
        Recursos.setFoto(this, mAnimal, foto_perfil);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setImageURI(Uri uri) {
        foto_perfil.setImageURI(uri);
    }

    @Override
    public void setDataToRecyclerView(List<Foto> fotoList) {
        adapter = new FotoModAdapter("a", fotoList, recyclerItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateRecyclerView(boolean resultado) {
        if (resultado) {
            adapter.removeItem(posicion);
            showToast("Foto eliminada");
        } else {
            showToast("No se pudo eliminar la foto");
        }
    }

    @Override
    public void onBackPressed() {
        Transition.finishForResult(this, ResultCodes.NOTHING);
    }
}

package com.selranor.petshelter.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Foto;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.FotoAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.models.handlers.FotoHandler;
import com.selranor.petshelter.mvp.interfaces.NuevoAnimalMVP;
import com.selranor.petshelter.mvp.presenter.NuevoAnimalPresenter;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of a new animal: the profile photo and the gallery photos picked for the animal built
 * in FormularioActivity, then POST animales. Started with FLAG_ACTIVITY_FORWARD_RESULT, so its
 * result goes to whoever started FormularioActivity.
 */
public class FotosActivity extends AppCompatActivity implements NuevoAnimalMVP.View {

    @BindView(R.id.foto_perfil)
    ImageView foto_perfil;
    @BindView(R.id.lista)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.guardar)
    Button guardar;

    private NuevoAnimalMVP.Presenter presenter;
    private FotoHandler handler;
    private FotoAdapter adapter;
    private List<Foto> fotos = new ArrayList<>();
    private Foto mFotoPerfil;
    private String tipo;
    private AnimalPost mAnimal;
    private User mUser;
    private boolean canBack = true;

    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Tapping a gallery photo takes it out of the animal's photos.
            adapter.removeItem(position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotos_activity);
        ButterKnife.bind(this);

        mAnimal = (AnimalPost) getIntent().getExtras().getSerializable("animal");
        mUser = (User) getIntent().getExtras().getSerializable("user");

        handler = new FotoHandler(this);
        presenter = new NuevoAnimalPresenter(this);

        setupRecyclerView();
        setDataToRecyclerView(fotos);
    }

    @OnClick(R.id.foto_perfil)
    public void fotoPerfil() {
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

        foto.setTipo(tipo);
        if (foto.isFotoPerfil()) {
            mFotoPerfil = foto;
            foto_perfil.setImageURI(foto.getUri());
        } else {
            fotos.add(foto);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.guardar)
    public void guardar() {
        mAnimal.setFotoPerfilBase64(mFotoPerfil != null ? mFotoPerfil.toString() : "NO_PIC");
        mAnimal.clearFotos();
        for (Foto foto : fotos) {
            mAnimal.setFotoBase64(foto.toString());
        }
        setCanBack(false);
        presenter.attemptRegister(mAnimal);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        guardar.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        guardar.setEnabled(true);
    }

    @Override
    public void onSucces(Animal animal) {
        FormularioActivity.finishActivity();
        mUser.addCaso();
        showToast("¡" + animal.getNombre() + " ya está en adopción!");
        Transition.finishForResult(this, RESULT_OK);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setDataToRecyclerView(List<Foto> fotoList) {
        adapter = new FotoAdapter(fotoList, recyclerItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setCanBack(Boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * Going back is blocked while the animal is being sent.
     */
    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}

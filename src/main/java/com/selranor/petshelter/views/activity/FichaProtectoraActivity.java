package com.selranor.petshelter.views.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AnimalAdapter;
import com.selranor.petshelter.models.adapter.GaleriaProtectoraAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.FichaProtectoraMVP;
import com.selranor.petshelter.mvp.presenter.FichaProtectoraPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.utils.BaseActivity;
import com.selranor.petshelter.utils.DecimalDigitsInputFilter;
import com.selranor.petshelter.utils.Dialog;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.holder.ContactoProtectoraHolder;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import static com.selranor.petshelter.utils.consts.Consts.ARG_ANIMAL;
import static com.selranor.petshelter.utils.consts.Consts.ARG_PROTECTORA;
import static com.selranor.petshelter.utils.consts.Consts.ARG_USER;

/**
 * Ficha de una protectora: datos, galería, sus animales, favorita, compartir, donar y contactar.
 */
public class FichaProtectoraActivity extends BaseActivity implements FichaProtectoraMVP.View {

    @BindView(R.id.indicator) CirclePageIndicator indicator;
    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.nombre) TextView nombre;
    @BindView(R.id.localizacion) TextView localizacion;
    @BindView(R.id.seguidores) TextView seguidores;
    @BindView(R.id.descripcion) TextView descripcion;
    @BindView(R.id.web) TextView web;
    @BindView(R.id.email) TextView email;
    @BindView(R.id.telefono) TextView telefono;
    @BindView(R.id.fav) LikeButton fav;
    @BindView(R.id.donar) View donar;
    @BindView(R.id.lista) RecyclerView lista;
    @BindView(R.id.cargando) ConstraintLayout cargando;

    private User mUser;
    private Protectora mProtectora;
    private AlertDialog alert;
    private Dialog progress;

    private FichaProtectoraMVP.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ficha_protectora_activity);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        mUser = (User) extras.getSerializable(ARG_USER);
        // Sólo trae el id; el resto llega con showProtectora
        mProtectora = (Protectora) extras.getSerializable(ARG_PROTECTORA);

        lista.setLayoutManager(new GridLayoutManager(this, 3));

        presenter = new FichaProtectoraPresenter(this);
        presenter.getProtectoraData(mProtectora, mUser);
        presenter.isFavByUser(mProtectora, mUser);
        presenter.getAnimalesFicha(mProtectora);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showProtectora(Protectora protectora) {
        mProtectora = protectora;

        nombre.setText(protectora.getNombre());
        localizacion.setText(LocationPresenter.getLocalizacion(this, protectora.getPais(), protectora.getProvincia()));
        seguidores.setText(getString(R.string.protectora_seguidores, protectora.getSeguidores()));
        descripcion.setText(protectora.getDescripcion());
        web.setText(protectora.getWeb());
        email.setText(protectora.getEmail());
        telefono.setText(protectora.getTelefonoContacto());

        if (!protectora.tieneStripe())
            donar.setVisibility(View.GONE);

        Recursos.setFoto(getApplicationContext(), protectora, logo);

        mPager.setAdapter(new GaleriaProtectoraAdapter(this, protectora));
        indicator.setViewPager(mPager);
        indicator.setRadius(5 * getResources().getDisplayMetrics().density);

        fav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                presenter.addToFavList(mProtectora, mUser);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                presenter.addToFavList(mProtectora, mUser);
            }
        });

        cargando.setVisibility(View.GONE);
    }

    @Override
    public void setAnimalesToList(final List<Animal> animalList) {
        lista.setAdapter(new AnimalAdapter(animalList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Transition.init(FichaProtectoraActivity.this, FichaAnimalActivity.class, ARG_ANIMAL, animalList.get(position), ARG_USER, mUser);
            }
        }));
    }

    @Override
    public void setFav(boolean isFav) {
        if (fav.isLiked() != isFav)
            fav.setLiked(isFav);
    }

    @OnClick(R.id.share)
    public void share() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View v = LayoutInflater.from(this).inflate(R.layout.share, null);
        ButterKnife.bind(new ShareViews(), v);
        alertDialogBuilder.setView(v);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    @OnClick(R.id.donar)
    public void donar() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View v = LayoutInflater.from(this).inflate(R.layout.donar_view, null);
        DonarViews donarViews = new DonarViews();
        ButterKnife.bind(donarViews, v);
        // Como mucho 7 cifras enteras y 2 decimales
        donarViews.custom_c.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
        alertDialogBuilder.setView(v);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    @OnClick(R.id.contactar)
    public void contactar() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View v = LayoutInflater.from(this).inflate(R.layout.contacto_protectora, null);
        new ContactoProtectoraHolder(this, v, mProtectora, mUser);
        alertDialogBuilder.setView(v);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(String msg) {
        progress = new Dialog(this);
        progress.progress(msg);
    }

    @Override
    public void hideProgress() {
        if (progress != null)
            progress.dismiss();
    }

    /**
     * Cierra el diálogo abierto y el progreso, que el presentador no oculta en los errores.
     */
    @Override
    public void closeDialog() {
        hideProgress();
        if (alert != null)
            alert.dismiss();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    class ShareViews {
        @OnClick(R.id.share_fb)
        public void shareFB() {
            presenter.shareFacebook(mProtectora);
        }
        @OnClick(R.id.share_tw)
        public void shareTW() {
            presenter.shareTwitter(mProtectora);
        }
        @OnClick(R.id.share_wa)
        public void shareWA() {
            presenter.shareWhatsApp(mProtectora);
        }
    }

    /**
     * Diálogo de donación: moneda, cantidad, periodicidad y tarjeta.
     */
    class DonarViews {
        @BindView(R.id.c1) TextView eur;
        @BindView(R.id.c2) TextView usd;
        @BindView(R.id.c3) TextView gbp;
        @BindView(R.id.custom_c) EditText custom_c;
        @BindView(R.id.simbolo) TextView otra_simbolo;
        @BindView(R.id.mensual) CheckBox mensual;
        @BindView(R.id.card) CardInputWidget cardInput;

        private String moneda = "eur";

        @OnClick({R.id.c1, R.id.c2, R.id.c3})
        public void setCurrency(TextView view) {
            // El texto es "<CÓDIGO> <símbolo>", p. ej. "EUR €"
            moneda = view.getText().toString().split(" ")[0].toLowerCase();
            otra_simbolo.setText(view.getText().toString().split(" ")[1]);
            for (TextView c : new TextView[]{eur, usd, gbp}) {
                c.setTextColor(ContextCompat.getColor(FichaProtectoraActivity.this, c == view ? R.color.blanco : R.color.gris));
                c.setBackground(ContextCompat.getDrawable(FichaProtectoraActivity.this, c == view ? R.drawable.panel_azul : R.drawable.panel_bordered));
            }
        }

        @OnClick(R.id.btnDonar)
        public void attemptDonation() {
            String texto = custom_c.getText().toString();
            final double total = texto.isEmpty() ? 0 : Double.parseDouble(texto);
            Card card = cardInput.getCard();

            if (card == null || !card.validateCard()) {
                showToast("La tarjeta de crédito introducida es errónea");
            } else if (total < 1) {
                showToast("Al menos 1 " + otra_simbolo.getText());
            } else {
                showProgress("Realizando donación");
                card.setName(mUser.getEmail());
                card.setCurrency(moneda);
                new Stripe(FichaProtectoraActivity.this, getString(R.string.stripe_key)).createToken(card, new TokenCallback() {
                    @Override
                    public void onSuccess(Token token) {
                        // Importe en céntimos; tipo 1 = mensual, 0 = única
                        int money = (int) Math.round(total * 100);
                        presenter.donar(mProtectora.getId(), mUser.getId(), token.getId(), money, moneda,
                                mProtectora.getIdStripe(), mensual.isChecked() ? 1 : 0);
                    }

                    @Override
                    public void onError(Exception error) {
                        hideProgress();
                        showToast(error.getLocalizedMessage());
                    }
                });
            }
        }
    }
}

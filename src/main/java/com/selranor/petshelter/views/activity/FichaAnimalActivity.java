/*
 * Shows one animal's profile screen. It reads the user and animal from the intent extras and hands
 * them to a presenter, which loads the full record and the favourite state and is given this
 * activity as its view. showAnimal fills every field, shows or hides sections by owner type and
 * health flags, and builds the photo gallery last. Buttons open dialogs for sharing, sponsoring,
 * contacting and fee info; closeDialog dismisses whichever of the stored dialogs was created most
 * recently. Most actions first log a Firebase Analytics event carrying the user and animal ids.
 */
package com.selranor.petshelter.views.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.GaleriaAnimalAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.mvp.interfaces.FichaAnimalMVP;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.presenter.FichaAnimalPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.utils.BaseActivity;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.views.holder.ApadrinarHolder;
import com.selranor.petshelter.views.holder.InteresarHolder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import static com.selranor.petshelter.utils.consts.Consts.ARG_ANIMAL;
import static com.selranor.petshelter.utils.consts.Consts.ARG_PROTECTORA;
import static com.selranor.petshelter.utils.consts.Consts.ARG_USER;

public class FichaAnimalActivity extends BaseActivity implements FichaAnimalMVP.View {

    @BindView(R.id.indicator) CirclePageIndicator indicator;
    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.logo_protectora) ImageView logo;
    @BindView(R.id.bandera) ImageView bandera;
    @BindView(R.id.nombre) TextView nombre;
    @BindView(R.id.localizacion) TextView localizacion;
    @BindView(R.id.nombre_protectora) TextView nombre_protectora;
    @BindView(R.id.pais) TextView pais;
    @BindView(R.id.provincia) TextView provincia;
    @BindView(R.id.estado) TextView estado;
    @BindView(R.id.especie) TextView especie;
    @BindView(R.id.sexo) TextView sexo;
    @BindView(R.id.size) TextView size;
    @BindView(R.id.envio) TextView envio;
    @BindView(R.id.fecha_nac) TextView fecha_nac;
    @BindView(R.id.peso) TextView peso;
    @BindView(R.id.tiempo) TextView tiempo;
    @BindView(R.id.descripcion) TextView descripcion;
    @BindView(R.id.requisitos) TextView requisitos;
    @BindView(R.id.tasa) TextView tasa;
    @BindView(R.id.foto_adopcion) ImageView foto_adopcion;
    @BindView(R.id.nombre_adopcion) TextView nombre_adopcion;
    @BindView(R.id.vacunado) ImageView vacunado;
    @BindView(R.id.desparasitado) ImageView desparasitado;
    @BindView(R.id.sano) ImageView sano;
    @BindView(R.id.esterilizado) ImageView esterilizado;
    @BindView(R.id.identificado) ImageView identificado;
    @BindView(R.id.microchip) ImageView microchip;
    @BindView(R.id.comportamiento) TagView comportamiento;
    @BindView(R.id.nvl_actividad) TextView nvl_actividad;
    @BindView(R.id.fav) LikeButton fav;
    @BindView(R.id.video) TextView video;
    @BindView(R.id.v_donacion) LinearLayout vDonacion;
    @BindView(R.id.v_tasa) LinearLayout v_tasa;
    @BindView(R.id.v_no_info) LinearLayout no_info;
    @BindView(R.id.v_alergias) LinearLayout alergias;
    @BindView(R.id.v_tratamiento) LinearLayout tratamiento;
    @BindView(R.id.v_leishmania) LinearLayout leishmania;
    @BindView(R.id.v_inmunodeficiencia) LinearLayout inmunodeficiencia;
    @BindView(R.id.v_leucemia) LinearLayout leucemia;
    @BindView(R.id.v_licenciaPPP) LinearLayout licenciaPPP;
    @BindView(R.id.certificado) LinearLayout certificado;
    @BindView(R.id.v_adopcion_conjunta) LinearLayout v_adopcion_conjunta;
    @BindView(R.id.apadrinar) ConstraintLayout apadrinar;
    @BindView(R.id.cargando) ConstraintLayout cargando;

    /**
     * Static, so one value is shared by every instance of this activity and outlives it;
     * onPageSelected writes it.
     */
    private static int currentPage = 0;
    /**
     * Also static; init sets it from the gallery adapter's page count.
     */
    private static int NUM_PAGES = 0;

    private Context mContext;

    private User mUser;
    private Animal mAnimal;
    private Animal.Propietario mPropietario;
    /**
     * Holds the latest dialog from share, donar or contactar so closeDialog can dismiss it.
     */
    private AlertDialog alert;

    private FichaAnimalMVP.Presenter presenter;
    private LocationMVP.Presenter location;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ficha_activity);
        mContext = this;

        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle extras = getIntent().getExtras();
        mUser = (User) extras.getSerializable(ARG_USER);
        mAnimal = (Animal) extras.getSerializable(ARG_ANIMAL);

        // With no animal there is nothing to show, so the screen closes at once with a fade
        // instead of a slide.
        if(mAnimal == null) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }else {
            // getAnimalData is called before isFavByUser, both with the same animal and user taken
            // from the extras.
            presenter = new FichaAnimalPresenter(this);
            presenter.getAnimalData(mAnimal, mUser);
            presenter.isFavByUser(mAnimal,mUser);
        }
    }

    @Override
    public void showAnimal(Animal animal) {
        // Replaces the animal passed in the extras with the loaded one, so every later click
        // handler works on the full record.
        mAnimal = animal;
        mPropietario = animal.getPropietario();

        // Tags any crash report from here on with this animal's id.
        Crashlytics.setInt("id_animal", mAnimal.getId());

        nombre.setText(mAnimal.getNombre());

        // This line uses the animal's own country and province, while the pais and provincia
        // fields below use the owner's.
        localizacion.setText(LocationPresenter.getLocalizacion(mContext, mAnimal.getPais(), mAnimal.getProvincia()));

        nombre_protectora.setText(animal.getPropietario().getNombre());

        pais.setText(Pais.getPais(mContext, animal.getPropietario().getPais()));

        provincia.setText(LocationPresenter.getProvincia(mContext,
                mPropietario.getPais(), mPropietario.getProvincia()));

        // Labels are looked up by a resource name built from a prefix and the value; for example
        // estado 2 gives "estado_2", which is used for both the text and the background colour.
        estado.setText(Recursos.getStringByName(mContext, "estado_"+mAnimal.getEstado()));
        estado.setBackgroundColor(Recursos.getColorByName(mContext, "estado_"+mAnimal.getEstado()));

        especie.setText(Recursos.getStringByName(mContext, "especie_"+mAnimal.getEspecie()));

        sexo.setText(Recursos.getStringByName(mContext, "sexo_"+mAnimal.getSexo()));

        size.setText(Recursos.getStringByName(mContext, "size_"+mAnimal.getSize()));

        nvl_actividad.setText(Recursos.getStringByName(mContext, "nvl_actividad_"+ mAnimal.getNvlActividad()));

        envio.setText(Recursos.getStringByName(mContext, "envio_"+mAnimal.getEnvio()));

        // The weight is appended as is, so a peso of 12 shows "12 Kg.".
        peso.setText(mAnimal.getPeso()+" Kg.");

        // A null or empty date falls back to the desconocida string; the same rule applies to the
        // shelter date below.
        fecha_nac.setText(Strings.isNullOrEmpty(mAnimal.getFechaNacimiento()) ?
                getString(R.string.desconocida) : mAnimal.getFechaNacimiento());

        // This text can be replaced further down: a particular owner shows the particular string
        // instead, and an animal with no owner gets an empty text.
        tiempo.setText("En la protectora desde el "+(Strings.isNullOrEmpty(mAnimal.getFechaProtectora()) ?
                getString(R.string.desconocida) : mAnimal.getFechaProtectora()));

        descripcion.setText(mAnimal.getDescripcion());

        requisitos.setText(mAnimal.getRequisitos());

        // A particular owner hides sponsorship, donation and the fee row entirely.
        if(mAnimal.tienePropietario()){
            if(animal.getPropietario().isParticular()) {
                apadrinar.setVisibility(View.GONE);
                tiempo.setText(getString(R.string.particular));
                vDonacion.setVisibility(View.GONE);
                v_tasa.setVisibility(View.GONE);
            }

            // A non-particular owner without Stripe loses sponsorship and donation but keeps the
            // fee. In the fee logic that follows, the trailing else pairs with the outer if: not
            // consultar with a fee of 0 gives "Gratis", a fee of 50 gives the "cantidad_" plus
            // moneda string with 50 passed in, consultar gives "A consultar", and a particular
            // owner leaves tasa unset.
            if(!animal.getPropietario().isParticular()
                    && !animal.getPropietario().tieneStripe()) {
                apadrinar.setVisibility(View.GONE);
                vDonacion.setVisibility(View.GONE);
            }

            // Adoption fee: free, a fixed amount, or on request
            if(!animal.getPropietario().isParticular()
                    && !mAnimal.isConsultar())
                if(mAnimal.getTasaAdopcion() == 0)
                    tasa.setText("Gratis");
                else
                    tasa.setText(Recursos.getStringByName(mContext,
                            "cantidad_" + mAnimal.getMoneda(), mAnimal.getTasaAdopcion()));
            else if(!animal.getPropietario().isParticular()
                    && mAnimal.isConsultar())
                tasa.setText("A consultar");
        } else {
            // With no owner, every money-related section is hidden and the "since" text is
            // cleared.
            apadrinar.setVisibility(View.GONE);
            tiempo.setText("");
            vDonacion.setVisibility(View.GONE);
            v_tasa.setVisibility(View.GONE);
        }

        // The logo and the flag both come from the owner, not from the animal.
        Recursos.setFoto(getApplicationContext(), mPropietario, logo);

        Recursos.setBandera(getApplicationContext(), mPropietario.getPais(), bandera);

        // A joint adoption partner reveals its own row with the partner's name and photo.
        if(animal.getConjunta() != null) {
            v_adopcion_conjunta.setVisibility(View.VISIBLE);

            nombre_adopcion.setText(mAnimal.getConjunta().getNombre());

            Recursos.setFoto(getApplicationContext(), mAnimal.getConjunta(), foto_adopcion);

            v_adopcion_conjunta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens another instance of this same activity for the partner, converted with
                    // toAnimal, while keeping the same user.
                    Transition.init(FichaAnimalActivity.this, FichaAnimalActivity.class, ARG_ANIMAL, mAnimal.getConjunta().toAnimal(), ARG_USER, mUser);
                }
            });
        }

        // The video link is revealed only when a video id is present.
        if(!animal.getVideo().isEmpty())
            video.setVisibility(View.VISIBLE);

        // Each of the six health flags below switches its icon to the ok drawable tinted
        // azulSelranor only when the flag is true; a false flag leaves the layout's default icon.
        if(mAnimal.isVacunado()) {
            vacunado.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_square_ok));
            vacunado.setColorFilter(ContextCompat.getColor(mContext, R.color.azulSelranor));
        }

        if(mAnimal.isDesparasitado()) {
            desparasitado.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_square_ok));
            desparasitado.setColorFilter(ContextCompat.getColor(mContext, R.color.azulSelranor));
        }

        if(mAnimal.isSano()) {
            sano.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_square_ok));
            sano.setColorFilter(ContextCompat.getColor(mContext, R.color.azulSelranor));
        }

        if(mAnimal.isEsterilizado()) {
            esterilizado.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_square_ok));
            esterilizado.setColorFilter(ContextCompat.getColor(mContext, R.color.azulSelranor));
        }

        if(mAnimal.isIdentificado()) {
            identificado.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_square_ok));
            identificado.setColorFilter(ContextCompat.getColor(mContext, R.color.azulSelranor));
        }

        if(mAnimal.isMicrochip()) {
            microchip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_square_ok));
            microchip.setColorFilter(ContextCompat.getColor(mContext, R.color.azulSelranor));
        }

        // no_info stays visible until any of the six conditions below is true; each true one hides
        // it and reveals its own row.
        if(mAnimal.isAlergias()) {
            no_info.setVisibility(View.GONE);
            alergias.setVisibility(View.VISIBLE);
        }

        if(mAnimal.isTratamiento()) {
            no_info.setVisibility(View.GONE);
            tratamiento.setVisibility(View.VISIBLE);
        }

        if(mAnimal.isLeishmania()) {
            no_info.setVisibility(View.GONE);
            leishmania.setVisibility(View.VISIBLE);
        }

        if(mAnimal.isInmunodeficiencia()) {
            no_info.setVisibility(View.GONE);
            inmunodeficiencia.setVisibility(View.VISIBLE);
        }

        if(mAnimal.isLeucemia()) {
            no_info.setVisibility(View.GONE);
            leucemia.setVisibility(View.VISIBLE);
        }

        if(mAnimal.isLicenciaPPP()) {
            no_info.setVisibility(View.GONE);
            licenciaPPP.setVisibility(View.VISIBLE);
        }

        // The certificate row is hidden when the owner has no certificate.
        if(!mPropietario.tieneCertificado())
            certificado.setVisibility(View.GONE);

        // Each characteristic becomes a blue 12-size tag. An empty list hides the tag view instead
        // of leaving it blank.
        List<Tag> tags = new ArrayList<>();
        if(!mAnimal.getCaracterisitcas().isEmpty()) {
            for (String caracteristica : mAnimal.getCaracterisitcas()) {
                // The raw value is normalised by Recursos.format before it is used as a string
                // resource name.
                caracteristica = Recursos.format(caracteristica);
                Tag tag = new Tag(Recursos.getStringByName(mContext, caracteristica));
                tag.tagTextSize = 12;
                tag.layoutColor = ContextCompat.getColor(mContext, R.color.azulSelranor);
                tag.layoutColorPress = ContextCompat.getColor(mContext, R.color.azulSelranor);
                tags.add(tag);
            }
            comportamiento.addTags(tags);
        } else {
            comportamiento.setVisibility(View.GONE);
        }

        // The gallery is built only after all fields are filled; init hides the loading overlay,
        // so the overlay stays up until this point.
        init();

        // Liking and unliking both call addToFavList with the same arguments; setFav then brings
        // the button in line with the favourite state it is given.
        fav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                presenter.addToFavList(mAnimal, mUser);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                presenter.addToFavList(mAnimal, mUser);
            }
        });

    }

    @OnClick(R.id.share)
    public void share () {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View v = LayoutInflater.from(this).inflate(R.layout.share, null);
        // Binds a new ShareViews to the dialog view, so the share_fb, share_tw and share_wa
        // buttons reach the presenter with the current mAnimal.
        ButterKnife.bind(new ShareViews(), v);
        alertDialogBuilder.setView(v);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    @OnClick(R.id.video)
    public void verVideo(){
        Bundle params = new Bundle();
        params.putInt("id_usuario", mUser.getId());
        params.putInt("id_animal", mAnimal.getId());
        mFirebaseAnalytics.logEvent("ver_video", params);

        String url = "https://www.youtube.com/watch?v=" + mAnimal.getVideo();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+mAnimal.getVideo()));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    @OnClick(R.id.v_donacion)
    public void funcDonaciones(){
        // The address comes from a string resource and opens in whatever handles ACTION_VIEW for
        // it.
        Uri uri = Uri.parse(getString(R.string.funcionamiento_donaciones));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick(R.id.logo_protectora)
    public void openFichaProtectora() {
        // Only non-particular owners have a protectora screen to open; the Protectora passed along
        // has only its id set, taken from the animal.
        if(mPropietario != null && !mPropietario.isParticular()) {
            Protectora protectora = new Protectora();
            protectora.setId(mAnimal.getIdProtectora());

            Transition.init(this, FichaProtectoraActivity.class, ARG_PROTECTORA, protectora, ARG_USER, mUser);
        }
    }

    private void init() {
        // The adapter is set before the indicator is attached and before its count is read, so
        // getAdapter is non-null here.
        mPager.setAdapter(new GaleriaAnimalAdapter(mContext, mAnimal));
        indicator.setViewPager(mPager);

        final float densidad = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels; for example, a density of 2.0 gives a radius of 10 px.
        indicator.setRadius(5 * densidad);

        NUM_PAGES = mPager.getAdapter().getCount();

        // ViewPager on page change listener
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) { }
            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        // Hides the loading overlay that covers the screen until showAnimal has run.
        cargando.setVisibility(View.GONE);
    }

    /* Acciones */
    @OnClick({R.id.apadrinar, R.id.btn_adoptar_ahora})
    public void donar(View v){
        // Shared by the sponsor section and the adopt-now button.
        Bundle params = new Bundle();
        params.putInt("id_usuario", mUser.getId());
        params.putInt("id_animal", mAnimal.getId());
        mFirebaseAnalytics.logEvent("btn_apadrinar", params);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View apadrinarV = LayoutInflater.from(this).inflate(R.layout.apadrinar_view, null);
        // The holder receives the dialog view together with the animal and user; no reference to
        // it is kept here, only the dialog is stored in alert.
        new ApadrinarHolder(this, mContext, apadrinarV, mAnimal, mUser);
        alertDialogBuilder.setView(apadrinarV);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    @OnClick(R.id.texto_tasa_adopcion)
    public void infoTasa(){
        Bundle params = new Bundle();
        params.putInt("id_usuario", mUser.getId());
        params.putInt("id_animal", mAnimal.getId());
        mFirebaseAnalytics.logEvent("info_tasa", params);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View infoTasaV = LayoutInflater.from(this).inflate(R.layout.info_tasa, null);
        alertDialogBuilder.setView(infoTasaV);
        // Stored in a local rather than in the alert field, so closeDialog does not dismiss this
        // dialog.
        final AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @OnClick(R.id.contactar)
    public void contactar(final ConstraintLayout view){
        // Opens the contact dialog, whose view is handed to an InteresarHolder with the animal and
        // user.
        Bundle params = new Bundle();
        params.putInt("id_usuario", mUser.getId());
        params.putInt("id_animal", mAnimal.getId());
        mFirebaseAnalytics.logEvent("contactar", params);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        final View v = LayoutInflater.from(this).inflate(R.layout.contacto_interesado, null);
        new InteresarHolder(this, v, mAnimal, mUser);
        alertDialogBuilder.setView(v);
        alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void setFav(boolean isFav) {

        // An add or remove event is logged on every call, whether or not the button changes.
        String event = isFav ? "add_favorito" : "remove_favorito";
        Bundle params = new Bundle();
        params.putInt("id_usuario", mUser.getId());
        params.putInt("id_animal", mAnimal.getId());
        mFirebaseAnalytics.logEvent(event, params);

        // Changes the button only when its shown state differs from isFav.
        if(fav.isLiked() != isFav)
            fav.setLiked(isFav);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeDialog() {
        // alert is null until the first dialog is created; only the most recently stored dialog is
        // dismissed.
        if(alert != null)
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

    /**
     * An inner class, so its methods read the outer presenter and mAnimal at click time; its
     * annotated methods are bound to the buttons of the share dialog view.
     */
    class ShareViews {
        @OnClick(R.id.share_fb)
        public void shareFB(){
            presenter.shareFacebook(mAnimal);
        }
        @OnClick(R.id.share_tw)
        public void shareTW(){
            presenter.shareTwitter(mAnimal);
        }
        @OnClick(R.id.share_wa)
        public void shareWA(){
            presenter.shareWhatsApp(mAnimal);
        }
    }
}

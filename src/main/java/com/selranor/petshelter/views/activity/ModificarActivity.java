/*
 * Edits an existing animal record. It reads an Animal and a User from the launching intent, fills
 * a large form with the animal's values, and on the next button validates the form and hands an
 * AnimalPost to the modify presenter. Three presenters feed the screen: setUI fills the form,
 * FormularioPresenter supplies the user's animals through setList for the joint-adoption picker,
 * and a LocationPresenter created inside setUI fills the country and province spinners through
 * setPais and setProvincia. mAnimalPost is the shared payload: spinner listeners and the picker
 * update it before login copies the rest of the form into it.
 */
package com.selranor.petshelter.views.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.adapter.AdopcionConjuntaAdapter;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interfaces.FormularioMVP;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.interfaces.ModificarAnimalMVP;
import com.selranor.petshelter.mvp.presenter.FormularioPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.mvp.presenter.ModificarAnimalPresenter;
import com.selranor.petshelter.utils.Dialog;
import com.selranor.petshelter.utils.ItemOffsetDecoration;
import com.selranor.petshelter.utils.RecyclerItemClickListener;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.utils.Validate;
import com.selranor.petshelter.utils.consts.ResultCodes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view for three MVP contracts at once, so the presenters call back into this single
 * activity for animal data, the animal list and location lists.
 */
public class ModificarActivity extends AppCompatActivity implements ModificarAnimalMVP.View,
        FormularioMVP.View,
        LocationMVP.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nombre)
    EditText nombre;
    @BindView(R.id.especie)
    Spinner especie;
    @BindView(R.id.estado)
    Spinner estado;
    @BindView(R.id.sexo)
    Spinner sexo;
    @BindView(R.id.edad)
    Spinner edad;
    @BindView(R.id.size)
    Spinner size;
    @BindView(R.id.nvl_actividad)
    Spinner nvl_actividad;
    @BindView(R.id.peso)
    EditText peso;
    @BindView(R.id.descripcion)
    EditText descripcion;
    @BindView(R.id.mostrar)
    CheckBox mostrar;
    @BindView(R.id.motivo)
    Spinner motivo;
    @BindView(R.id.pais)
    Spinner pais;
    @BindView(R.id.provincia)
    Spinner provincia;
    @BindView(R.id.fecha_nac)
    TextView fecha_nac;

    @BindView(R.id.info_continuar)
    TextView info_continuar;
    @BindView(R.id.info_msg)
    ConstraintLayout info_msg;

    @BindView(R.id.vacunado)
    CheckBox vacunado;
    @BindView(R.id.desparasitado)
    CheckBox desparasitado;
    @BindView(R.id.enfermedades_1)
    CheckBox alergias;
    @BindView(R.id.enfermedades_2)
    CheckBox tratamiento;
    @BindView(R.id.enfermedades_3)
    CheckBox leishmania;
    @BindView(R.id.enfermedades_4)
    CheckBox inmunodeficiencia;
    @BindView(R.id.enfermedades_5)
    CheckBox leucemia;
    @BindView(R.id.enfermedades_6)
    CheckBox licenciaPPP;
    @BindView(R.id.ok_perros)
    Spinner ok_perros;
    @BindView(R.id.ok_personas)
    Spinner ok_personas;
    @BindView(R.id.ok_ruidoso)
    Spinner ok_ruidoso;
    @BindView(R.id.comportamiento_1)
    CheckBox comportamiento_1;
    @BindView(R.id.comportamiento_2)
    CheckBox comportamiento_2;
    @BindView(R.id.comportamiento_3)
    CheckBox comportamiento_3;
    @BindView(R.id.comportamiento_4)
    CheckBox comportamiento_4;
    @BindView(R.id.comportamiento_5)
    CheckBox comportamiento_5;
    @BindView(R.id.comportamiento_6)
    CheckBox comportamiento_6;
    @BindView(R.id.comportamiento_7)
    CheckBox comportamiento_7;
    @BindView(R.id.comportamiento_8)
    CheckBox comportamiento_8;
    @BindView(R.id.comportamiento_9)
    CheckBox comportamiento_9;
    @BindView(R.id.comportamiento_10)
    CheckBox comportamiento_10;
    @BindView(R.id.comportamiento_11)
    CheckBox comportamiento_11;
    @BindView(R.id.comportamiento_12)
    CheckBox comportamiento_12;
    @BindView(R.id.comportamiento_13)
    CheckBox comportamiento_13;
    @BindView(R.id.comportamiento_14)
    CheckBox comportamiento_14;
    @BindView(R.id.comportamiento_15)
    CheckBox comportamiento_15;
    @BindView(R.id.comportamiento_16)
    CheckBox comportamiento_16;
    @BindView(R.id.envio)
    Spinner envio;
    @BindView(R.id.sano)
    CheckBox sano;
    @BindView(R.id.esterilizado)
    CheckBox esterilizado;
    @BindView(R.id.identificado)
    CheckBox identificado;
    @BindView(R.id.microchip)
    CheckBox microchip;
    @BindView(R.id.adopcion_conjunta)
    TextView adopcion_conjunta;


    /**
     * Created anew each time the joint-adoption dialog opens; the row click listener reads the
     * chosen animal from it.
     */
    private AdopcionConjuntaAdapter adapterAdopcion;
    private ArrayAdapter<Pais> adapterPais;
    private ArrayAdapter<Provincia> adapterProvincia;
    /**
     * The joint-adoption dialog currently on screen, which the row click listener closes after a
     * choice.
     */
    private AlertDialog alert;
    private Context mContext;
    private Animal mAnimal;
    /**
     * Payload sent on save; it is rebuilt from the animal in onCreate and again in setUI, so edits
     * made to it before setUI runs are lost.
     */
    private AnimalPost mAnimalPost;
    private static Activity mActivity;
    private User mUser;
    /**
     * Candidate partners for joint adoption, without the animal being edited; null until setList
     * runs.
     */
    private List<Animal> listaAnimales;
    /**
     * Progress dialog shown while saving; the date picker uses a separate local dialog.
     */
    private Dialog dialog;

    private LocationMVP.Presenter location;
    private FormularioMVP.Presenter presenterFormulario;
    private ModificarAnimalMVP.Presenter presenter;

    /**
     * Only works after adopCionConjunta has set adapterAdopcion and alert. It stores the chosen
     * animal's id as the joint-adoption partner in mAnimalPost, shows that animal's name and
     * closes the dialog.
     */
    private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Animal item = adapterAdopcion.getItem(position);
            mAnimalPost.setAdopcionConjunta(item.getId());
            adopcion_conjunta.setText(item.getNombre());
            alert.dismiss();

        }
    };

    /**
     * The steps run in a set order: views are bound before any of them is touched, and mAnimal is
     * read before the presenters start, because setList and setUI both use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formulario_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The info banner in the layout is never shown on this edit screen.
        info_msg.setVisibility(View.GONE);
        mContext = this;
        dialog = new Dialog(mContext);

        // The intent must carry Serializable extras under "animal" and "user"; with no extras at
        // all, getExtras() returns null and this line throws.
        mAnimal = (Animal) getIntent().getExtras().getSerializable("animal");
        mAnimalPost = mAnimal.parseToPost();
        mUser = (User) getIntent().getExtras().getSerializable("user");

        presenter = new ModificarAnimalPresenter(this);
        // The form is filled through the setUI callback of the View contract rather than in this
        // method.
        presenter.getAnimalData(mAnimal);

        presenterFormulario = new FormularioPresenter(this);
        // Loads the user's animals by user id; setList later removes the current animal from them.
        presenterFormulario.getListaAnimales(mUser.getId());

    }

    /**
     * ButterKnife passes in the clicked fecha_nac view. The picked date is written as zero-padded
     * yyyy-MM-dd, the format login parses.
     */
    @OnClick(R.id.fecha_nac)
    public void showDatePickerDialog(final TextView fecha) {

        final Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker gives a zero-based month. Picking 5 March 2020 arrives as month 2,
                // becomes 3 here, and is written as "2020-03-05".
                month = month+1;
                String month_txt = month < 10? "0"+month : String.valueOf(month);
                String day_txt = dayOfMonth < 10? "0"+dayOfMonth : String.valueOf(dayOfMonth);

                fecha.setText(year + "-"+ month_txt + "-" + day_txt);
            }
        };

        String[] fechaInicial = new String[3];
        // The initial date comes from the stored birth date, not from the text on screen, so
        // reopening after a pick starts again from the stored value. An empty stored date opens
        // the picker on today.
        if (mAnimal.getFechaNacimiento().isEmpty()){
            fechaInicial[0] = c.get(Calendar.YEAR) + "";
            fechaInicial[1] = c.get(Calendar.MONTH) + ""; // Note: zero based!
            fechaInicial[2] = c.get(Calendar.DAY_OF_MONTH) + "";

        }else {
            // Expects "yyyy-MM-dd": "2019-07-04" splits into ["2019","07","04"] and becomes month
            // "6" below. Any other shape makes Integer.valueOf throw or picks the wrong parts.
            fechaInicial = mAnimal.getFechaNacimiento().split("-");
            // The stored month is 1-based, the picker expects it zero based
            fechaInicial[1] = String.valueOf(Integer.valueOf(fechaInicial[1]) - 1);
        }

        // This local dialog hides the progress-dialog field of the same name inside this method.
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                onDateSetListener,
                Integer.valueOf(fechaInicial[0]),
                Integer.valueOf(fechaInicial[1]),
                Integer.valueOf(fechaInicial[2]));

        dialog.show();
    }

    /**
     * Opens a list dialog of candidate partners. Each call inflates a new view and a new adapter
     * over the current listaAnimales.
     */
    @OnClick(R.id.adopcion_conjunta)
    public void adopCionConjunta(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);

        View view = LayoutInflater.from(mContext).inflate(R.layout.adopcion_conjunta_view, null);
        RecyclerView lista = view.findViewById(R.id.lista);
        lista.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds spacing between rows, sized from the item_decoration dimension resource.
        lista.addItemDecoration(new ItemOffsetDecoration(lista.getContext(), R.dimen.item_decoration));
        lista.setItemAnimator(new DefaultItemAnimator());
        adapterAdopcion = new AdopcionConjuntaAdapter(listaAnimales, recyclerItemClickListener);
        lista.setAdapter(adapterAdopcion);

        builder.setView(view);
        alert = builder.create();
        alert.show();
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. mAnimalPost
     * is written only from the sex step on, so a bad weight after a valid sex leaves the new sex
     * already set in the payload.
     */
    @OnClick(R.id.next_button)
    protected void login(Button button) {

        String nombre_txt = nombre.getText().toString();
        if (Validate.emptyString(nombre_txt)) {
            showToast("Debes introducir un nombre");
            return;
        }

        // For each required spinner, position 0 counts as no choice. Any other position is sent as
        // the stored code unchanged, so the order of the spinner entries must match the codes.
        int estadoPost = estado.getSelectedItemPosition();
        if (estadoPost < 1) {
            showToast("Debes seleccionar un estado");
            return;
        }

        int especie_post = especie.getSelectedItemPosition();
        if (especie_post < 1) {
            showToast("Debes seleccionar una especie");
            return;
        }

        int size_post = size.getSelectedItemPosition();
        if (size_post < 1) {
            showToast("Debes seleccionar un tamaño correcto");
            return;
        }

        int procedencia = motivo.getSelectedItemPosition();
        if (procedencia < 1) {
            showToast("Debes seleccionar la procedencia");
            return;
        }

        Date today = new Date();
        // Rejects an empty field or the placeholder text "dd-mm-aaaa".
        if (fecha_nac.getText().toString().isEmpty() || fecha_nac.getText().toString().equals("dd-mm-aaaa")) {
            showToast("Debes poner una fecha de nacimiento. Si no la sabes ponla aproximada.");
            return;
        }else {

            Date date_fecha = null;
            try {
                // If the text does not parse, the stack trace is printed and checking goes on, so
                // the text is still sent as it stands. A date of today parses to midnight, which
                // is not after the current time, so it passes.
                date_fecha = new SimpleDateFormat("yyyy-MM-dd").parse(fecha_nac.getText().toString());
                if (date_fecha.after(today)){
                    showToast("La fecha de nacimiento no puede ser posterior a hoy");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int sexoPost = sexo.getSelectedItemPosition();
        // Mirrors the mapping in setUI: position 1 is sent as "M", position 2 as "H", and any
        // other position, including 0, stops the save.
        switch (sexoPost){
            default:
                showToast("Debes seleccionar el sexo");
                return;
            case 1:
                mAnimalPost.setSexo("M");
                break;
            case 2:
                mAnimalPost.setSexo("H");
                break;
        }

        double peso_post = 0.0;
        // An empty weight field is sent as 0.0; a decimal comma counts as a point.
        if (peso.getText().toString().isEmpty()){
            peso_post = 0.0;
        }else {
            try {
                // Accepts a decimal comma, so "4,5" becomes 4.5. Text such as "abc" shows a toast
                // and stops the save.
                peso_post = Double.parseDouble(peso.getText().toString().replace(',', '.'));
            } catch (NumberFormatException e) {
                showToast("Debes introducir un peso válido");
                return;
            }
        }

        mAnimalPost.setNombre(nombre_txt);
        mAnimalPost.setEspecie(especie_post);
        mAnimalPost.setEstado(estadoPost);
        // Age, activity level, shipping and the three ok_* spinners are not checked, so their
        // position 0 is sent as is.
        mAnimalPost.setEdad(edad.getSelectedItemPosition());
        mAnimalPost.setSize(size_post);
        mAnimalPost.setNvlActividad(nvl_actividad.getSelectedItemPosition());

        mAnimalPost.setPeso(peso_post);
        mAnimalPost.setDescripcion(descripcion.getText().toString());
        mAnimalPost.setProcedencia(procedencia);

        mAnimalPost.setFechaNacimiento(fecha_nac.getText().toString());
        // Requirements are always sent as an empty string.
        mAnimalPost.setRequisitos("");
        mAnimalPost.setEnvio(envio.getSelectedItemPosition());
        mAnimalPost.setVisible(mostrar.isChecked());

        mAnimalPost.setVacunado(vacunado.isChecked());
        mAnimalPost.setDesparasitado(desparasitado.isChecked());
        mAnimalPost.setSano(sano.isChecked());
        mAnimalPost.setEsterilizado(esterilizado.isChecked());
        mAnimalPost.setIdentificado(identificado.isChecked());
        mAnimalPost.setMicrochip(microchip.isChecked());

        mAnimalPost.setAlergias(alergias.isChecked());
        mAnimalPost.setTratamiento(tratamiento.isChecked());
        mAnimalPost.setLeishmania(leishmania.isChecked());
        mAnimalPost.setInmunodeficiencia(inmunodeficiencia.isChecked());
        mAnimalPost.setLeucemia(leucemia.isChecked());
        mAnimalPost.setLicenciaPPP(licenciaPPP.isChecked());

        mAnimalPost.setOkPerros(ok_perros.getSelectedItemPosition());
        mAnimalPost.setOkPersonas(ok_personas.getSelectedItemPosition());
        mAnimalPost.setOkRuidoso(ok_ruidoso.getSelectedItemPosition());

        mAnimalPost.setOkGatos(comportamiento_1.isChecked());
        mAnimalPost.setOkOtros(comportamiento_2.isChecked());
        mAnimalPost.setOkChilds(comportamiento_3.isChecked());
        mAnimalPost.setOkCoche(comportamiento_4.isChecked());
        mAnimalPost.setOkCasa(comportamiento_5.isChecked());
        mAnimalPost.setProtector(comportamiento_6.isChecked());
        mAnimalPost.setEscapista(comportamiento_7.isChecked());
        mAnimalPost.setPasear(comportamiento_8.isChecked());
        mAnimalPost.setTimido(comportamiento_9.isChecked());
        mAnimalPost.setIndependiente(comportamiento_10.isChecked());
        mAnimalPost.setCarinoso(comportamiento_11.isChecked());
        mAnimalPost.setJugueton(comportamiento_12.isChecked());
        mAnimalPost.setDormilon(comportamiento_13.isChecked());
        mAnimalPost.setCompania(comportamiento_14.isChecked());
        mAnimalPost.setTemperamento(comportamiento_15.isChecked());
        mAnimalPost.setObediente(comportamiento_16.isChecked());

        // Country, province and joint-adoption partner are not read here; they are whatever the
        // spinner listeners and the picker last stored in mAnimalPost, or the values parseToPost
        // gave. The screen closes when onSucces is called.
        presenter.modificar(mAnimalPost);

    }

    @Override
    public void showProgress() {
        dialog.progress(getString(R.string.guardando_cambios));
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    /**
     * Replaces mAnimal and rebuilds mAnimalPost from the animal it receives, dropping any earlier
     * changes to the payload. Stored integer codes are used directly as spinner positions, the
     * reverse of what login sends.
     */
    @Override
    public void setUI(Animal animal) {
        this.mAnimal = animal;
        this.mAnimalPost = animal.parseToPost();

        // Sets the animal's name as the title and puts in a back arrow that closes the screen the
        // same way as the back button.
        if (toolbar != null) {
            toolbar.setTitle(this.mAnimal.getNombre());
            toolbar.setSubtitle(R.string.campos_obligatorios);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_flecha));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // ResultCodes.NOTHING is returned on every exit path: the toolbar arrow, back, and
                    // success.
                    Transition.finishForResult(ModificarActivity.this, ResultCodes.NOTHING);
                }
            });
        }

        nombre.setText(this.mAnimal.getNombre());
        especie.setSelection(this.mAnimal.getEspecie());
        estado.setSelection(this.mAnimal.getEstado());
        edad.setSelection(this.mAnimal.getEdad());
        size.setSelection(this.mAnimal.getSize());
        nvl_actividad.setSelection(this.mAnimal.getNvlActividad());

        // Procedencia is restored from getProcedenciaPos, not from a raw code like the other
        // spinners.
        motivo.setSelection(this.mAnimal.getProcedenciaPos());

        envio.setSelection(this.mAnimal.getEnvio());

        // With no partner the text shows "En solitario"; the payload keeps whatever parseToPost
        // set.
        if (this.mAnimal.getConjunta() != null){
            adopcion_conjunta.setText(this.mAnimal.getConjunta().getNombre());
        }else {
            adopcion_conjunta.setText("En solitario");
        }

        // getSexo must not return null, since a switch on a null String throws
        // NullPointerException. Any value other than "M" or "H" selects the empty position 0,
        // which login then rejects.
        switch (this.mAnimal.getSexo()){
            case "M":
                sexo.setSelection(1);
                break;
            case "H":
                sexo.setSelection(2);
                break;
            default:
                sexo.setSelection(0);
        }

        fecha_nac.setText(this.mAnimal.getFechaNacimiento());
        // A weight of 0 shows as "0.0", which login parses back to 0.0.
        peso.setText(String.valueOf(this.mAnimal.getPeso()));
        descripcion.setText(this.mAnimal.getDescripcion());

        mostrar.setChecked(this.mAnimal.isVisible());

        vacunado.setChecked(this.mAnimal.isVacunado());
        desparasitado.setChecked(this.mAnimal.isDesparasitado());
        sano.setChecked(this.mAnimal.isSano());
        esterilizado.setChecked(this.mAnimal.isEsterilizado());
        identificado.setChecked(this.mAnimal.isIdentificado());
        microchip.setChecked(this.mAnimal.isMicrochip());

        alergias.setChecked(this.mAnimal.isAlergias());
        tratamiento.setChecked(this.mAnimal.isTratamiento());
        leishmania.setChecked(this.mAnimal.isLeishmania());
        inmunodeficiencia.setChecked(this.mAnimal.isInmunodeficiencia());
        leucemia.setChecked(this.mAnimal.isLeucemia());
        licenciaPPP.setChecked(this.mAnimal.isLicenciaPPP());

        ok_perros.setSelection(this.mAnimal.getOkPerros());
        ok_personas.setSelection(this.mAnimal.getOkPersonas());
        ok_ruidoso.setSelection(this.mAnimal.getOkRuidoso());

        comportamiento_1.setChecked(this.mAnimal.isOkGatos());
        comportamiento_2.setChecked(this.mAnimal.isOkOtros());
        comportamiento_3.setChecked(this.mAnimal.isOkChilds());
        comportamiento_4.setChecked(this.mAnimal.isOkCoche());
        comportamiento_5.setChecked(this.mAnimal.isOkCasa());
        comportamiento_6.setChecked(this.mAnimal.isProtector());
        comportamiento_7.setChecked(this.mAnimal.isEscapista());
        comportamiento_8.setChecked(this.mAnimal.isPasear());
        comportamiento_9.setChecked(this.mAnimal.isTimido());
        comportamiento_10.setChecked(this.mAnimal.isIndependiente());
        comportamiento_11.setChecked(this.mAnimal.isCarinoso());
        comportamiento_12.setChecked(this.mAnimal.isJugueton());
        comportamiento_13.setChecked(this.mAnimal.isDormilon());
        comportamiento_14.setChecked(this.mAnimal.isCompania());
        comportamiento_15.setChecked(this.mAnimal.isTemperamento());
        comportamiento_16.setChecked(this.mAnimal.isObediente());


        // The location presenter is made only here, so setPais, setProvincia and both listeners
        // below depend on setUI having run. init receives the animal's stored country and
        // province.
        location = new LocationPresenter(this, this);
        location.init(this.mAnimal.getPais(), this.mAnimal.getProvincia());

        // Runs both for user choices and for the selection made in setPais. It passes the chosen
        // country to the location presenter and stores its id in mAnimalPost.
        pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Pais pais = adapterPais.getItem(position);
                location.setPais(pais);
                mAnimalPost.setPais(pais.getId());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the id of the chosen province in mAnimalPost; the adapter read here is the one
        // last set by setProvincia.
        provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Provincia prov = adapterProvincia.getItem(position);
                mAnimalPost.setProvincia(prov.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Does not call super; the screen is closed through Transition with ResultCodes.NOTHING.
     */
    @Override
    public void onBackPressed() {
        Transition.finishForResult(this, ResultCodes.NOTHING);
    }

    /**
     * The returned animal is not used; the screen closes with the same result code as going back.
     */
    @Override
    public void onSucces(Animal animal) {
        Transition.finishForResult(this, ResultCodes.NOTHING);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Copies the list, then removes the animal being edited by matching id, so it cannot be picked
     * as its own partner. Iterating the original list while removing from the copy avoids a
     * ConcurrentModificationException. This relies on mAnimal already being set in onCreate.
     */
    @Override
    public void setList(List<Animal> list) {
        this.listaAnimales = new ArrayList<>(list);
        for (Animal a: list) {
            if (mAnimal.getId() == a.getId()){
                listaAnimales.remove(a);
            }
        }
    }

    @Override
    public String getPais() {
        // Gives the location presenter the country stored on the animal, not the current spinner
        // choice.
        return mAnimal.getPais();
    }

    /**
     * Builds the country list from the location presenter's data and selects the given position,
     * which must lie within that list. Setting the selection also calls the country listener.
     */
    @Override
    public void setPais(int position) {
        adapterPais = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, location.getPaises());
        pais.setAdapter(adapterPais);
        pais.setSelection(position);

    }

    /**
     * Replaces the province adapter on each call with the given list, then selects the given
     * position.
     */
    @Override
    public void setProvincia(List<Provincia> provincias, int position) {
        adapterProvincia = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, provincias);
        provincia.setAdapter(adapterProvincia);
        provincia.setSelection(position);
    }
}

/*
 * Collects the details of a new animal, checks the required fields, fills an AnimalPost and passes
 * it, with the user, to FotosActivity. onCreate reads the User from the intent extras and asks the
 * FormularioPresenter for that user's animals, which come back through setList. It also starts a
 * LocationPresenter with the user's country and province, and that presenter calls setPais and
 * setProvincia to fill the two spinners. Spinner listeners and the joint-adoption dialog write
 * their choices into mAnimal as they happen. Pressing next copies every other widget into mAnimal,
 * but only after the checks pass in a fixed order.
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
import com.selranor.petshelter.mvp.presenter.FormularioPresenter;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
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
 * Serves as the view for two presenters: FormularioPresenter supplies the animal list and
 * LocationPresenter supplies the countries and provinces.
 */
public class FormularioActivity extends AppCompatActivity implements FormularioMVP.View, LocationMVP.View {

	@BindView(R.id.nombre)
	EditText nombre;
	@BindView(R.id.size)
	Spinner size;
	@BindView(R.id.especie)
	Spinner especie;
	@BindView(R.id.descripcion)
	EditText descripcion;
	@BindView(R.id.estado)
	Spinner estado;
	@BindView(R.id.nvl_actividad)
	Spinner nvl_actividad;
	@BindView(R.id.peso)
	EditText peso;
	@BindView(R.id.sexo)
	Spinner sexo;
	@BindView(R.id.edad)
	Spinner edad;
	@BindView(R.id.mostrar)
	CheckBox mostrar;
	@BindView(R.id.info_msg)
	ConstraintLayout info_msg;
	@BindView(R.id.info_continuar)
	TextView info_continuar;
	@BindView(R.id.motivo)
	Spinner motivo;
	@BindView(R.id.fecha_nac)
	TextView fecha_nac;
	@BindView(R.id.adopcion_conjunta)
	TextView adopcion_conjunta;
	@BindView(R.id.envio)
	Spinner envio;
	@BindView(R.id.vacunado)
	CheckBox vacunado;
	@BindView(R.id.desparasitado)
	CheckBox desparasitado;
	@BindView(R.id.sano)
	CheckBox sano;
	@BindView(R.id.esterilizado)
	CheckBox esterilizado;
	@BindView(R.id.identificado)
	CheckBox identificado;
	@BindView(R.id.microchip)
	CheckBox microchip;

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
	@BindView(R.id.pais)
	Spinner pais;
	@BindView(R.id.provincia)
	Spinner provincia;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * Holds the country list (read in setPais through getPaises) and receives each country the
	 * user picks.
	 */
	private LocationMVP.Presenter location;

	/**
	 * Both adapters are rebuilt on every setPais or setProvincia call, and the selection listeners
	 * look items up in them by position.
	 */
	private ArrayAdapter<Provincia> adapterProvincia;
	private ArrayAdapter<Pais> adapterPais;

	private FormularioMVP.Presenter presenter;
	/**
	 * A static reference lets finishActivity close this screen from elsewhere. It is set on each
	 * onCreate and cleared when that instance is destroyed.
	 */
	private static Activity mActivity;
	private Context mContext;
	private User mUser;
	/**
	 * One AnimalPost per screen. Country, province and joint adoption are stored as they are
	 * picked, and the remaining fields are copied in when next passes all the checks.
	 */
	private AnimalPost mAnimal;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formulario_activity);

		mActivity = this;
		mContext = this;
		ButterKnife.bind(this);
		// The launching intent must carry a Serializable "user" extra. If the intent has no extras
		// at all, getExtras() returns null and this line throws.
		mUser = (User) getIntent().getExtras().getSerializable("user");

		if (toolbar != null) {
			toolbar.setTitle("Nuevo animal");
			toolbar.setSubtitle("* campos obligatorios");
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext,R.drawable.ic_flecha));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Transition.finishForResult((AppCompatActivity) mContext,ResultCodes.NOTHING);
				}
			});
		}
		// Created before the presenters start, because the spinner listeners and the
		// joint-adoption click write into it.
		mAnimal = new AnimalPost();
		presenter = new FormularioPresenter(this);
		// The result arrives through setList. Until then listaAnimales stays null.
		presenter.getListaAnimales(mUser.getId());
		location = new LocationPresenter(this,this);
		location.init(mUser.getPais(), mUser.getProvincia());

		// A country selection, including the one set in setPais, passes the Pais to the location
		// presenter and stores its id in mAnimal.
		pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Pais pais = adapterPais.getItem(position);
				location.setPais(pais);
				mAnimal.setPais(pais.getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Only the province id is stored in mAnimal; the location presenter is not told.
		provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Provincia provincia = adapterProvincia.getItem(position);
				mAnimal.setProvincia(provincia.getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@OnClick(R.id.fecha_nac)
	public void showDatePickerDialog(final TextView view) {
		final Calendar c = Calendar.getInstance();

		DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months are 0-based. A picked month index of 2 becomes 3, and a day of
				// 5 is padded, so the text ends "-03-05" in the yyyy-MM-dd form that next later
				// parses.
				month = month + 1;
				fecha_nac.setText(year + "-" + (month<10?"0"+month:""+month) + "-" + (day<10?"0"+day:day));
			}
		};

		// Opens on today's date. Converting to strings and back leaves the same ints, and the
		// month stays 0-based, which is what DatePickerDialog expects.
		String[] date = {c.get(Calendar.YEAR) + "", c.get(Calendar.MONTH) + "", c.get(Calendar.DAY_OF_MONTH) + ""};
		new DatePickerDialog(mContext, myDateListener, Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2])).show();
	}

	/**
	 * Replaced each time the dialog opens, so the click listener always reads from the list that
	 * is currently shown.
	 */
	private AdopcionConjuntaAdapter adapterAdopcion;
	@OnClick(R.id.adopcion_conjunta)
	public void adopCionConjunta() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext,R.style.AlertDialog);
		LayoutInflater inflater = LayoutInflater.from(mContext);

		View dialogView = inflater.inflate(R.layout.adopcion_conjunta_view, null);

		RecyclerView recyclerView = dialogView.findViewById(R.id.lista);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(recyclerView.getContext(), R.dimen.item_decoration);
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// listaAnimales is the copy made in setList from the presenter's result.
		adapterAdopcion = new AdopcionConjuntaAdapter(listaAnimales, recyclerItemClickListener);
		recyclerView.setAdapter(adapterAdopcion);

		dialogBuilder.setView(dialogView);

		// Kept in a field so the row click listener can dismiss this dialog.
		alert = dialogBuilder.create();
		alert.show();
	}

	private List<Animal> listaAnimales;
	private AlertDialog alert;
	/**
	 * Tapping a row stores that animal's id as the joint adoption, shows its name in the field and
	 * closes the dialog.
	 */
	private RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener() {
		@Override
		public void onItemClick(int position) {
			Animal animal = adapterAdopcion.getItem(position);
			mAnimal.setAdopcionConjunta(animal.getId());
			adopcion_conjunta.setText(animal.getNombre());
			alert.dismiss();
		}
	};

	@OnClick(R.id.info_continuar)
	public void hideMsg() {
		info_msg.setVisibility(View.GONE);
	}

	/**
	 * Runs when next is pressed. The checks go in this order: name, estado, especie, size, motivo,
	 * date placeholder, date not in the future, sexo, then weight. A toast names the first one
	 * that fails. For the required spinners, position 0 means nothing chosen, and the position
	 * itself is what gets stored; for example, estado at position 2 is sent as 2.
	 */
	@OnClick(R.id.next_button)
	protected void login(final Button button) {
		String name = nombre.getText().toString();

		// Set to 1 while every check so far has passed and to 0 once one fails. The later blocks
		// run only while it is still 1.
		int ok = 1;

		if (Validate.emptyString(name)) {
			ok = 0;
			showToast("Debes introducir un nombre");
		} else {

			int s = estado.getSelectedItemPosition();
			if (s < 1) {
				ok = 0;
				showToast("Debes seleccionar un estado");
			} else {

				int esp = especie.getSelectedItemPosition();
				if (esp < 1) {
					ok = 0;
					showToast("Debes seleccionar una especie");
				} else {

					int siz = size.getSelectedItemPosition();
					if (siz < 1) {
						ok = 0;
						showToast("Debes seleccionar un tamaño correcto");
					} else {

						int procedencia = motivo.getSelectedItemPosition();
						if (procedencia < 1) {
							ok = 0;
							showToast("Debes seleccionar un motivo");
						} else {

							// Taken before the chosen date is parsed. A date picked for today
							// parses to midnight, which is not after now, so it is accepted.
							Date currentDate = new Date();

							// "dd-mm-aaaa" is the placeholder shown until a date is picked
							if (fecha_nac.getText().toString().equals("dd-mm-aaaa")) {
								ok = 0;
								showToast("Debes poner una fecha de nacimiento. Si no la sabes ponla aproximada.");
							} else {

								try {
									// The format matches what the date listener writes. Text that
									// fails to parse is only logged, ok stays 1, and submission
									// goes on.
									Date fecha = new SimpleDateFormat("yyyy-MM-dd").parse(fecha_nac.getText().toString());
									if(fecha.after(currentDate)) {
										ok = 0;
										showToast("La fecha de nacimiento no puede ser posterior a hoy");
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (ok == 1) {
									int sexoPost = sexo.getSelectedItemPosition();
									// Position 1 is stored as "M" and position 2 as "H". Position
									// 0 or any other value fails the check.
									switch (sexoPost) {
										case(1):
											mAnimal.setSexo("M");
											break;
										case(2):
											mAnimal.setSexo("H");
											break;
										default:
											ok = 0;
											showToast("Debes seleccionar el sexo");
									}

									if (ok==1) {
										String weight = peso.getText().toString();
										// An empty weight field is stored as 0 and a decimal comma
										// counts as a point; other text that is not a number stops
										// submission.
										double peso = 0;
										// For example, "4,5" is stored as 4.5, while "abc" shows a
										// toast and returns before anything is copied into
										// mAnimal.
										if (!weight.isEmpty()) {
											try {
												peso = Double.parseDouble(weight.replace(',', '.'));
											} catch (NumberFormatException e) {
												showToast("Debes introducir un peso válido");
												return;
											}
										}

										// Country, province and joint adoption are not set here;
										// they were stored earlier by the listeners.
										mAnimal.setIdParticular(mUser.getId());
										mAnimal.setNombre(name);
										mAnimal.setEspecie(esp);
										mAnimal.setEstado(s);
										// Edad, activity level, envio and the three ok_ spinners
										// are stored as raw positions with no check, so position 0
										// is accepted.
										mAnimal.setEdad(edad.getSelectedItemPosition());
										mAnimal.setSize(siz);
										mAnimal.setNvlActividad(nvl_actividad.getSelectedItemPosition());
										mAnimal.setPeso(peso);
										mAnimal.setDescripcion(descripcion.getText().toString());
										mAnimal.setFechaNacimiento(fecha_nac.getText().toString());
										mAnimal.setProcedencia(procedencia);
										mAnimal.setEnvio(envio.getSelectedItemPosition());
										mAnimal.setVisible(mostrar.isChecked());
										mAnimal.setVacunado(vacunado.isChecked());
										mAnimal.setDesparasitado(desparasitado.isChecked());
										mAnimal.setSano(sano.isChecked());
										mAnimal.setEsterilizado(esterilizado.isChecked());
										mAnimal.setIdentificado(identificado.isChecked());
										mAnimal.setMicrochip(microchip.isChecked());
										mAnimal.setAlergias(alergias.isChecked());
										mAnimal.setTratamiento(tratamiento.isChecked());
										mAnimal.setLeishmania(leishmania.isChecked());
										mAnimal.setInmunodeficiencia(inmunodeficiencia.isChecked());
										mAnimal.setLeucemia(leucemia.isChecked());
										mAnimal.setLicenciaPPP(licenciaPPP.isChecked());
										mAnimal.setOkPerros(ok_perros.getSelectedItemPosition());
										mAnimal.setOkPersonas(ok_personas.getSelectedItemPosition());
										mAnimal.setOkRuidoso(ok_ruidoso.getSelectedItemPosition());
										// The numbered behaviour checkboxes map to fields in a
										// fixed order; the order here must follow the layout's
										// numbering.
										mAnimal.setOkGatos(comportamiento_1.isChecked());
										mAnimal.setOkOtros(comportamiento_2.isChecked());
										mAnimal.setOkChilds(comportamiento_3.isChecked());
										mAnimal.setOkCoche(comportamiento_4.isChecked());
										mAnimal.setOkCasa(comportamiento_5.isChecked());
										mAnimal.setProtector(comportamiento_6.isChecked());
										mAnimal.setEscapista(comportamiento_7.isChecked());
										mAnimal.setPasear(comportamiento_8.isChecked());
										mAnimal.setTimido(comportamiento_9.isChecked());
										mAnimal.setIndependiente(comportamiento_10.isChecked());
										mAnimal.setCarinoso(comportamiento_11.isChecked());
										mAnimal.setJugueton(comportamiento_12.isChecked());
										mAnimal.setDormilon(comportamiento_13.isChecked());
										mAnimal.setCompania(comportamiento_14.isChecked());
										mAnimal.setTemperamento(comportamiento_15.isChecked());
										mAnimal.setObediente(comportamiento_16.isChecked());

										// Passes mAnimal and mUser to FotosActivity under the keys
										// "animal" and "user".
										Transition.init((AppCompatActivity) mContext, FotosActivity.class, "animal", mAnimal, "user", mUser);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Back and the toolbar arrow both finish with result code ResultCodes.NOTHING instead of the default
	 * behaviour.
	 */
	@Override
	public void onBackPressed() {
		Transition.finishForResult((AppCompatActivity) mContext,ResultCodes.NOTHING);
	}

	@Override
	protected void onDestroy() {
		// Clears the field only if it still points to this instance, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (mActivity == this) mActivity = null;
		super.onDestroy();
	}

	/**
	 * Does nothing if no instance is alive.
	 */
	public static void finishActivity() {
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setList(List<Animal> animalList) {
		// Copies the list, so later changes to the presenter's list do not reach the dialog
		// adapter.
		this.listaAnimales = new ArrayList<>(animalList);
	}

	@Override
	public String getPais() {
		// Gives the location presenter the user's stored country.
		return mUser.getPais();
	}

	@Override
	public void setPais(int position) {
		// The country list is read from the location presenter rather than passed in. setSelection
		// fires the country listener, which records the id and calls location.setPais.
		adapterPais = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, location.getPaises());
		pais.setAdapter(adapterPais);
		pais.setSelection(position);
	}

	@Override
	public void setProvincia(List<Provincia> provincias, int position) {
		// setSelection fires the province listener, which stores the selected province id in
		// mAnimal.
		adapterProvincia = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, provincias);
		provincia.setAdapter(adapterProvincia);
		provincia.setSelection(position);
	}

	@Override
	public Context getContext() {
		// Gives both presenters this activity as their Context.
		return this;
	}
}

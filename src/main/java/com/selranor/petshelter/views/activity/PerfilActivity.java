package com.selranor.petshelter.views.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.handlers.UserFotoHandler;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.interfaces.PerfilMVP;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.mvp.presenter.PerfilPresenter;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.utils.consts.ResultCodes;
import com.yalantis.ucrop.UCrop;

import java.util.Calendar;
import java.util.List;

public class PerfilActivity extends AppCompatActivity implements PerfilMVP.View, LocationMVP.View {

	@BindView(R.id.nombre)
	EditText nombre;

	@BindView(R.id.apellidos)
	EditText apellidos;

	@BindView(R.id.email)
	EditText email;

	@BindView(R.id.pass_1)
	EditText pass1;

	@BindView(R.id.pass_2)
	EditText pass2;

	@BindView(R.id.fecha)
	TextView fecha;

	@BindView(R.id.pais)
	Spinner pais;

	@BindView(R.id.provincia)
	Spinner provincia;

	@BindView(R.id.sexo)
	RadioGroup sexo;

	@BindView(R.id.hombre)
	RadioButton hombre;

	@BindView(R.id.mujer)
	RadioButton mujer;

	@BindView(R.id.continuar)
	Button continuar;

	@BindView(R.id.v_foto)
	LinearLayout vFoto;

	@BindView(R.id.foto)
	ImageView foto;

	@BindView(R.id.perfil_progress)
	ProgressBar progress;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private User mUser;
	private Context mContext;
	private PerfilPresenter presenter;
	private UserFotoHandler handler;

	private ArrayAdapter<Pais> adapterPais;
	private ArrayAdapter<Provincia> adapterProvincia;

	private LocationMVP.Presenter location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfil_activity);

		mContext = this;

		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		mUser = (User) getIntent().getExtras().getSerializable("user");

		presenter = new PerfilPresenter(this);

		setUI();

		location = new LocationPresenter(this, this);
		location.init(mUser.getPais(), mUser.getProvincia());

		pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				Pais p = adapterPais.getItem(position);
				location.setPais(p);
				mUser.setPais(p.getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				Provincia p  = adapterProvincia.getItem(position);
				mUser.setProvincia(p.getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
	}

	private void setUI() {
		nombre.setText(mUser.getNombre());
		apellidos.setText(mUser.getApellidos());
		email.setText(mUser.getEmail());
		fecha.setText(mUser.getFechaNac());
		hombre.setChecked(mUser.getSexo().equals("H"));
		mujer.setChecked(mUser.getSexo().equals("M"));
		Recursos.setFoto(mContext, mUser, foto);
	}

	@OnClick(R.id.fecha)
	public void showDatePickerDialog(final TextView fecha) {
		final Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				month = month + 1;
				String month_txt = month < 10 ? "0" + month : String.valueOf(month);
				String day_txt = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);

				fecha.setText(year + "-" + month_txt + "-" + day_txt);
			}
		};
		new DatePickerDialog(mContext, onDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@OnClick(R.id.continuar)
	public void updateUser() {
		String pass = pass1.getText().toString();
		if (!pass.equals(pass2.getText().toString())) {
			showToast(getString(R.string.pass_distintas));
			return;
		}

		mUser.setNombre(nombre.getText().toString());
		mUser.setApellidos(apellidos.getText().toString());
		mUser.setEmail(email.getText().toString());
		mUser.setFechaNac(fecha.getText().toString());
		if (hombre.isChecked())
			mUser.setSexo("H");
		else if (mujer.isChecked())
			mUser.setSexo("M");
		if (!pass.isEmpty())
			mUser.setPass(pass);

		presenter.update(mUser);
	}

	@OnClick(R.id.v_foto)
	public void takePicture() {
		handler = new UserFotoHandler(this, mUser);
		handler.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case UserFotoHandler.REQUEST_IMAGE_FROM_CAMERA:
				handler.startCropActivity(handler.getFullFoto().getUri());
				break;
			case UserFotoHandler.REQUEST_IMAGE_FROM_GALLERY:
				handler.startCropActivity(data.getData());
				break;
			case UCrop.REQUEST_CROP:
				handler.handleCropResult(data);
				break;
		}
	}

	@Override
	public void hidePicProgress() {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void showPicProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateUserPic(String url) {
		mUser.setFotoPerfil(url);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setImageURI(Uri uri) {
		foto.setImageURI(uri);
	}

	@Override
	public void succesUpdate(User user) {
		this.mUser = user;
		Transition.finishForResult(this, HomeActivity.class, "user", mUser, ResultCodes.PERFIL);
	}

	@Override
	public String getPais() { return mUser.getPais(); }

	@Override
	public void setPais(int index) {
		adapterPais = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, location.getPaises());
		pais.setAdapter(adapterPais);
		pais.setSelection(index);
	}

	@Override
	public void setProvincia(List<Provincia> provincias, int index) {
		adapterProvincia = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, provincias);
		provincia.setAdapter(adapterProvincia);
		provincia.setSelection(index);
	}

	@Override
	public Context getContext() {
		return this;
	}
}

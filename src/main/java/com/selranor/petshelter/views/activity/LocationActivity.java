/*
 * Collects a user's country, province and sex, then sends the completed user to be saved. onCreate
 * reads a serialized User from the intent extras under "user" and creates two presenters. The
 * UserPresenter is used for saving, and the LocationPresenter is seeded with the user's stored
 * country and province. Spinner listeners write the chosen ids straight into the shared mUser, and
 * a chosen country is also passed to the location presenter. The button runs updateUser, which
 * validates mUser before handing it on, and succesUpdate finishes with the updated user as this
 * screen's result.
 */
package com.selranor.petshelter.views.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interfaces.LocationFormMVP;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.mvp.presenter.LocationPresenter;
import com.selranor.petshelter.mvp.presenter.UserPresenter;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.utils.consts.ResultCodes;

import java.util.List;

public class LocationActivity extends AppCompatActivity implements LocationFormMVP.View, LocationMVP.View {

	@BindView(R.id.title)
	TextView saludo;

	@BindView(R.id.pais)
	Spinner pais;

	@BindView(R.id.provincia)
	Spinner provincia;

	@BindView(R.id.sexo)
	RadioGroup sexo;

	/**
	 * Only updateUser calls this presenter here, and only after all three checks pass.
	 */
	UserPresenter presenter;
	/**
	 * Shared working copy of the user: it is loaded from the intent, changed by both spinner
	 * listeners and updateUser, and replaced by the user given to succesUpdate.
	 */
	private User mUser;
	private Context mContext;

	/**
	 * setPais and setProvincia rebuild these adapters, and the spinner listeners read the selected
	 * item back out of them.
	 */
	private ArrayAdapter<Pais> adapterPais;
	private ArrayAdapter<Provincia> adapterProvincia;

	private LocationMVP.Presenter location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity);

		mContext = this;

		ButterKnife.bind(this);
		// Expects a Serializable User under the "user" key, which is the key
		// LoginActivity.successRegister uses when it starts this screen.
		mUser = (User) getIntent().getExtras().getSerializable("user");

		presenter = new UserPresenter(this);

		// setUI reads mUser, so it has to run after the extras are read.
		setUI();

		location = new LocationPresenter(this, this);
		// Seeds the location presenter with the country and province already stored on the user,
		// so mUser must be loaded before this line.
		location.init(mUser.getPais(), mUser.getProvincia());

		pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				// A country choice updates both the location presenter and mUser's country id;
				// getPais later reads that id back from mUser.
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
				// Only mUser changes here, and updateUser later checks this province id against 0.
				Provincia p  = adapterProvincia.getItem(position);
				mUser.setProvincia(p.getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
	}

	private void setUI() {
		//Saludo con el nombre del usuario
		saludo.setText(getString(R.string.saludo, mUser.getNombre()));

		//Ocultar la selección de sexo si ya se tiene
		if (!mUser.getSexo().equals("D")) {
			findViewById(R.id.hl_sexo).setVisibility(View.GONE);
			findViewById(R.id.view_sexo).setVisibility(View.GONE);
		}

	}

	@OnClick(R.id.btn)
	public void updateUser (View view){

		if (mUser.getSexo().equals("D")) {
			// Maps the checked button by its position in the group: index 0 gives "H", 1 gives
			// "M", and anything else keeps "D". With nothing checked the id is -1, no view is
			// found, and indexOfChild returns -1.
			int id = sexo.getCheckedRadioButtonId();
			View radioButton = sexo.findViewById(id);
			int radioId = sexo.indexOfChild(radioButton);
			switch (radioId) {
				case 0: mUser.setSexo("H");
					break;
				case 1: mUser.setSexo("M");
					break;
				default: mUser.setSexo("D");
			}
		}

		// Checks run in order: country, province, then sex. Only the first missing value is
		// reported, and update is sent only when all three are set. For example, with a country
		// set and province 0, only the province toast shows.
		if (mUser.getPais().isEmpty())
			Toast.makeText(mContext, String.format(getString(R.string.missing_attribute), getString(R.string.pais)), Toast.LENGTH_SHORT).show();
		else if (mUser.getProvincia() == 0)
			Toast.makeText(mContext, String.format(getString(R.string.missing_attribute), getString(R.string.provincia)), Toast.LENGTH_SHORT).show();
		else if (mUser.getSexo().equals("D"))
			Toast.makeText(mContext, String.format(getString(R.string.missing_attribute), getString(R.string.sexo)), Toast.LENGTH_SHORT).show();
		else
			presenter.update(mUser);
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void succesUpdate(User user) {
		// Keeps the user returned by the update, so that object is what goes back under "user"
		// with ResultCodes.LOCATION.
		this.mUser = user;
		Transition.finishForResult(this, LoginActivity.class, "user", mUser, ResultCodes.LOCATION);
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

/*
 * Checks the sign-up form and, if it passes, hands a new User to the login presenter. Errors go to
 * the login activity's loginValidatorError as text taken from string resources.
 */
package com.selranor.petshelter.views.holder;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interfaces.LoginMVP;
import com.selranor.petshelter.utils.Validate;
import com.selranor.petshelter.views.activity.LoginActivity;

/**
 * Binds the sign-up fields of the given layout; the activity supplies both the error display and
 * the string resources.
 */
public class RegistroHolder {

	@BindView(R.id.nombre) EditText nombre;
	@BindView(R.id.apellidos) EditText apellidos;
	@BindView(R.id.email) EditText email;
	@BindView(R.id.pass_1) EditText pass1;
	@BindView(R.id.pass_2) EditText pass2;

	private LoginActivity mActivity;
	private LoginMVP.Presenter mPresenter;

	public RegistroHolder(LoginActivity activity, View view, LoginMVP.Presenter presenter) {
		mActivity = activity;
		mPresenter = presenter;
		ButterKnife.bind(this, view);
	}

	@OnClick(R.id.btn_registro)
	public void registrar() {
		String pass = pass1.getText().toString();
		// Checks run in order and stop at the first failure: required fields, then at least six
		// password characters, then matching passwords; e.g. "abc12" in both boxes fails on
		// length.
		if (Validate.emptyString(nombre.getText().toString()) || Validate.emptyString(apellidos.getText().toString())
				|| Validate.emptyString(email.getText().toString())) {
			mActivity.loginValidatorError(mActivity.getString(R.string.campos_obligatorios));
		} else if (pass.length() < 6) {
			mActivity.loginValidatorError(mActivity.getString(R.string.pass_corta));
		} else if (!pass.equals(pass2.getText().toString())) {
			mActivity.loginValidatorError(mActivity.getString(R.string.pass_distintas));
		} else {
			User user = new User();
			user.setNombre(nombre.getText().toString().trim());
			user.setApellidos(apellidos.getText().toString().trim());
			user.setEmail(email.getText().toString().trim());
			// The password is stored untrimmed, unlike the other fields, so spaces count toward
			// the six-character rule.
			user.setPass(pass);
			mPresenter.attemptRegistro(user);
		}
	}
}

/*
 * Login screen that hands credentials, Facebook login, registration and password reset to a
 * LoginPresenter and reacts to its callbacks. onCreate prefills email and password from
 * SessionManager when a session is stored. The register and recover buttons each open an
 * AlertDialog, stored in the shared alert field. A login success logs the user id to analytics and
 * Crashlytics and then goes to HomeActivity. A registration success instead starts
 * LocationActivity for a result, and every activity result is forwarded to the presenter.
 */
package com.selranor.petshelter.views.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interfaces.LoginMVP;
import com.selranor.petshelter.mvp.presenter.LoginPresenter;
import com.selranor.petshelter.utils.SessionManager;
import com.selranor.petshelter.utils.Transition;
import com.selranor.petshelter.utils.consts.ResultCodes;
import com.selranor.petshelter.views.holder.RegistroHolder;

public class LoginActivity extends AppCompatActivity implements LoginMVP.View {

	/**
	 * Not private, so the binding class can assign these fields directly.
	 */
	@BindView(R.id.email) public EditText vEmail;
	@BindView(R.id.pass) public EditText vPass;
	private LoginMVP.Presenter presenter;
	/**
	 * Holds only the most recent dialog, so opening another one overwrites it and closeDialog
	 * dismisses that one.
	 */
	private AlertDialog alert;
	private FirebaseAnalytics mFirebaseAnalytics;
	private SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		ButterKnife.bind(this);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		//Obtener si el usuario previamente habia iniciado sesion
		session = new SessionManager(this);
		// When a session is stored, its email and password are copied into the fields, so login
		// only needs a tap.
		if (session.isLogged()) {
			vEmail.setText(session.getEmail());
			vPass.setText(session.getPass());
		}
		presenter = new LoginPresenter(this);
	}

	@OnClick(R.id.login)
	protected void login (Button button){
		// Sends the text exactly as typed, without trimming.
		String correo = vEmail.getText().toString();
		String pass = vPass.getText().toString();
		presenter.attemptLogin(correo, pass);
	}

	@OnClick (R.id.login_fb)
	public void submit(View view) {
		presenter.attemptLoginFacebook();
	}

	@OnClick (R.id.registrar)
	public void showRegisterDialog(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
		View formView = LayoutInflater.from(this).inflate(R.layout.registro, null);
		// The holder receives the inflated form and the presenter; no reference to it is kept
		// here.
		new RegistroHolder(this, formView, presenter);
		dialogBuilder.setView(formView);
		alert = dialogBuilder.create();
		alert.show();
	}

	@OnClick (R.id.recuperar)
	public void showRecuperarPass () {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
		View formView = LayoutInflater.from(this).inflate(R.layout.recuperar_pass, null);
		// Binding a fresh DialogViews to the form lets its solicitarPass reach this activity's
		// presenter.
		ButterKnife.bind(new DialogViews(), formView);
		dialogBuilder.setView(formView);
		alert = dialogBuilder.create();
		alert.show();
	}

	@Override
	public void loginFailed() {
		presenter.logout();
		Toast.makeText(this, "¡Fallo al iniciar sesión!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void successLogin(User u) {

		//Log analitics
		Bundle bundle = new Bundle();
		// The user id is logged under "id_usuario"; successRegister uses the same key for the
		// "registro" event.
		bundle.putInt("id_usuario", u.getId());
		mFirebaseAnalytics.logEvent("login", bundle);

		//Log crashlytics
		Crashlytics.setUserIdentifier(String.valueOf(u.getId()));

		Toast.makeText(this, "Bienvenido " + u.getNombreCompleto(), Toast.LENGTH_SHORT).show();
		goHome(u);
	}

	@Override
	public void successRegister(User user) {

		//Log analitics
		Bundle bundle = new Bundle();
		bundle.putInt("id_usuario", user.getId());
		mFirebaseAnalytics.logEvent("registro", bundle);

		// Registration does not go straight home; LocationActivity is started for a result under
		// ResultCodes.LOCATION.
		Transition.initForResult(this, LocationActivity.class, "user", user, ResultCodes.LOCATION);
	}

	@Override
	public void loginValidatorError(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void closeDialog () {
		// alert stays null until a dialog is first opened.
		if (alert != null)
			alert.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result, including the one from LocationActivity, goes to the presenter.
		presenter.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void goHome(User user) {
		// Passes the user under the "user" key to HomeActivity through Transition.initAndStop.
		Transition.initAndStop(this, HomeActivity.class, "user", user);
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
	 * An inner, non-static class, so solicitarPass can use the enclosing activity's presenter; its
	 * view is bound in showRecuperarPass.
	 */
	class DialogViews {

		@BindView(R.id.email_acceso) EditText vEmailA;

		@OnClick(R.id.solicitar)
		public void solicitarPass(){
			presenter.resetPass(vEmailA.getText().toString());
		}

	}
}

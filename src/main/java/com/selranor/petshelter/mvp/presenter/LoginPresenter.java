/*
 * Drives the login screen: email/password sign-in, registration, password reset and Facebook
 * sign-in, each handed to LoginInteractor or UserInteractor with this presenter as the listener.
 * Success callbacks log a Firebase Analytics event with the user id and then tell the view to
 * proceed. Failures clear the session or show a toast. Facebook sign-in first fetches profile
 * fields through the Graph API and then goes through the same validateRegisterData call as a
 * normal registration. Constructing the presenter clears any stored session and Facebook login.
 */
package com.selranor.petshelter.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interactor.LoginInteractor;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.LoginMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;
import com.selranor.petshelter.utils.Dialog;
import com.selranor.petshelter.utils.SessionManager;
import com.selranor.petshelter.utils.consts.ResultCodes;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginPresenter implements LoginMVP.Presenter, LoginMVP.Interactor.OnLoginFinishedListener,
		LoginMVP.Interactor.OnLoginFacebookFinishedListener, LoginMVP.Interactor.OnRegisterFinishedListener,
		UserMVP.Interactor.OnPassResetListener{
	private LoginMVP.View mView;
	private Context mContext;
	private User mUser;
	private SessionManager session;
	private Dialog dialog;

	private LoginMVP.Interactor interactor;
	private UserMVP.Interactor interactorU;
	CallbackManager callbackManager;
	/**
	 * These cover the email, gender and birthday fields requested in Callback.
	 */
	private List<String> facebookPermissions = Arrays.asList("email", "user_gender", "user_birthday");

	private FirebaseAnalytics mFirebaseAnalytics;

	public LoginPresenter(LoginMVP.View loginView) {
		interactor = new LoginInteractor();
		interactorU = new UserInteractor();
		mView = loginView;
		// The view must already provide a context and an activity, because the session, dialog and
		// analytics are built from them.
		mContext = mView.getContext();
		session = new SessionManager(mView.getActivity());
		dialog = new Dialog(mContext);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
		// Runs before any other call, so the saved session is cleared and any current Facebook
		// login is signed out.
		logout();
	}

	@Override
	public void detachView() {
		this.mView = null;
	}

	@Override
	public void attemptRegistro(User user) {
		interactor.validateRegisterData(this,user);
	}

	@Override
	public void attemptLogin(String email, String password) {
		String patron_email = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
		Pattern pattern = Pattern.compile(patron_email,Pattern.CASE_INSENSITIVE);
		boolean emailok = pattern.matcher(email).find();
		boolean passwordok = password.length() >= 6;

		// Store values at the time of the login attempt.
		session.setSessionData(email,password);

		// The credentials stay in the session even when validation fails below. onError and
		// validatorError clear them again.
		if(!emailok){
			mView.showToast("No es un email válido");
		}else if(!passwordok){
			mView.showToast("La contraseña debe tener al menos 6 carácteres");
		}else if(password.isEmpty()){
			mView.showToast("Introduce una contraseña");
		}else {
			interactor.login(this, email, password);
		}
	}

	@Override
	public void resetPass(String email) {
		String patron_email = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
		Pattern pattern = Pattern.compile(patron_email,Pattern.CASE_INSENSITIVE);
		boolean emailok = pattern.matcher(email).find();
		if(!emailok){
			mView.showToast("No es un email válido");
		}else {
			dialog.progress("Solicitando...");
			interactorU.resetPass(this, email);
		}
	}

	@Override
	public void attemptLoginFacebook() {
			// A new CallbackManager is created and stored on each attempt, because
			// onActivityResult must hand Facebook's result to this same manager.
			callbackManager = CallbackManager.Factory.create();
			Callback fb_callback = new Callback();

			// The view is cast to Activity, so it must be an Activity instance.
			LoginManager.getInstance().logInWithReadPermissions((Activity)mView, facebookPermissions);
			LoginManager.getInstance().registerCallback(callbackManager, fb_callback);
	}


	private class Callback implements FacebookCallback<LoginResult> {

		@Override
		public void onSuccess(final LoginResult loginResult) {
				// Success only starts a Graph "me" request. The user is built and passed on in its
				// asynchronous onCompleted.
				GraphRequest request = GraphRequest.newMeRequest(
						loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback(){
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								User user = new User();
								user.setFromFb(object);
								onSuccessFacebookLogin(user);
							}
						});

				Bundle parameters = new Bundle();
				parameters.putString("fields", "id, first_name, last_name, email, gender, birthday");
				request.setParameters(parameters);
				request.executeAsync();
		}

		public boolean isLoggedIn() {
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			return !(accessToken == null || accessToken.isExpired());
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(FacebookException exception) {
			mView.showToast("Ha ocurrido un error");
		}
	}

	@Override
	public void logout() {
		session.clearSession();
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			return;
		}
		LoginManager.getInstance().logOut();
		// After the local logout, a DELETE on "me" is sent with the old token, and its callback
		// logs out once more.
		new GraphRequest(accessToken, "me", null,
				HttpMethod.DELETE, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse graphResponse) {
				LoginManager.getInstance().logOut();
			}
		}).executeAsync();
	}

	@Override
	public void onPassReset(boolean pass) {
		// Both outcomes dismiss the progress dialog opened in resetPass and close the view's
		// dialog.
		if(pass){
			Bundle b = new Bundle();
			mFirebaseAnalytics.logEvent("pass_recuperada", b);
			mView.showToast("Se ha enviado una nueva contraseña a tu correo");
		}else{
			mView.showToast("No se pudo recuperar la contraseña");
		}
		dialog.dismiss();
		mView.closeDialog();
	}

	@Override
	public void onError(Throwable t) {
		// Wipes the credentials stored by attemptLogin before the view reports the failure.
		session.clearSession();
		mView.loginFailed();
	}

	@Override
	public void showError(String message) {
		mView.showToast(message);
	}

	@Override
	public void showError() {
		mView.closeDialog();
		dialog.dismiss();
		mView.showToast("Ese email no se encuentra registrado");
	}

	@Override
	public void onSuccessFacebookLogin(User user) {
		Bundle b = new Bundle();
		b.putInt("id_usuario",user.getId());
		mFirebaseAnalytics.logEvent("login_fb", b);
		// A Facebook user goes through the same validateRegisterData call as attemptRegistro.
		interactor.validateRegisterData(this,user);
	}

	@Override
	public void onSuccessLogin(User user) {
		Bundle b = new Bundle();
		b.putInt("id_usuario",user.getId());
		mFirebaseAnalytics.logEvent("login", b);
		mView.successLogin(user);
	}

	@Override
	public void onSuccessRegister(User user) {
		Bundle b = new Bundle();
		b.putInt("id_usuario",user.getId());
		mFirebaseAnalytics.logEvent("registro", b);
		mView.successRegister(user);
	}

	@Override
	public void onFacebookRegister(User user) {
		Bundle b = new Bundle();
		b.putInt("id_usuario",user.getId());
		mFirebaseAnalytics.logEvent("registro_fb", b);
		mView.goHome(user);
	}

	@Override
	public void validatorError(String message) {
		session.clearSession();
		mView.loginValidatorError(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only Facebook request codes are forwarded, and that reaches the Callback registered in
		// attemptLoginFacebook.
		if (FacebookSdk.isFacebookRequestCode(requestCode)) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		// Checked separately from the Facebook branch. A LOCATION result must carry a serializable
		// "user" extra, which is stored in mUser and sent home.
		if(resultCode == ResultCodes.LOCATION){
			mUser = (User) data.getExtras().getSerializable("user");
			mView.closeDialog();
			mView.goHome(mUser);
		}

	}
}

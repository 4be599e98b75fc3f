/*
 * Checks at start-up whether the installed build may keep running, and sends the view either to
 * its home screen or to its update path. checkVersion reads the app's version code from the
 * package manager and passes it to AppInteractor. The interactor answers through canContinue or
 * needUpdate.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selranor.petshelter.models.animal.AnimalPost;
import com.selranor.petshelter.mvp.interactor.AppInteractor;
import com.selranor.petshelter.mvp.interfaces.AppMVP;
import com.selranor.petshelter.mvp.interfaces.MainMVP;

public class MainPresenter implements MainMVP.Presenter, AppMVP.Interactor.OnCheckVersionFinishedListener,
		AppMVP.Interactor.OnPruebaFinishedListener {
	private AppMVP.Interactor interactor;
	private MainMVP.View mView;
	private FirebaseAnalytics mFirebaseAnalytics;

	public MainPresenter(MainMVP.View view) {
		mView = view;
		interactor = new AppInteractor();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mView.getContext());
	}

	@Override
	public void checkVersion() {
		final PackageManager pm = mView.getContext().getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = pm.getPackageInfo(mView.getContext().getPackageName(),
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// versionCode is the integer build number declared for the installed package.
		interactor.checkVersion(this, packageInfo.versionCode);
	}

	@Override
	public void prueba() {
		// Sends a fixed AnimalPost (id 1, name Pepe) through the interactor, and the reply comes
		// back through the listener methods.
		AnimalPost fichaAnimal = new AnimalPost();
		fichaAnimal.setId(1);
		fichaAnimal.setNombre("Pepe");
		interactor.prueba(this,fichaAnimal);
	}

	@Override
	public void showMessage(String message) {
		mView.showToast(message);
	}

	@Override
	public void canContinue() {
		mView.initHome();
	}

	@Override
	public void needUpdate() {
		// Logs a need_update analytics event with an empty bundle before the toast and the switch
		// to initGPC.
		Bundle b = new Bundle();
		mFirebaseAnalytics.logEvent("need_update",b);
		mView.showToast("Es necesario actualizar la aplicación");
		mView.initGPC();
	}
}

/*
 * Binds LoginActivity's email and password fields and its four buttons from the layout, and undoes
 * that in unbind. The one-argument constructor uses the decor view as the search root. Each button
 * gets a debouncing listener that calls its handler: login, submit, showRegisterDialog or
 * showRecuperarPass. unbind nulls the two fields, detaches all four listeners, and throws if run a
 * second time.
 */
package com.selranor.petshelter.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	/**
	 * These four button views are kept only so that unbind can detach their listeners.
	 */
	private View view7f0a013b;

	private View view7f0a013d;

	private View view7f0a01af;

	private View view7f0a01b0;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		target.vEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'vEmail'", EditText.class);
		target.vPass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'vPass'", EditText.class);
		view = Utils.findRequiredView(source, R.id.login, "method 'login'");
		view7f0a013b = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// castParam casts the clicked view to Button because login takes a Button; a view
				// of any other type fails here.
				target.login(Utils.castParam(p0, "doClick", 0, "login", 0, Button.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.login_fb, "method 'submit'");
		view7f0a013d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.submit(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.registrar, "method 'showRegisterDialog'");
		view7f0a01b0 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showRegisterDialog();
			}
		});
		view = Utils.findRequiredView(source, R.id.recuperar, "method 'showRecuperarPass'");
		view7f0a01af = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showRecuperarPass();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// A second call throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vEmail = null;
		target.vPass = null;

		view7f0a013b.setOnClickListener(null);
		view7f0a013b = null;
		view7f0a013d.setOnClickListener(null);
		view7f0a013d = null;
		view7f0a01b0.setOnClickListener(null);
		view7f0a01b0 = null;
		view7f0a01af.setOnClickListener(null);
		view7f0a01af = null;
	}
}

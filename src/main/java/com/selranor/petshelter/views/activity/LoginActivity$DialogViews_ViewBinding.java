/*
 * Binds the password-recovery dialog's email field and request button onto a
 * LoginActivity.DialogViews instance. There is only the two-argument constructor, so the caller
 * supplies the dialog's inflated view as the root, as showRecuperarPass does. The button calls
 * solicitarPass through a debouncing listener. unbind clears the field and the listener, and
 * throws if it is called twice.
 */
package com.selranor.petshelter.views.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class LoginActivity$DialogViews_ViewBinding implements Unbinder {
	private LoginActivity.DialogViews target;

	private View view7f0a01ec;

	@UiThread
	public LoginActivity$DialogViews_ViewBinding(final LoginActivity.DialogViews target, View source) {
		this.target = target;

		View view;
		target.vEmailA = Utils.findRequiredViewAsType(source, R.id.email_acceso, "field 'vEmailA'", EditText.class);
		// The click handler passes no view, since solicitarPass declares no parameter.
		view = Utils.findRequiredView(source, R.id.solicitar, "method 'solicitarPass'");
		view7f0a01ec = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.solicitarPass();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity.DialogViews target = this.target;
		// Once target is null, any later unbind call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vEmailA = null;

		view7f0a01ec.setOnClickListener(null);
		view7f0a01ec = null;
	}
}

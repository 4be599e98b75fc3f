/*
 * Connects LocationActivity's annotated fields and its button handler to views in the layout, and
 * later releases them. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument constructor looks up each required view by id, casts it to the field's
 * type, and wires the button to updateUser through a debouncing listener. unbind clears the target
 * fields and the listener, and it can run only once.
 */
package com.selranor.petshelter.views.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class LocationActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private LocationActivity target;

	/**
	 * Button view kept only so that unbind can detach its click listener.
	 */
	private View view7f0a003e;

	@UiThread
	public LocationActivity_ViewBinding(LocationActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LocationActivity_ViewBinding(final LocationActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails if the id is absent or the view has another type; the
		// quoted text names the field in that error.
		target.saludo = Utils.findRequiredViewAsType(source, R.id.title, "field 'saludo'", TextView.class);
		target.pais = Utils.findRequiredViewAsType(source, R.id.pais, "field 'pais'", Spinner.class);
		target.provincia = Utils.findRequiredViewAsType(source, R.id.provincia, "field 'provincia'", Spinner.class);
		target.sexo = Utils.findRequiredViewAsType(source, R.id.sexo, "field 'sexo'", RadioGroup.class);
		view = Utils.findRequiredView(source, R.id.btn, "method 'updateUser'");
		view7f0a003e = view;
		// The debouncing listener drops rapid repeat clicks, so one tap does not run updateUser
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.updateUser(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LocationActivity target = this.target;
		// A second call throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.saludo = null;
		target.pais = null;
		target.provincia = null;
		target.sexo = null;

		view7f0a003e.setOnClickListener(null);
		view7f0a003e = null;
	}
}

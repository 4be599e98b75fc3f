/*
 * Butter Knife view binding for PagoAdapter.PagoHolder: the constructor copies the description,
 * date and amount TextViews from the row view into the holder, and unbind nulls them again.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class PagoAdapter$PagoHolder_ViewBinding implements Unbinder {
  private PagoAdapter.PagoHolder target;

  @UiThread
  public PagoAdapter$PagoHolder_ViewBinding(PagoAdapter.PagoHolder target, View source) {
    this.target = target;

    // These lookups are required, so a row layout lacking any of these ids fails binding at
    // construction instead of leaving a null field.
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", TextView.class);
    target.cantidad = Utils.findRequiredViewAsType(source, R.id.cantidad, "field 'cantidad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagoAdapter.PagoHolder target = this.target;
    // Because target is cleared just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descripcion = null;
    target.fecha = null;
    target.cantidad = null;
  }
}

/*
 * Butter Knife view binding for SuscripcionAdapter.SuscripcionHolder. The constructor copies nine
 * TextViews and the row's ConstraintLayout from the row view into the holder, and unbind nulls
 * every one of them. Every lookup is required, so a row layout missing any of these ids fails at
 * construction rather than leaving a null field that the adapter would later dereference when
 * binding.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class SuscripcionAdapter$SuscripcionHolder_ViewBinding implements Unbinder {
  private SuscripcionAdapter.SuscripcionHolder target;

  @UiThread
  public SuscripcionAdapter$SuscripcionHolder_ViewBinding(SuscripcionAdapter.SuscripcionHolder target,
      View source) {
    this.target = target;

    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.cuotas = Utils.findRequiredViewAsType(source, R.id.cuotas, "field 'cuotas'", TextView.class);
    target.proximo_pago = Utils.findRequiredViewAsType(source, R.id.proximo_pago, "field 'proximo_pago'", TextView.class);
    target.cantidad = Utils.findRequiredViewAsType(source, R.id.cantidad, "field 'cantidad'", TextView.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", TextView.class);
    target.modificar = Utils.findRequiredViewAsType(source, R.id.modificar, "field 'modificar'", TextView.class);
    target.anular = Utils.findRequiredViewAsType(source, R.id.anular, "field 'anular'", TextView.class);
    target.reanudar = Utils.findRequiredViewAsType(source, R.id.reanudar, "field 'reanudar'", TextView.class);
    target.str_proximo = Utils.findRequiredViewAsType(source, R.id.str_proximo, "field 'str_proximo'", TextView.class);
    // item is looked up as a ConstraintLayout because the adapter swaps its background to mark
    // cancelled subscriptions.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuscripcionAdapter.SuscripcionHolder target = this.target;
    // The target is read into a local and the field is cleared before the nulling, so a second
    // unbind throws here instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descripcion = null;
    target.cuotas = null;
    target.proximo_pago = null;
    target.cantidad = null;
    target.fecha = null;
    target.modificar = null;
    target.anular = null;
    target.reanudar = null;
    target.str_proximo = null;
    target.item = null;
  }
}

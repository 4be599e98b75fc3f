/*
 * Wires the five views of a sponsorship row to the fields of ApadrinadoAdapter.AnimalHolder and
 * clears them again. ButterKnife.bind in the holder constructor creates this class, and each
 * instance can be unbound once.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class ApadrinadoAdapter$AnimalHolder_ViewBinding implements Unbinder {
  private ApadrinadoAdapter.AnimalHolder target;

  @UiThread
  public ApadrinadoAdapter$AnimalHolder_ViewBinding(ApadrinadoAdapter.AnimalHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the row layout lacks the id or the view has another type.
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", TextView.class);
    // The especie field is read from the view with id tipo, matching the @BindView on the holder.
    target.especie = Utils.findRequiredViewAsType(source, R.id.tipo, "field 'especie'", TextView.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", TextView.class);
    target.cantidad = Utils.findRequiredViewAsType(source, R.id.cantidad, "field 'cantidad'", TextView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApadrinadoAdapter.AnimalHolder target = this.target;
    // The target is nulled only after this check, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
    target.especie = null;
    target.estado = null;
    target.cantidad = null;
    target.foto = null;
  }
}

/*
 * Binds the label and icon of a state row to the fields of EstadoAdapter.EstadoHolder and nulls
 * them on unbind. ButterKnife.bind creates it from the holder constructor.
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

public class EstadoAdapter$EstadoHolder_ViewBinding implements Unbinder {
  private EstadoAdapter.EstadoHolder target;

  @UiThread
  public EstadoAdapter$EstadoHolder_ViewBinding(EstadoAdapter.EstadoHolder target, View source) {
    this.target = target;

    // Both views are required, so a missing estado or icono id in estado_item makes holder
    // creation throw.
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", TextView.class);
    target.icono = Utils.findRequiredViewAsType(source, R.id.icono, "field 'icono'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstadoAdapter.EstadoHolder target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.estado = null;
    target.icono = null;
  }
}

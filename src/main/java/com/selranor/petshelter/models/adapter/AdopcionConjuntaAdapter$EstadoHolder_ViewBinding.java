/*
 * Connects the three views of one joint-adoption row to the fields of
 * AdopcionConjuntaAdapter.EstadoHolder and later detaches them. ButterKnife.bind in the holder's
 * constructor finds this class by its name and calls its constructor. Each instance can be unbound
 * only once.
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

public class AdopcionConjuntaAdapter$EstadoHolder_ViewBinding implements Unbinder {
  private AdopcionConjuntaAdapter.EstadoHolder target;

  @UiThread
  public AdopcionConjuntaAdapter$EstadoHolder_ViewBinding(
      AdopcionConjuntaAdapter.EstadoHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the inflated row has no view with that id, or if the view has
    // another type. The adopcion_conjunta_item layout must therefore define nombre, especie and
    // foto.
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", TextView.class);
    target.especie = Utils.findRequiredViewAsType(source, R.id.especie, "field 'especie'", TextView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdopcionConjuntaAdapter.EstadoHolder target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
    target.especie = null;
    target.foto = null;
  }
}

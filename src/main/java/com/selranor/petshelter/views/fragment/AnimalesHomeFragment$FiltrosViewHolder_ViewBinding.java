/*
 * Looks up the eleven filter-dialog widgets in a freshly inflated filter view and stores them in a
 * FiltrosViewHolder's fields. It registers no click handlers, because the fragment attaches those
 * itself after binding. unbind nulls every field and throws if it is called a second time.
 */
package com.selranor.petshelter.views.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class AnimalesHomeFragment$FiltrosViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses that null to reject a second call.
   */
  private AnimalesHomeFragment.FiltrosViewHolder target;

  @UiThread
  public AnimalesHomeFragment$FiltrosViewHolder_ViewBinding(AnimalesHomeFragment.FiltrosViewHolder target,
      View source) {
    this.target = target;

    target.especie = Utils.findRequiredViewAsType(source, R.id.especie, "field 'especie'", Spinner.class);
    target.pais = Utils.findRequiredViewAsType(source, R.id.pais, "field 'pais'", Spinner.class);
    target.allPaises = Utils.findRequiredViewAsType(source, R.id.todos_paises, "field 'allPaises'", CheckBox.class);
    // The province container is bound separately from the province spinner because the fragment
    // shows or hides the whole container together with the country spinner.
    target.vProvincia = Utils.findRequiredViewAsType(source, R.id.v_provincia, "field 'vProvincia'", ConstraintLayout.class);
    target.provincia = Utils.findRequiredViewAsType(source, R.id.provincia, "field 'provincia'", Spinner.class);
    target.allProvincias = Utils.findRequiredViewAsType(source, R.id.todas_provincias, "field 'allProvincias'", CheckBox.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", Spinner.class);
    target.sexo = Utils.findRequiredViewAsType(source, R.id.sexo, "field 'sexo'", Spinner.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", Spinner.class);
    target.filtrar = Utils.findRequiredViewAsType(source, R.id.filtrar, "field 'filtrar'", TextView.class);
    // Every lookup is required, so the filter layout must contain all eleven ids or construction
    // fails.
    target.formMatch = Utils.findRequiredViewAsType(source, R.id.form_match, "field 'formMatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimalesHomeFragment.FiltrosViewHolder target = this.target;
    // Taking the target into a local and nulling the field first means the clearing below works on
    // the captured holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.especie = null;
    target.pais = null;
    target.allPaises = null;
    target.vProvincia = null;
    target.provincia = null;
    target.allProvincias = null;
    target.estado = null;
    target.sexo = null;
    target.size = null;
    target.filtrar = null;
    target.formMatch = null;
  }
}

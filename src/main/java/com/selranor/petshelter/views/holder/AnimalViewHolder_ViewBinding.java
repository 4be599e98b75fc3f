/*
 * Wires an AnimalViewHolder to its layout. The constructor looks up each required view by id,
 * assigns it to the holder's package-visible fields, and attaches click listeners that call the
 * holder's handlers. unbind reverses all of it. Views that carry a listener are also kept in
 * fields so unbind can detach them.
 */
package com.selranor.petshelter.views.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class AnimalViewHolder_ViewBinding implements Unbinder {
  private AnimalViewHolder target;

  private View view7f0a00c0;

  private View view7f0a0152;

  private View view7f0a00e7;

  private View view7f0a00ad;

  @UiThread
  public AnimalViewHolder_ViewBinding(final AnimalViewHolder target, View source) {
    this.target = target;

    View view;
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", TextView.class);
    // The state label is both a field and a click target, so it is looked up once, cast to
    // TextView, and stored for its listener.
    view = Utils.findRequiredView(source, R.id.estado, "field 'estado' and method 'openUpdateEstadoDialog'");
    target.estado = Utils.castView(view, R.id.estado, "field 'estado'", TextView.class);
    view7f0a00c0 = view;
    // Each handler is wrapped in butterknife's DebouncingOnClickListener rather than a plain
    // OnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUpdateEstadoDialog();
      }
    });
    target.seguidores = Utils.findRequiredViewAsType(source, R.id.seguidores, "field 'seguidores'", TextView.class);
    target.visitas = Utils.findRequiredViewAsType(source, R.id.visitas, "field 'visitas'", TextView.class);
    target.contactos = Utils.findRequiredViewAsType(source, R.id.contactos, "field 'contactos'", TextView.class);
    // The edit, photos and delete buttons are only click targets, so the holder gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.modificar, "method 'updateAnimal'");
    view7f0a0152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAnimal();
      }
    });
    view = Utils.findRequiredView(source, R.id.fotos, "method 'fotos'");
    view7f0a00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.eliminar, "method 'deleteAnimal'");
    view7f0a00ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAnimal();
      }
    });
  }

  /**
   * Works only once: a second call finds target null and throws IllegalStateException. The
   * holder's fields are cleared and the listeners removed so that none of the views keeps a
   * reference to the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnimalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foto = null;
    target.nombre = null;
    target.estado = null;
    target.seguidores = null;
    target.visitas = null;
    target.contactos = null;

    view7f0a00c0.setOnClickListener(null);
    view7f0a00c0 = null;
    view7f0a0152.setOnClickListener(null);
    view7f0a0152 = null;
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a00ad.setOnClickListener(null);
    view7f0a00ad = null;
  }
}

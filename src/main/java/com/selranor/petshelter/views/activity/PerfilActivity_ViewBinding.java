/*
 * Binds the profile activity's form widgets to the activity's fields by looking each one up by id,
 * and routes taps on three of them to activity methods: the date field to showDatePickerDialog,
 * the continue button to updateUser and the photo area to takePicture. Each tap goes through a
 * debouncing listener, so a burst of taps makes one call. The one-argument constructor searches
 * the whole window, so the activity's content view must already be set. unbind clears every field
 * and listener and may run only once per binding.
 */
package com.selranor.petshelter.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class PerfilActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private PerfilActivity target;

  /**
   * The clickable views are kept here, separate from the target's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View fechaView;

  private View continuarView;

  private View vFotoView;

  @UiThread
  public PerfilActivity_ViewBinding(PerfilActivity target) {
    // The decor view is the root of the whole window, so every id below must be somewhere in the
    // layout the activity has set; a missing required view makes the lookup fail instead of
    // leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfilActivity_ViewBinding(final PerfilActivity target, View source) {
    this.target = target;

    View view;
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", EditText.class);
    target.apellidos = Utils.findRequiredViewAsType(source, R.id.apellidos, "field 'apellidos'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.pass1 = Utils.findRequiredViewAsType(source, R.id.pass_1, "field 'pass1'", EditText.class);
    target.pass2 = Utils.findRequiredViewAsType(source, R.id.pass_2, "field 'pass2'", EditText.class);
    // One lookup serves both the field and the click binding, so the same view receives both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.fecha, "field 'fecha' and method 'showDatePickerDialog'");
    target.fecha = Utils.castView(view, R.id.fecha, "field 'fecha'", TextView.class);
    fechaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through as a TextView, so showDatePickerDialog gets the date
        // field itself, not a generic View.
        target.showDatePickerDialog(Utils.castParam(p0, "doClick", 0, "showDatePickerDialog", 0, TextView.class));
      }
    });
    target.pais = Utils.findRequiredViewAsType(source, R.id.pais, "field 'pais'", Spinner.class);
    target.provincia = Utils.findRequiredViewAsType(source, R.id.provincia, "field 'provincia'", Spinner.class);
    target.sexo = Utils.findRequiredViewAsType(source, R.id.sexo, "field 'sexo'", RadioGroup.class);
    target.hombre = Utils.findRequiredViewAsType(source, R.id.hombre, "field 'hombre'", RadioButton.class);
    target.mujer = Utils.findRequiredViewAsType(source, R.id.mujer, "field 'mujer'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.continuar, "field 'continuar' and method 'updateUser'");
    target.continuar = Utils.castView(view, R.id.continuar, "field 'continuar'", Button.class);
    continuarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_foto, "field 'vFoto' and method 'takePicture'");
    target.vFoto = Utils.castView(view, R.id.v_foto, "field 'vFoto'", LinearLayout.class);
    vFotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.perfil_progress, "field 'progress'", ProgressBar.class);
    // The toolbar is an AndroidX Toolbar, so the layout must use that class for this id or the
    // cast fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfilActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
    target.apellidos = null;
    target.email = null;
    target.pass1 = null;
    target.pass2 = null;
    target.fecha = null;
    target.pais = null;
    target.provincia = null;
    target.sexo = null;
    target.hombre = null;
    target.mujer = null;
    target.continuar = null;
    target.vFoto = null;
    target.foto = null;
    target.progress = null;
    target.toolbar = null;

    // The anonymous listeners capture the final target; removing them stops the views from keeping
    // the activity reachable after unbinding.
    fechaView.setOnClickListener(null);
    fechaView = null;
    continuarView.setOnClickListener(null);
    continuarView = null;
    vFotoView.setOnClickListener(null);
    vFotoView = null;
  }
}

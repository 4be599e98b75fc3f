/*
 * Connects a ResultsFragment to seven required views of its layout, looked up by id and type, and
 * unbind clears those fields again. No click listeners are installed here, so unbind only has
 * fields to reset.
 */
package com.selranor.petshelter.views.fragment.match;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class ResultsFragment_ViewBinding implements Unbinder {
  private ResultsFragment target;

  @UiThread
  public ResultsFragment_ViewBinding(ResultsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    // recyclerView must be a RecyclerView, and alertView a ConstraintLayout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lista, "field 'recyclerView'", RecyclerView.class);
    target.cargando = Utils.findRequiredViewAsType(source, R.id.cargando, "field 'cargando'", TextView.class);
    target.mensaje = Utils.findRequiredViewAsType(source, R.id.mensaje, "field 'mensaje'", TextView.class);
    target.alertText = Utils.findRequiredViewAsType(source, R.id.alert_text, "field 'alertText'", TextView.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", ConstraintLayout.class);
    target.alertBtn = Utils.findRequiredViewAsType(source, R.id.alert_btn, "field 'alertBtn'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsFragment target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cargando = null;
    target.mensaje = null;
    target.alertText = null;
    target.alertView = null;
    target.alertBtn = null;
    target.toolbar = null;
  }
}

/*
 * Butter Knife view binding for GaleriaProtectoraAdapter: the constructor fills the adapter's
 * vFoto field from the view with id image under source, and unbind clears that field and drops the
 * target.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class GaleriaProtectoraAdapter_ViewBinding implements Unbinder {
  private GaleriaProtectoraAdapter target;

  @UiThread
  public GaleriaProtectoraAdapter_ViewBinding(GaleriaProtectoraAdapter target, View source) {
    this.target = target;

    // This lookup is optional, so vFoto is left null instead of failing when source has no view
    // with this id.
    target.vFoto = Utils.findOptionalViewAsType(source, R.id.image, "field 'vFoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaleriaProtectoraAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFoto = null;
  }
}

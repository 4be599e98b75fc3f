/*
 * Sets the vFoto field of a GaleriaAnimalAdapter from a page view and clears it on unbind.
 * GaleriaAnimalAdapter calls ButterKnife.bind on itself for every page, which creates one of these
 * per call.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class GaleriaAnimalAdapter_ViewBinding implements Unbinder {
  private GaleriaAnimalAdapter target;

  @UiThread
  public GaleriaAnimalAdapter_ViewBinding(GaleriaAnimalAdapter target, View source) {
    this.target = target;

    // This lookup is optional: a missing image id leaves vFoto null instead of throwing, which
    // matches @Nullable.
    target.vFoto = Utils.findOptionalViewAsType(source, R.id.image, "field 'vFoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaleriaAnimalAdapter target = this.target;
    // A binding that was already cleared cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFoto = null;
  }
}

/*
 * Attaches the single photo view of a FotoAdapter.FotoHolder and detaches it on unbind.
 * ButterKnife.bind in the holder constructor creates it.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class FotoAdapter$FotoHolder_ViewBinding implements Unbinder {
  private FotoAdapter.FotoHolder target;

  @UiThread
  public FotoAdapter$FotoHolder_ViewBinding(FotoAdapter.FotoHolder target, View source) {
    this.target = target;

    // Throws at holder creation if foto_item has no ImageView with id foto.
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FotoAdapter.FotoHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foto = null;
  }
}

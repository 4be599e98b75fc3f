/*
 * Attaches the photo view of a FotoModAdapter.FotoHolder and detaches it on unbind.
 * ButterKnife.bind creates it from the holder constructor.
 */
package com.selranor.petshelter.models.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class FotoModAdapter$FotoHolder_ViewBinding implements Unbinder {
  private FotoModAdapter.FotoHolder target;

  @UiThread
  public FotoModAdapter$FotoHolder_ViewBinding(FotoModAdapter.FotoHolder target, View source) {
    this.target = target;

    // Throws when the row has no ImageView with id foto.
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FotoModAdapter.FotoHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foto = null;
  }
}

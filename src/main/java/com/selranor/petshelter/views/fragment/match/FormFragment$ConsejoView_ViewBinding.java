/*
 * Holds the consejo TextView of one FormFragment.ConsejoView: the constructor finds R.id.consejo
 * inside the given source view and stores it on the target, and unbind clears that field.
 */
package com.selranor.petshelter.views.fragment.match;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class FormFragment$ConsejoView_ViewBinding implements Unbinder {
  private FormFragment.ConsejoView target;

  @UiThread
  public FormFragment$ConsejoView_ViewBinding(FormFragment.ConsejoView target, View source) {
    this.target = target;

    target.consejo = Utils.findRequiredViewAsType(source, R.id.consejo, "field 'consejo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormFragment.ConsejoView target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consejo = null;
  }
}

/*
 * Connects a SuscripcionUpdateHolder to its layout when the holder's ButterKnife.bind call runs.
 * The constructor looks up each bound view by id and stores it in the holder's fields. It also
 * attaches click listeners that send op1 to op4 to setCantidad with the tapped view, op5 to
 * setCustom, and btnDonar to attemptUpdate. The clicked views are kept here so that unbind can
 * detach their listeners. unbind works once; a second call throws.
 */
package com.selranor.petshelter.views.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class SuscripcionUpdateHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SuscripcionUpdateHolder target;

  /**
   * Kept only so that unbind can remove the listeners it installed.
   */
  private View op1ClickView;
  private View op2ClickView;
  private View op3ClickView;
  private View op4ClickView;
  private View op5ClickView;
  private View donarClickView;

  @UiThread
  public SuscripcionUpdateHolder_ViewBinding(final SuscripcionUpdateHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.eur = Utils.findRequiredViewAsType(source, R.id.c1, "field 'eur'", TextView.class);
    target.usd = Utils.findRequiredViewAsType(source, R.id.c2, "field 'usd'", TextView.class);
    target.gbp = Utils.findRequiredViewAsType(source, R.id.c3, "field 'gbp'", TextView.class);
    // The lookup and the cast are separate steps because the same view also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.op1, "field 'op1' and method 'setCantidad'");
    target.op1 = Utils.castView(view, R.id.op1, "field 'op1'", TextView.class);
    op1ClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView, so setCantidad reads the label and id of the
        // preset that was tapped.
        target.setCantidad(Utils.castParam(p0, "doClick", 0, "setCantidad", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.op2, "field 'op2' and method 'setCantidad'");
    target.op2 = Utils.castView(view, R.id.op2, "field 'op2'", TextView.class);
    op2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCantidad(Utils.castParam(p0, "doClick", 0, "setCantidad", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.op3, "field 'op3' and method 'setCantidad'");
    target.op3 = Utils.castView(view, R.id.op3, "field 'op3'", TextView.class);
    op3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCantidad(Utils.castParam(p0, "doClick", 0, "setCantidad", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.op4, "field 'op4' and method 'setCantidad'");
    target.op4 = Utils.castView(view, R.id.op4, "field 'op4'", TextView.class);
    op4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCantidad(Utils.castParam(p0, "doClick", 0, "setCantidad", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.op5, "field 'op5' and method 'setCustom'");
    target.op5 = Utils.castView(view, R.id.op5, "field 'op5'", TextView.class);
    op5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setCustom takes no parameter, so the clicked view is not passed on.
        target.setCustom();
      }
    });
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", LinearLayout.class);
    target.custom_c = Utils.findRequiredViewAsType(source, R.id.custom_c, "field 'custom_c'", EditText.class);
    target.otra_simbolo = Utils.findRequiredViewAsType(source, R.id.simbolo, "field 'otra_simbolo'", TextView.class);
    target.cantidad = Utils.findRequiredViewAsType(source, R.id.cantidad, "field 'cantidad'", TextView.class);
    // Binding the donate button this way routes its clicks to attemptUpdate.
    view = Utils.findRequiredView(source, R.id.btnDonar, "field 'donar' and method 'attemptUpdate'");
    target.donar = Utils.castView(view, R.id.btnDonar, "field 'donar'", LinearLayout.class);
    donarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuscripcionUpdateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call fails at the check above.
    this.target = null;

    target.eur = null;
    target.usd = null;
    target.gbp = null;
    target.op1 = null;
    target.op2 = null;
    target.op3 = null;
    target.op4 = null;
    target.op5 = null;
    target.custom = null;
    target.custom_c = null;
    target.otra_simbolo = null;
    target.cantidad = null;
    target.donar = null;

    // Removing the listeners stops taps after unbind from calling into a holder whose view fields
    // are now null.
    op1ClickView.setOnClickListener(null);
    op1ClickView = null;
    op2ClickView.setOnClickListener(null);
    op2ClickView = null;
    op3ClickView.setOnClickListener(null);
    op3ClickView = null;
    op4ClickView.setOnClickListener(null);
    op4ClickView = null;
    op5ClickView.setOnClickListener(null);
    op5ClickView = null;
    donarClickView.setOnClickListener(null);
    donarClickView = null;
  }
}

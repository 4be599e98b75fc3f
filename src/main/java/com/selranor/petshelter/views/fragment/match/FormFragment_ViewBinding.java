/*
 * Connects a FormFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field, and installs debounced click
 * listeners: the submit button forwards to submitForm and ten consejo views forward to
 * showConsejo. The views that carry listeners are also kept in this object's own fields, because
 * unbind needs them to detach those listeners. The constructor must run on the UI thread once the
 * layout exists. unbind may be called only once; after it, this object holds no view or fragment
 * references.
 */
package com.selranor.petshelter.views.fragment.match;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class FormFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value means the bindings are
   * already gone, and unbind relies on that as its only guard.
   */
  private FormFragment target;

  /**
   * Views that received click listeners, held so unbind can remove each listener. Each anonymous
   * listener captures the fragment, so a listener left attached would keep the fragment reachable
   * from its view.
   */
  private View submitFormView;
  private View consejo3View;
  private View consejo4View;
  private View consejo5View;
  private View consejo6View;
  private View consejo7View;
  private View consejo11View;
  private View consejo12View;
  private View consejo13View;
  private View consejo15View;
  private View consejo16View;

  /**
   * Every lookup is required: if an id is absent from source or the view is not of the given
   * class, the lookup throws and names the field or method from the quoted description. Binding
   * therefore fails at once instead of leaving a null field. All fields are assigned before any
   * listener is set.
   */
  @UiThread
  public FormFragment_ViewBinding(final FormFragment target, View source) {
    this.target = target;

    // Reused for each clickable view found below; the copy stored in the matching field is what
    // outlives the constructor.
    View view;
    target.pais = Utils.findRequiredViewAsType(source, R.id.pais, "field 'pais'", Spinner.class);
    target.provincia = Utils.findRequiredViewAsType(source, R.id.provincia, "field 'provincia'", Spinner.class);
    target.p1 = Utils.findRequiredViewAsType(source, R.id.p1, "field 'p1'", Spinner.class);
    target.p3 = Utils.findRequiredViewAsType(source, R.id.p3, "field 'p3'", Spinner.class);
    target.p4 = Utils.findRequiredViewAsType(source, R.id.p4, "field 'p4'", Spinner.class);
    target.p5 = Utils.findRequiredViewAsType(source, R.id.p5, "field 'p5'", Spinner.class);
    target.p6 = Utils.findRequiredViewAsType(source, R.id.p6, "field 'p6'", Spinner.class);
    target.p7 = Utils.findRequiredViewAsType(source, R.id.p7, "field 'p7'", Spinner.class);
    target.p8 = Utils.findRequiredViewAsType(source, R.id.p8, "field 'p8'", Spinner.class);
    target.p9 = Utils.findRequiredViewAsType(source, R.id.p9, "field 'p9'", Spinner.class);
    target.p10 = Utils.findRequiredViewAsType(source, R.id.p10, "field 'p10'", Spinner.class);
    target.p11 = Utils.findRequiredViewAsType(source, R.id.p11, "field 'p11'", Spinner.class);
    target.p12 = Utils.findRequiredViewAsType(source, R.id.p12, "field 'p12'", Spinner.class);
    target.p13 = Utils.findRequiredViewAsType(source, R.id.p13, "field 'p13'", Spinner.class);
    // The five size CheckBoxes are bound from ids size_1 to size_5, so these field names and
    // layout ids do not match by spelling.
    target.s1 = Utils.findRequiredViewAsType(source, R.id.size_1, "field 's1'", CheckBox.class);
    target.s2 = Utils.findRequiredViewAsType(source, R.id.size_2, "field 's2'", CheckBox.class);
    target.s3 = Utils.findRequiredViewAsType(source, R.id.size_3, "field 's3'", CheckBox.class);
    target.s4 = Utils.findRequiredViewAsType(source, R.id.size_4, "field 's4'", CheckBox.class);
    target.s5 = Utils.findRequiredViewAsType(source, R.id.size_5, "field 's5'", CheckBox.class);
    target.p15 = Utils.findRequiredViewAsType(source, R.id.p15, "field 'p15'", Spinner.class);
    target.p16 = Utils.findRequiredViewAsType(source, R.id.p16, "field 'p16'", Spinner.class);
    // The fields enfermedad1 and enfermedad2 are bound to enf_1 and enf_2 respectively; changing
    // either id in the layout means changing it here.
    target.enfermedad1 = Utils.findRequiredViewAsType(source, R.id.enf_1, "field 'enfermedad1'", CheckBox.class);
    target.enfermedad2 = Utils.findRequiredViewAsType(source, R.id.enf_2, "field 'enfermedad2'", CheckBox.class);
    // vP12 to vP17 are bound as LinearLayout, so each of those ids must be a LinearLayout or a
    // subclass of it in the layout.
    target.vP12 = Utils.findRequiredViewAsType(source, R.id.vP12, "field 'vP12'", LinearLayout.class);
    target.vP13 = Utils.findRequiredViewAsType(source, R.id.vP13, "field 'vP13'", LinearLayout.class);
    target.vP14 = Utils.findRequiredViewAsType(source, R.id.vP14, "field 'vP14'", LinearLayout.class);
    target.vP15 = Utils.findRequiredViewAsType(source, R.id.vP15, "field 'vP15'", LinearLayout.class);
    target.vP16 = Utils.findRequiredViewAsType(source, R.id.vP16, "field 'vP16'", LinearLayout.class);
    target.vP17 = Utils.findRequiredViewAsType(source, R.id.vP17, "field 'vP17'", LinearLayout.class);
    // info_view must be a ConstraintLayout. alert_btn only needs to be a TextView, which also
    // accepts a Button, since Button extends TextView.
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", ConstraintLayout.class);
    target.alertBtn = Utils.findRequiredViewAsType(source, R.id.alert_btn, "field 'alertBtn'", TextView.class);
    target.vProvincia = Utils.findRequiredViewAsType(source, R.id.v_provincia, "field 'vProvincia'", LinearLayout.class);
    target.vAllPaises = Utils.findRequiredViewAsType(source, R.id.todos_paises, "field 'vAllPaises'", CheckBox.class);
    target.vAllProvincias = Utils.findRequiredViewAsType(source, R.id.todas_provincias, "field 'vAllProvincias'", CheckBox.class);
    // A method binding checks no view type, so submit_form can be any View; the description names
    // the method rather than a field.
    view = Utils.findRequiredView(source, R.id.submit_form, "method 'submitForm'");
    submitFormView = view;
    // DebouncingOnClickListener drops clicks that arrive close after an accepted one, so a quick
    // double tap on submit_form calls submitForm once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
    // The ten consejo ids all route to the same showConsejo method, which receives the tapped view
    // itself as its argument.
    view = Utils.findRequiredView(source, R.id.consejo3, "method 'showConsejo'");
    consejo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView only at click time. A consejo id that is
        // not an ImageView therefore binds without error but throws on its first click.
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo4, "method 'showConsejo'");
    consejo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo5, "method 'showConsejo'");
    consejo5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo6, "method 'showConsejo'");
    consejo6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo7, "method 'showConsejo'");
    consejo7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo11, "method 'showConsejo'");
    consejo11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo12, "method 'showConsejo'");
    consejo12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo13, "method 'showConsejo'");
    consejo13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo15, "method 'showConsejo'");
    consejo15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.consejo16, "method 'showConsejo'");
    consejo16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConsejo(Utils.<ImageView>castParam(p0, "doClick", 0, "showConsejo", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormFragment target = this.target;
    // A second call finds target null and throws here, instead of dereferencing the listener
    // fields that were already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if one of
    // the lines below throws.
    this.target = null;

    // Nulling each field releases the fragment's hold on the old view hierarchy while the fragment
    // object itself can live on.
    target.pais = null;
    target.provincia = null;
    target.p1 = null;
    target.p3 = null;
    target.p4 = null;
    target.p5 = null;
    target.p6 = null;
    target.p7 = null;
    target.p8 = null;
    target.p9 = null;
    target.p10 = null;
    target.p11 = null;
    target.p12 = null;
    target.p13 = null;
    target.s1 = null;
    target.s2 = null;
    target.s3 = null;
    target.s4 = null;
    target.s5 = null;
    target.p15 = null;
    target.p16 = null;
    target.enfermedad1 = null;
    target.enfermedad2 = null;
    target.vP12 = null;
    target.vP13 = null;
    target.vP14 = null;
    target.vP15 = null;
    target.vP16 = null;
    target.vP17 = null;
    target.infoView = null;
    target.alertBtn = null;
    target.vProvincia = null;
    target.vAllPaises = null;
    target.vAllProvincias = null;

    // Each listener is removed before its reference is dropped, which breaks the view-to-fragment
    // link held by the anonymous listener object.
    submitFormView.setOnClickListener(null);
    submitFormView = null;
    consejo3View.setOnClickListener(null);
    consejo3View = null;
    consejo4View.setOnClickListener(null);
    consejo4View = null;
    consejo5View.setOnClickListener(null);
    consejo5View = null;
    consejo6View.setOnClickListener(null);
    consejo6View = null;
    consejo7View.setOnClickListener(null);
    consejo7View = null;
    consejo11View.setOnClickListener(null);
    consejo11View = null;
    consejo12View.setOnClickListener(null);
    consejo12View = null;
    consejo13View.setOnClickListener(null);
    consejo13View = null;
    consejo15View.setOnClickListener(null);
    consejo15View = null;
    consejo16View.setOnClickListener(null);
    consejo16View = null;
  }
}

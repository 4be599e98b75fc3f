/*
 * Binds the views of an AnimalesHomeFragment layout to that fragment's fields and routes clicks on
 * the filter container to its openFiltros method; unbind later undoes every one of these steps.
 * The constructor runs on the UI thread with the inflated layout as source. unbind may be called
 * only once, because a second call finds target already null and throws.
 */
package com.selranor.petshelter.views.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class AnimalesHomeFragment_ViewBinding implements Unbinder {
  private AnimalesHomeFragment target;

  /**
   * Holds the filtros view so that unbind can remove the click listener set on it.
   */
  private View view7f0a00de;

  @UiThread
  public AnimalesHomeFragment_ViewBinding(final AnimalesHomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lista, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once and serves two roles: it is cast into the filtros field and it
    // becomes the click source for openFiltros.
    view = Utils.findRequiredView(source, R.id.filtros, "field 'filtros' and method 'openFiltros'");
    target.filtros = Utils.castView(view, R.id.filtros, "field 'filtros'", ConstraintLayout.class);
    view7f0a00de = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFiltros(Utils.<ConstraintLayout>castParam(p0, "doClick", 0, "openFiltros", 0, ConstraintLayout.class));
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ConstraintLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ConstraintLayout.class);
    target.mensaje = Utils.findRequiredViewAsType(source, R.id.mensaje, "field 'mensaje'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimalesHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of silently
    // running twice.
    this.target = null;

    target.recyclerView = null;
    target.filtros = null;
    target.progress = null;
    target.loading = null;
    target.mensaje = null;

    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
  }
}

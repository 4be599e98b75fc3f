/*
 * Connects the three share buttons of an inflated share view to the matching ShareViews methods.
 * The constructor finds each button by id and stores it in its own field. It then sets a
 * debouncing click listener that calls shareFB, shareTW or shareWA on the target. unbind undoes
 * this: it removes each listener, clears the stored views and the target, and a second call throws
 * because the target is already null by then.
 */
package com.selranor.petshelter.views.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selranor.petshelter.R;

public class FichaAnimalActivity$ShareViews_ViewBinding implements Unbinder {
  private FichaAnimalActivity.ShareViews target;

  private View view2131362262;

  private View view2131362263;

  private View view2131362264;

  @UiThread
  public FichaAnimalActivity$ShareViews_ViewBinding(final FichaAnimalActivity.ShareViews target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the method when the id is not
    // present in source, so a share layout without any one of these buttons fails here rather than
    // on click.
    view = Utils.findRequiredView(source, R.id.share_fb, "method 'shareFB'");
    view2131362262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tw, "method 'shareTW'");
    view2131362263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTW();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wa, "method 'shareWA'");
    view2131362264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWA();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FichaAnimalActivity.ShareViews target = this.target;
    // The target is nulled at the end of this method, so the null check is what turns a repeated
    // unbind into an exception instead of a NullPointerException on the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131362262.setOnClickListener(null);
    view2131362262 = null;
    view2131362263.setOnClickListener(null);
    view2131362263 = null;
    view2131362264.setOnClickListener(null);
    view2131362264 = null;
    this.target = null;
  }
}

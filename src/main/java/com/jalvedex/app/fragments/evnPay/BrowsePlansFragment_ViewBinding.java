/*
 * Binds BrowsePlansFragment's plan list and empty-state text to views looked up by id under the
 * given root, and clears both references on unbind. Each lookup throws if the id is absent from
 * the layout or the view has a different type.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class BrowsePlansFragment_ViewBinding implements Unbinder {
  private BrowsePlansFragment target;

  @UiThread
  public BrowsePlansFragment_ViewBinding(BrowsePlansFragment target, View source) {
    this.target = target;

    target.browsePlansRecyclerView = Utils.findRequiredViewAsType(source, R.id.browse_plans_recycler_view, "field 'browsePlansRecyclerView'", RecyclerView.class);
    target.noPlansView = Utils.findRequiredViewAsType(source, R.id.no_plans_view, "field 'noPlansView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsePlansFragment target = this.target;
    // The target doubles as the bound flag, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browsePlansRecyclerView = null;
    target.noPlansView = null;
  }
}

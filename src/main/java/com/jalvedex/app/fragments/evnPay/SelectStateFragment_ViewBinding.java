/*
 * Binds the state list's recycler view and back button into a SelectStateFragment. Neither view
 * has a click listener here, so unbind only clears the two fields, and a second call throws.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class SelectStateFragment_ViewBinding implements Unbinder {
  private SelectStateFragment target;

  public SelectStateFragment_ViewBinding(SelectStateFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.statesRecyclerView = Utils.findRequiredViewAsType(source, R.id.circles_recycler_view, "field 'statesRecyclerView'", RecyclerView.class);
    target.statesBackBtn = Utils.findRequiredViewAsType(source, R.id.states_back_btn, "field 'statesBackBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectStateFragment target = this.target;
    // target is null after the first unbind, so a repeat call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statesRecyclerView = null;
    target.statesBackBtn = null;
  }
}

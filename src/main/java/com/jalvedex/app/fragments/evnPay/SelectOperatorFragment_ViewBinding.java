/*
 * Binds the operator list's recycler view and back button into a SelectOperatorFragment. No
 * listeners are attached here, so unbind only clears the two fields, and it may run once.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class SelectOperatorFragment_ViewBinding implements Unbinder {
  private SelectOperatorFragment target;

  public SelectOperatorFragment_ViewBinding(SelectOperatorFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing from the layout or the view has
    // another type.
    target.operatorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.operators_recycler_view, "field 'operatorsRecyclerView'", RecyclerView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.operators_back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectOperatorFragment target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operatorsRecyclerView = null;
    target.backBtn = null;
  }
}

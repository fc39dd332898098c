/*
 * Connects the coupon type row holder's name field to the TextView found in the row's view, and
 * unbind later nulls that field so the holder lets go of the view.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class CouponTypesAdapter$CouponTypesViewHolder_ViewBinding implements Unbinder {
  private CouponTypesAdapter.CouponTypesViewHolder target;

  @UiThread
  public CouponTypesAdapter$CouponTypesViewHolder_ViewBinding(
      CouponTypesAdapter.CouponTypesViewHolder target, View source) {
    this.target = target;

    // The lookup fails right away if the id is missing from the row or the view is not a TextView,
    // and the quoted field name appears in that error.
    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.provider_name_text_view, "field 'providerNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponTypesAdapter.CouponTypesViewHolder target = this.target;
    // A second unbind lands here and throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerNameView = null;
  }
}

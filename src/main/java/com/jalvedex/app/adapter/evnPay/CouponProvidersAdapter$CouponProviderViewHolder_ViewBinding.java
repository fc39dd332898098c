/*
 * Looks up the provider-name TextView and icon ImageView of a CouponProviderViewHolder by id, and
 * nulls them on unbind. Each lookup fails with the quoted field name if the view is missing or of
 * another type.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class CouponProvidersAdapter$CouponProviderViewHolder_ViewBinding implements Unbinder {
  private CouponProvidersAdapter.CouponProviderViewHolder target;

  public CouponProvidersAdapter$CouponProviderViewHolder_ViewBinding(
      CouponProvidersAdapter.CouponProviderViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponProvidersAdapter.CouponProviderViewHolder target = this.target;
    // Only one unbind is allowed; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemImage = null;
  }
}

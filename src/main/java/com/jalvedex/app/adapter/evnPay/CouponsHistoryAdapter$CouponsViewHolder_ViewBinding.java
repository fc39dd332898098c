/*
 * Connects the seven view fields of a coupon history row holder, one image and six texts, to views
 * found by id in the row. unbind nulls every one of them so the holder no longer points at the
 * row's views.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class CouponsHistoryAdapter$CouponsViewHolder_ViewBinding implements Unbinder {
  private CouponsHistoryAdapter.CouponsViewHolder target;

  @UiThread
  public CouponsHistoryAdapter$CouponsViewHolder_ViewBinding(
      CouponsHistoryAdapter.CouponsViewHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id is present in the row and that the view has the requested
    // type. It throws with the quoted field name if either check fails, so a layout missing any of
    // these ids cannot be bound.
    target.couponImgView = Utils.findRequiredViewAsType(source, R.id.coupon_history_image, "field 'couponImgView'", ImageView.class);
    target.couponDescView = Utils.findRequiredViewAsType(source, R.id.coupon_history_desc, "field 'couponDescView'", TextView.class);
    target.couponPinView = Utils.findRequiredViewAsType(source, R.id.coupon_pin_view, "field 'couponPinView'", TextView.class);
    target.couponCardView = Utils.findRequiredViewAsType(source, R.id.coupon_history_card_no, "field 'couponCardView'", TextView.class);
    target.couponExpiryView = Utils.findRequiredViewAsType(source, R.id.coupon_expiry_date, "field 'couponExpiryView'", TextView.class);
    target.couponPurchasedDateView = Utils.findRequiredViewAsType(source, R.id.coupon_history_date, "field 'couponPurchasedDateView'", TextView.class);
    target.couponPriceView = Utils.findRequiredViewAsType(source, R.id.coupon_history_price, "field 'couponPriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsHistoryAdapter.CouponsViewHolder target = this.target;
    // Guards against a second unbind: the first call sets the target to null, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding keeps no reference to the holder
    // even while the fields are being nulled.
    this.target = null;

    target.couponImgView = null;
    target.couponDescView = null;
    target.couponPinView = null;
    target.couponCardView = null;
    target.couponExpiryView = null;
    target.couponPurchasedDateView = null;
    target.couponPriceView = null;
  }
}

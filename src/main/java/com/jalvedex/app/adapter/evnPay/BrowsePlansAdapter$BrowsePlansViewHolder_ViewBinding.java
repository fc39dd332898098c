/*
 * Finds the three plan text views of a BrowsePlansViewHolder by id and clears them on unbind. Each
 * lookup casts the view and fails with the quoted field name if the view is missing or of another
 * type. unbind may run only once.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class BrowsePlansAdapter$BrowsePlansViewHolder_ViewBinding implements Unbinder {
  private BrowsePlansAdapter.BrowsePlansViewHolder target;

  public BrowsePlansAdapter$BrowsePlansViewHolder_ViewBinding(
      BrowsePlansAdapter.BrowsePlansViewHolder target, View source) {
    this.target = target;

    target.validityTxtView = Utils.findRequiredViewAsType(source, R.id.plan_validity_txt_view, "field 'validityTxtView'", TextView.class);
    target.validityPriceView = Utils.findRequiredViewAsType(source, R.id.plan_price_txt_view, "field 'validityPriceView'", TextView.class);
    target.validityDescView = Utils.findRequiredViewAsType(source, R.id.plan_desc_txt_view, "field 'validityDescView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsePlansAdapter.BrowsePlansViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call fails at the check above.
    this.target = null;

    target.validityTxtView = null;
    target.validityPriceView = null;
    target.validityDescView = null;
  }
}

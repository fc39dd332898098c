/*
 * Connects CouponsHistoryFragment's three view fields to the views in the inflated layout, and
 * clears them again. The constructor looks up each id under the given root view and casts the
 * result to the field's type. unbind drops the fragment reference and nulls those fields, and it
 * may run only once per binding.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class CouponsHistoryFragment_ViewBinding implements Unbinder {
  private CouponsHistoryFragment target;

  @UiThread
  public CouponsHistoryFragment_ViewBinding(CouponsHistoryFragment target, View source) {
    this.target = target;

    target.couponsHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupons_history_recycler_view, "field 'couponsHistoryRecyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.coupons_history_progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.coupons_history_empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsHistoryFragment target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponsHistoryRecyclerView = null;
    target.progressLayout = null;
    target.emptyView = null;
  }
}

/*
 * Fills PaymentsHistoryFragment's three view fields from the inflated layout and clears them again
 * when unbind is called. The constructor looks up each id in the source view and casts the result
 * to the field's type; unbind nulls those fields and refuses a second call.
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

public class PaymentsHistoryFragment_ViewBinding implements Unbinder {
  private PaymentsHistoryFragment target;

  @UiThread
  public PaymentsHistoryFragment_ViewBinding(PaymentsHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.paymentHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_history_recycler_view, "field 'paymentHistoryRecyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.history_progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.history_empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsHistoryFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentHistoryRecyclerView = null;
    target.progressLayout = null;
    target.emptyView = null;
  }
}

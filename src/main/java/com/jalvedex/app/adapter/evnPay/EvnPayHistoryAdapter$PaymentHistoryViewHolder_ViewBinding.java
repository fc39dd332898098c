/*
 * Looks up the five views of a payment history row by resource ID inside the given source view,
 * casts each to its expected type and stores it in the matching field of the holder. unbind later
 * clears those fields, and it can succeed only once per binding.
 */
package com.jalvedex.app.adapter.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class EvnPayHistoryAdapter$PaymentHistoryViewHolder_ViewBinding implements Unbinder {
    private EvnPayHistoryAdapter.PaymentHistoryViewHolder target;

    public EvnPayHistoryAdapter$PaymentHistoryViewHolder_ViewBinding(EvnPayHistoryAdapter.PaymentHistoryViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an exception naming the quoted field when the row
        // layout has no view with this ID.
        target.descView = Utils.findRequiredViewAsType(source, R.id.payment_history_desc, "field 'descView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.payment_history_date, "field 'dateView'", TextView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.payment_history_price, "field 'priceView'", TextView.class);
        target.billNo = Utils.findRequiredViewAsType(source, R.id.payment_history_bill_no, "field 'billNo'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.payment_history_image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        EvnPayHistoryAdapter.PaymentHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call stops at the null check
        // above and throws.
        this.target = null;

        target.descView = null;
        target.dateView = null;
        target.priceView = null;
        target.billNo = null;
        target.imageView = null;
    }
}

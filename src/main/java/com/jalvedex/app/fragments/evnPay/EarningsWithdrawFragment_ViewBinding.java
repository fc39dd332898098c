/*
 * Connects EarningsWithdrawFragment's annotated fields and click methods to views in its inflated
 * layout. The constructor looks up each id, casts the view to the field's type, assigns it, and
 * wraps the two clickable views in debouncing listeners. unbind reverses this once: it nulls every
 * field, removes both click listeners and drops the target, and a second call throws.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.textfield.TextInputLayout;

public class EarningsWithdrawFragment_ViewBinding implements Unbinder {
  /**
   * The target is cleared by unbind, and its null value is how a repeated unbind is detected.
   */
  private EarningsWithdrawFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View withDrawBtnView;

  private View backBtnView;

  public EarningsWithdrawFragment_ViewBinding(final EarningsWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or has the wrong view type, so
    // a layout mismatch fails at bind time instead of at first use.
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.earnings_draw_balance_view, "field 'balanceTextView'", TextView.class);
    target.amountTaxView = Utils.findRequiredViewAsType(source, R.id.amount_tax_view, "field 'amountTaxView'", TextView.class);
    target.bankDetailsView = Utils.findRequiredViewAsType(source, R.id.bank_details_view, "field 'bankDetailsView'", TextView.class);
    // The withdraw button is both a bound field and a click target, so one lookup serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "field 'withDrawBtn' and method 'onWithDrawClick'");
    target.withDrawBtn = Utils.castView(view, R.id.withdraw_btn, "field 'withDrawBtn'", TextView.class);
    withDrawBtnView = view;
    // The debouncing listener merges rapid repeated taps into one call, which keeps one tap from
    // opening several TPIN dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWithDrawClick(clickedView);
      }
    });
    target.accntNumLayout = Utils.findRequiredViewAsType(source, R.id.accnt_num_input_layout, "field 'accntNumLayout'", TextInputLayout.class);
    target.confirmAccntNumLayout = Utils.findRequiredViewAsType(source, R.id.confirm_accnt_num_input_layout, "field 'confirmAccntNumLayout'", TextInputLayout.class);
    target.accntNameLayout = Utils.findRequiredViewAsType(source, R.id.accnt_name_input_layout, "field 'accntNameLayout'", TextInputLayout.class);
    target.ifscInputLayout = Utils.findRequiredViewAsType(source, R.id.ifsc_input_layout, "field 'ifscInputLayout'", TextInputLayout.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountLayout'", TextInputLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailLayout'", TextInputLayout.class);
    target.phNumLayout = Utils.findRequiredViewAsType(source, R.id.ph_num_input_layout, "field 'phNumLayout'", TextInputLayout.class);
    target.ifscProgressView = Utils.findRequiredViewAsType(source, R.id.ifsc_progress_view, "field 'ifscProgressView'", ProgressBar.class);
    // The back button has no field and is bound only for its click method.
    view = Utils.findRequiredView(source, R.id.earnings_draw_back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EarningsWithdrawFragment target = this.target;
    // A second unbind throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTextView = null;
    target.amountTaxView = null;
    target.bankDetailsView = null;
    target.withDrawBtn = null;
    target.accntNumLayout = null;
    target.confirmAccntNumLayout = null;
    target.accntNameLayout = null;
    target.ifscInputLayout = null;
    target.amountLayout = null;
    target.emailLayout = null;
    target.phNumLayout = null;
    target.ifscProgressView = null;

    // Removing the listeners stops the views from keeping references back to the fragment after
    // unbind.
    withDrawBtnView.setOnClickListener(null);
    withDrawBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

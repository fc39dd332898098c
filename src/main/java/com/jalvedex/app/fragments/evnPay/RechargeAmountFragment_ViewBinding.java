/*
 * Connects RechargeAmountFragment's view fields and click handlers to its inflated layout, and
 * undoes both on unbind. The constructor looks up each id and casts the view to its field's type.
 * For the four clickable views it installs a DebouncingOnClickListener that forwards to the
 * matching fragment handler. It keeps those four views in its own fields so unbind can detach the
 * listeners. unbind nulls the target, the fragment's fields and the listeners, and a second call
 * throws.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;
import com.google.android.material.textfield.TextInputLayout;

public class RechargeAmountFragment_ViewBinding implements Unbinder {
  private RechargeAmountFragment target;

  /**
   * These references exist only so unbind can remove the click listeners; the back button has no
   * field in the fragment, so only this one keeps it.
   */
  private View changeOperatorClickView;
  private View browsePlansClickView;
  private View proceedClickView;
  private View backClickView;

  @UiThread
  public RechargeAmountFragment_ViewBinding(final RechargeAmountFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that is both looked up and given a click
    // listener.
    View view;
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.rec_amount_number_view, "field 'phoneNumberView'", TextView.class);
    target.selectedOperatorView = Utils.findRequiredViewAsType(source, R.id.rec_amount_operator_view, "field 'selectedOperatorView'", TextView.class);
    // The lookup and the cast are done as two steps because the same view serves as a field and as
    // a click target; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rec_amount_change_operator_btn, "field 'changeOperatorBtn' and method 'onChangeOperatorClick'");
    target.changeOperatorBtn = Utils.castView(view, R.id.rec_amount_change_operator_btn, "field 'changeOperatorBtn'", TextView.class);
    changeOperatorClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap runs
    // onChangeOperatorClick once rather than opening the operator screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener calls the final constructor parameter target, not the field that unbind
        // clears.
        target.onChangeOperatorClick(clicked);
      }
    });
    // amountInputLayout and the other plain fields only need a typed lookup, with no listener.
    target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.recharge_amount_input_layout, "field 'amountInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rec_amount_browse_plans_btn, "field 'browsePlansBtn' and method 'onBrowsePlansClick'");
    target.browsePlansBtn = Utils.castView(view, R.id.rec_amount_browse_plans_btn, "field 'browsePlansBtn'", TextView.class);
    browsePlansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBrowsePlansClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_amount_proceed_btn, "field 'amountProceedBtn' and method 'onRechargeProceedClick'");
    target.amountProceedBtn = Utils.castView(view, R.id.recharge_amount_proceed_btn, "field 'amountProceedBtn'", TextView.class);
    proceedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRechargeProceedClick(clicked);
      }
    });
    target.planDescView = Utils.findRequiredViewAsType(source, R.id.recharge_amount_desc_view, "field 'planDescView'", TextView.class);
    target.operatorImgView = Utils.findRequiredViewAsType(source, R.id.rec_amount_operator_img_view, "field 'operatorImgView'", ImageView.class);
    // The back button is bound only for its click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.recharge_amount_back_btn, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAmountFragment target = this.target;
    // target is nulled right after this check, so calling unbind twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it does not keep the destroyed layout alive.
    target.phoneNumberView = null;
    target.selectedOperatorView = null;
    target.changeOperatorBtn = null;
    target.amountInputLayout = null;
    target.browsePlansBtn = null;
    target.amountProceedBtn = null;
    target.planDescView = null;
    target.operatorImgView = null;

    // Removing each listener drops the anonymous class, and with it that view's reference to the
    // fragment.
    changeOperatorClickView.setOnClickListener(null);
    changeOperatorClickView = null;
    browsePlansClickView.setOnClickListener(null);
    browsePlansClickView = null;
    proceedClickView.setOnClickListener(null);
    proceedClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

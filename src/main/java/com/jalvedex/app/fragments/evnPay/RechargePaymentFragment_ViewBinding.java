/*
 * Connects a RechargePaymentFragment to the views of its recharge payment layout and routes their
 * clicks to the fragment's handlers. The constructor looks up each view by id under the source
 * view, casts it to the field's type and assigns it to the fragment. For clickable views it also
 * keeps its own reference and attaches a debouncing click listener that calls the matching
 * fragment method. unbind reverses this by clearing the fragment's fields and detaching every
 * listener, and it may run only once per binding.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class RechargePaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private RechargePaymentFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; it is separate from the fragment
   * field that unbind nulls first.
   */
  private View selectWalletLayoutView;

  private View selectEWalletLayoutView;

  private View selectPgLayoutView;

  private View selectRefundLayoutView;

  private View rechargeBtnView;

  /**
   * The back button has no field on the fragment, so this is the binding's only reference to it
   * and the only way to clear its listener.
   */
  private View backBtnView;

  public RechargePaymentFragment_ViewBinding(final RechargePaymentFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each view that gets both a field and a click handler.
    View view;
    // Fails if the id is not found or the view has another type; the quoted description is used in
    // that error so the failing field can be identified.
    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.recharge_payment_number_view, "field 'phoneNumView'", TextView.class);
    target.selectedOperatorView = Utils.findRequiredViewAsType(source, R.id.recharge_payment_operator_view, "field 'selectedOperatorView'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.recharge_payment_amount, "field 'amountView'", TextView.class);
    // Found once as a plain View and then cast, so the same object is assigned to the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.recharge_select_wallet_layout, "field 'selectWalletLayout' and method 'onSelectPaymentTypeClick'");
    target.selectWalletLayout = Utils.castView(view, R.id.recharge_select_wallet_layout, "field 'selectWalletLayout'", RelativeLayout.class);
    selectWalletLayoutView = view;
    // DebouncingOnClickListener ignores a rapid second tap, so the handler runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four payment-type layouts call this one handler, so the fragment must tell them
        // apart through the clicked view.
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectWalletImgView = Utils.findRequiredViewAsType(source, R.id.recharge_select_wallet_img_view, "field 'selectWalletImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_select_e_wallet_layout, "field 'selectEWalletLayout' and method 'onSelectPaymentTypeClick'");
    target.selectEWalletLayout = Utils.castView(view, R.id.recharge_select_e_wallet_layout, "field 'selectEWalletLayout'", RelativeLayout.class);
    selectEWalletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectEWalletImgView = Utils.findRequiredViewAsType(source, R.id.recharge_select_e_wallet_img_view, "field 'selectEWalletImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_select_pg_layout, "field 'selectPgLayout' and method 'onSelectPaymentTypeClick'");
    target.selectPgLayout = Utils.castView(view, R.id.recharge_select_pg_layout, "field 'selectPgLayout'", RelativeLayout.class);
    selectPgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectPgImgView = Utils.findRequiredViewAsType(source, R.id.recharge_select_pg_img_view, "field 'selectPgImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_select_refund_layout, "field 'selectRefundLayout' and method 'onSelectPaymentTypeClick'");
    target.selectRefundLayout = Utils.castView(view, R.id.recharge_select_refund_layout, "field 'selectRefundLayout'", RelativeLayout.class);
    selectRefundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    // rAmountTextView is bound to the refund option's text view, while rAmountView further down is
    // bound to the refund amount view.
    target.rAmountTextView = Utils.findRequiredViewAsType(source, R.id.recharge_select_refund_view, "field 'rAmountTextView'", TextView.class);
    target.selectRefundImgView = Utils.findRequiredViewAsType(source, R.id.recharge_select_refund_img_view, "field 'selectRefundImgView'", ImageView.class);
    target.walletCheckbox = Utils.findRequiredViewAsType(source, R.id.recharge_wallet_bal_check_box, "field 'walletCheckbox'", CheckBox.class);
    target.rPointsCheckbox = Utils.findRequiredViewAsType(source, R.id.recharge_reward_points_check_box, "field 'rPointsCheckbox'", CheckBox.class);
    target.rPointsView = Utils.findRequiredViewAsType(source, R.id.recharge_bill_pay_reward_points_view, "field 'rPointsView'", TextView.class);
    target.rPointsLayout = Utils.findRequiredViewAsType(source, R.id.recharge_bill_pay_rewards_layout, "field 'rPointsLayout'", LinearLayout.class);
    target.rAmountCheckbox = Utils.findRequiredViewAsType(source, R.id.recharge_refund_amount_check_box, "field 'rAmountCheckbox'", CheckBox.class);
    target.rAmountView = Utils.findRequiredViewAsType(source, R.id.recharge_bill_pay_refund_amount_view, "field 'rAmountView'", TextView.class);
    target.rAmountLayout = Utils.findRequiredViewAsType(source, R.id.recharge_bill_pay_refund_layout, "field 'rAmountLayout'", LinearLayout.class);
    target.evnBalView = Utils.findRequiredViewAsType(source, R.id.recharge_select_wallet_evn_bal_view, "field 'evnBalView'", TextView.class);
    target.eBalView = Utils.findRequiredViewAsType(source, R.id.recharge_select_e_wallet_evn_bal_view, "field 'eBalView'", TextView.class);
    // The recharge button is bound to a field and also forwards its clicks to onBuyVoucherClick.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onBuyVoucherClick'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", TextView.class);
    rechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyVoucherClick(clickedView);
      }
    });
    // Bound only for its click, so no cast is made and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.recharge_payment_back_btn, "method 'onRechargeBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRechargeBackClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local variable so the binder's own reference can be cleared before the fragment's
    // fields are reset.
    RechargePaymentFragment target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference the constructor set, so the fragment no longer holds views from
    // the destroyed layout.
    target.phoneNumView = null;
    target.selectedOperatorView = null;
    target.amountView = null;
    target.selectWalletLayout = null;
    target.selectWalletImgView = null;
    target.selectEWalletLayout = null;
    target.selectEWalletImgView = null;
    target.selectPgLayout = null;
    target.selectPgImgView = null;
    target.selectRefundLayout = null;
    target.rAmountTextView = null;
    target.selectRefundImgView = null;
    target.walletCheckbox = null;
    target.rPointsCheckbox = null;
    target.rPointsView = null;
    target.rPointsLayout = null;
    target.rAmountCheckbox = null;
    target.rAmountView = null;
    target.rAmountLayout = null;
    target.evnBalView = null;
    target.eBalView = null;
    target.rechargeBtn = null;

    // Each stored listener refers to the fragment, so removing it from the view breaks that link
    // as well.
    selectWalletLayoutView.setOnClickListener(null);
    selectWalletLayoutView = null;
    selectEWalletLayoutView.setOnClickListener(null);
    selectEWalletLayoutView = null;
    selectPgLayoutView.setOnClickListener(null);
    selectPgLayoutView = null;
    selectRefundLayoutView.setOnClickListener(null);
    selectRefundLayoutView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

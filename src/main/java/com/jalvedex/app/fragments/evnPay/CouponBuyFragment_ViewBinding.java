/*
 * Connects CouponBuyFragment's fields to views in its inflated layout and routes clicks to its
 * handlers, under ButterKnife's Unbinder contract. The constructor looks up each view by id, casts
 * it to the field's type and assigns it. Six views also get click listeners, and the four payment
 * layouts all call onSelectPaymentTypeClick. Each clickable view is kept in a private field so
 * unbind can detach its listener, and unbind nulls the target's fields and may run only once.
 */
package com.jalvedex.app.fragments.evnPay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvedex.app.R;

public class CouponBuyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is what marks the bindings as
   * cleared.
   */
  private CouponBuyFragment target;

  /**
   * Each *ClickView field holds a view that received a listener, separately from the target's own
   * field, so unbind can still reach it after the target fields are nulled.
   */
  private View buyVoucherBtnClickView;

  private View walletLayoutClickView;

  private View pgLayoutClickView;

  private View eWalletLayoutClickView;

  private View refundLayoutClickView;

  /**
   * The back button is bound only for its click and has no target field, so this is the only
   * reference kept to it.
   */
  private View backBtnClickView;

  @UiThread
  public CouponBuyFragment_ViewBinding(final CouponBuyFragment target, View source) {
    this.target = target;

    View view;
    // When the id is missing from the layout, the lookup throws with this description, which names
    // both the field and the handler, so a layout change surfaces at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.buy_voucher_btn, "field 'buyVoucherBtn' and method 'onBuyVoucherClick'");
    // The id is repeated so that a type mismatch in the cast can be reported against the right
    // view.
    target.buyVoucherBtn = Utils.castView(view, R.id.buy_voucher_btn, "field 'buyVoucherBtn'", TextView.class);
    buyVoucherBtnClickView = view;
    // DebouncingOnClickListener ignores a click arriving before an earlier one has been handled,
    // so a quick double tap does not call onBuyVoucherClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyVoucherClick(clickedView);
      }
    });
    target.amountView = Utils.findRequiredViewAsType(source, R.id.buy_voucher_amount, "field 'amountView'", TextView.class);
    target.voucherNameView = Utils.findRequiredViewAsType(source, R.id.buy_voucher_name_view, "field 'voucherNameView'", TextView.class);
    target.voucherImgView = Utils.findRequiredViewAsType(source, R.id.buy_voucher_img_view, "field 'voucherImgView'", ImageView.class);
    // This layout and the next three share onSelectPaymentTypeClick; the clicked view passed along
    // is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.voucher_select_wallet_layout, "field 'selectWalletLayout' and method 'onSelectPaymentTypeClick'");
    target.selectWalletLayout = Utils.castView(view, R.id.voucher_select_wallet_layout, "field 'selectWalletLayout'", RelativeLayout.class);
    walletLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectWalletImgView = Utils.findRequiredViewAsType(source, R.id.voucher_select_wallet_img_view, "field 'selectWalletImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.voucher_select_pg_layout, "field 'selectPgLayout' and method 'onSelectPaymentTypeClick'");
    target.selectPgLayout = Utils.castView(view, R.id.voucher_select_pg_layout, "field 'selectPgLayout'", RelativeLayout.class);
    pgLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectPgImgView = Utils.findRequiredViewAsType(source, R.id.voucher_select_pg_img_view, "field 'selectPgImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.voucher_select_e_wallet_layout, "field 'selectEWalletLayout' and method 'onSelectPaymentTypeClick'");
    target.selectEWalletLayout = Utils.castView(view, R.id.voucher_select_e_wallet_layout, "field 'selectEWalletLayout'", RelativeLayout.class);
    eWalletLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectEWalletImgView = Utils.findRequiredViewAsType(source, R.id.voucher_select_e_wallet_img_view, "field 'selectEWalletImgView'", ImageView.class);
    // eBalView and evnBalView are separate views under different ids; take care not to swap them
    // when editing the layout.
    target.eBalView = Utils.findRequiredViewAsType(source, R.id.voucher_select_e_wallet_evn_bal_view, "field 'eBalView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voucher_select_refund_layout, "field 'selectRefundLayout' and method 'onSelectPaymentTypeClick'");
    target.selectRefundLayout = Utils.castView(view, R.id.voucher_select_refund_layout, "field 'selectRefundLayout'", RelativeLayout.class);
    refundLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    // rAmountTextView and rAmountView are likewise distinct views bound from different ids.
    target.rAmountTextView = Utils.findRequiredViewAsType(source, R.id.voucher_select_refund_view, "field 'rAmountTextView'", TextView.class);
    target.selectRefundImgView = Utils.findRequiredViewAsType(source, R.id.voucher_select_refund_img_view, "field 'selectRefundImgView'", ImageView.class);
    target.walletCheckbox = Utils.findRequiredViewAsType(source, R.id.voucher_wallet_bal_check_box, "field 'walletCheckbox'", CheckBox.class);
    target.rPointsCheckbox = Utils.findRequiredViewAsType(source, R.id.voucher_reward_points_check_box, "field 'rPointsCheckbox'", CheckBox.class);
    target.rPointsView = Utils.findRequiredViewAsType(source, R.id.voucher_bill_pay_reward_points_view, "field 'rPointsView'", TextView.class);
    target.rPointsLayout = Utils.findRequiredViewAsType(source, R.id.voucher_bill_pay_rewards_layout, "field 'rPointsLayout'", LinearLayout.class);
    target.evnBalView = Utils.findRequiredViewAsType(source, R.id.voucher_select_wallet_evn_bal_view, "field 'evnBalView'", TextView.class);
    target.rAmountCheckbox = Utils.findRequiredViewAsType(source, R.id.voucher_bill_pay_refund_amount_check_box, "field 'rAmountCheckbox'", CheckBox.class);
    target.rAmountView = Utils.findRequiredViewAsType(source, R.id.voucher_bill_pay_refund_amount_view, "field 'rAmountView'", TextView.class);
    target.rAmountLayout = Utils.findRequiredViewAsType(source, R.id.voucher_bill_pay_refund_layout, "field 'rAmountLayout'", LinearLayout.class);
    // Only the handler is bound here, so the description mentions the method and no field.
    view = Utils.findRequiredView(source, R.id.buy_voucher_back_btn, "method 'onBackClick'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  /**
   * Must run at most once: the null check on target makes a second call throw
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping the destroyed view hierarchy
    // reachable.
    target.buyVoucherBtn = null;
    target.amountView = null;
    target.voucherNameView = null;
    target.voucherImgView = null;
    target.selectWalletLayout = null;
    target.selectWalletImgView = null;
    target.selectPgLayout = null;
    target.selectPgImgView = null;
    target.selectEWalletLayout = null;
    target.selectEWalletImgView = null;
    target.eBalView = null;
    target.selectRefundLayout = null;
    target.rAmountTextView = null;
    target.selectRefundImgView = null;
    target.walletCheckbox = null;
    target.rPointsCheckbox = null;
    target.rPointsView = null;
    target.rPointsLayout = null;
    target.evnBalView = null;
    target.rAmountCheckbox = null;
    target.rAmountView = null;
    target.rAmountLayout = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures the
    // target fragment.
    buyVoucherBtnClickView.setOnClickListener(null);
    buyVoucherBtnClickView = null;
    walletLayoutClickView.setOnClickListener(null);
    walletLayoutClickView = null;
    pgLayoutClickView.setOnClickListener(null);
    pgLayoutClickView = null;
    eWalletLayoutClickView.setOnClickListener(null);
    eWalletLayoutClickView = null;
    refundLayoutClickView.setOnClickListener(null);
    refundLayoutClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}

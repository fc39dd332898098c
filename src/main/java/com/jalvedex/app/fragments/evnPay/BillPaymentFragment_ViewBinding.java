/*
 * Binds BillPaymentFragment's view fields to its layout and routes its clicks. The wallet,
 * e-wallet and payment gateway rows share onSelectPaymentTypeClick, the pay button calls
 * onBillPayClick, and the back button calls onBackClick. Each view that gets a click listener is
 * also kept in a field here so unbind can detach it. unbind nulls every bound field on the
 * fragment and may run only once.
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

public class BillPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private BillPaymentFragment target;

  /**
   * Kept only so unbind can remove this row's click listener.
   */
  private View selectWalletLayoutView;

  private View selectEWalletLayoutView;

  private View selectPgLayoutView;

  private View payBillBtnView;

  private View backBtnView;

  @UiThread
  public BillPaymentFragment_ViewBinding(final BillPaymentFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw when the id is absent or the view's class does not match. A layout change that
    // drops or retypes one of these views therefore fails here, at bind time.
    target.serviceNumView = Utils.findRequiredViewAsType(source, R.id.service_num_text_view, "field 'serviceNumView'", TextView.class);
    target.placeHolderView = Utils.findRequiredViewAsType(source, R.id.bill_payment_placeholder, "field 'placeHolderView'", TextView.class);
    target.customerNameView = Utils.findRequiredViewAsType(source, R.id.customer_name_view, "field 'customerNameView'", TextView.class);
    target.billAmountView = Utils.findRequiredViewAsType(source, R.id.bill_amount_view, "field 'billAmountView'", TextView.class);
    target.billPriceInfoView = Utils.findRequiredViewAsType(source, R.id.bill_price_info_view, "field 'billPriceInfoView'", TextView.class);
    target.serviceNumInfoView = Utils.findRequiredViewAsType(source, R.id.service_num_info_view, "field 'serviceNumInfoView'", TextView.class);
    target.utilityImgView = Utils.findRequiredViewAsType(source, R.id.bill_payment_utility_img, "field 'utilityImgView'", ImageView.class);
    target.cusNameLayout = Utils.findRequiredViewAsType(source, R.id.customer_name_layout, "field 'cusNameLayout'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the field, and kept
    // for unbinding. The description string names both uses for the exception message.
    view = Utils.findRequiredView(source, R.id.select_wallet_layout, "field 'selectWalletLayout' and method 'onSelectPaymentTypeClick'");
    target.selectWalletLayout = Utils.castView(view, R.id.select_wallet_layout, "field 'selectWalletLayout'", RelativeLayout.class);
    selectWalletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three payment rows call the same handler with the tapped view, so that handler has
        // to tell them apart by the view it receives.
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectWalletImgView = Utils.findRequiredViewAsType(source, R.id.select_wallet_img_view, "field 'selectWalletImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_e_wallet_layout, "field 'selectEWalletLayout' and method 'onSelectPaymentTypeClick'");
    target.selectEWalletLayout = Utils.castView(view, R.id.select_e_wallet_layout, "field 'selectEWalletLayout'", RelativeLayout.class);
    selectEWalletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectEWalletImgView = Utils.findRequiredViewAsType(source, R.id.select_e_wallet_img_view, "field 'selectEWalletImgView'", ImageView.class);
    target.eBalView = Utils.findRequiredViewAsType(source, R.id.select_e_wallet_evn_bal_view, "field 'eBalView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_pg_layout, "field 'selectPgLayout' and method 'onSelectPaymentTypeClick'");
    target.selectPgLayout = Utils.castView(view, R.id.select_pg_layout, "field 'selectPgLayout'", RelativeLayout.class);
    selectPgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPaymentTypeClick(clickedView);
      }
    });
    target.selectPgImgView = Utils.findRequiredViewAsType(source, R.id.select_pg_img_view, "field 'selectPgImgView'", ImageView.class);
    // The refund row is bound as a field only; unlike the other payment rows, no click listener is
    // set on it here.
    target.selectRefundLayout = Utils.findRequiredViewAsType(source, R.id.select_refund_layout, "field 'selectRefundLayout'", RelativeLayout.class);
    target.rAmountTextView = Utils.findRequiredViewAsType(source, R.id.select_refund_view, "field 'rAmountTextView'", TextView.class);
    target.selectRefundImgView = Utils.findRequiredViewAsType(source, R.id.select_refund_img_view, "field 'selectRefundImgView'", ImageView.class);
    // The pay button is bound as a TextView, so castView accepts any TextView subclass at that id.
    view = Utils.findRequiredView(source, R.id.pay_bill_btn, "field 'payBillBtn' and method 'onBillPayClick'");
    target.payBillBtn = Utils.castView(view, R.id.pay_bill_btn, "field 'payBillBtn'", TextView.class);
    payBillBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBillPayClick(clickedView);
      }
    });
    // The checkboxes and amount views for wallet balance, reward points and refund amount are
    // bound without any listeners here.
    target.walletCheckbox = Utils.findRequiredViewAsType(source, R.id.wallet_bal_check_box, "field 'walletCheckbox'", CheckBox.class);
    target.rPointsCheckbox = Utils.findRequiredViewAsType(source, R.id.reward_points_check_box, "field 'rPointsCheckbox'", CheckBox.class);
    target.rPointsView = Utils.findRequiredViewAsType(source, R.id.bill_pay_reward_points_view, "field 'rPointsView'", TextView.class);
    target.rPointsLayout = Utils.findRequiredViewAsType(source, R.id.bill_pay_rewards_layout, "field 'rPointsLayout'", LinearLayout.class);
    target.evnBalView = Utils.findRequiredViewAsType(source, R.id.select_wallet_evn_bal_view, "field 'evnBalView'", TextView.class);
    target.rAmountCheckbox = Utils.findRequiredViewAsType(source, R.id.bill_pay_refund_amount_check_box, "field 'rAmountCheckbox'", CheckBox.class);
    target.rAmountView = Utils.findRequiredViewAsType(source, R.id.bill_pay_refund_amount_view, "field 'rAmountView'", TextView.class);
    target.rAmountLayout = Utils.findRequiredViewAsType(source, R.id.bill_pay_refund_layout, "field 'rAmountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bill_payment_back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  /**
   * Throws on a second call. Both the field clearing and the listener removal must run so that
   * neither the detached views nor this object keep referencing the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    BillPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceNumView = null;
    target.placeHolderView = null;
    target.customerNameView = null;
    target.billAmountView = null;
    target.billPriceInfoView = null;
    target.serviceNumInfoView = null;
    target.utilityImgView = null;
    target.cusNameLayout = null;
    target.selectWalletLayout = null;
    target.selectWalletImgView = null;
    target.selectEWalletLayout = null;
    target.selectEWalletImgView = null;
    target.eBalView = null;
    target.selectPgLayout = null;
    target.selectPgImgView = null;
    target.selectRefundLayout = null;
    target.rAmountTextView = null;
    target.selectRefundImgView = null;
    target.payBillBtn = null;
    target.walletCheckbox = null;
    target.rPointsCheckbox = null;
    target.rPointsView = null;
    target.rPointsLayout = null;
    target.evnBalView = null;
    target.rAmountCheckbox = null;
    target.rAmountView = null;
    target.rAmountLayout = null;

    // Each anonymous listener holds target, so it has to be removed for the fragment to be
    // released.
    selectWalletLayoutView.setOnClickListener(null);
    selectWalletLayoutView = null;
    selectEWalletLayoutView.setOnClickListener(null);
    selectEWalletLayoutView = null;
    selectPgLayoutView.setOnClickListener(null);
    selectPgLayoutView = null;
    payBillBtnView.setOnClickListener(null);
    payBillBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

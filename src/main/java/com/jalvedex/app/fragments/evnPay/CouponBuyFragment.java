/*
 * Lets the user pay for a gift voucher chosen on an earlier screen, then shows the issued card
 * once the purchase succeeds. The three models arrive through the fragment arguments. The
 * checkboxes and payment tiles recompute the amount still owed into finalAmount. The buy button
 * then routes by paymentType, either straight to the wallet purchase call or through a gateway
 * flow: Paytm checksum, SDK transaction, then the online purchase call. CouponPurchaseController
 * and PaytmController are shared singletons that call back into this fragment, which registers
 * itself as their listener and removes itself in onDestroyView.
 */
package com.jalvedex.app.fragments.evnPay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrovia.mpsdklibrary.PayActivity;
import com.bumptech.glide.Glide;
import com.jalvedex.app.Controllers.PaytmController;
import com.jalvedex.app.Controllers.evnpay.CouponPurchaseController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.CouponDetailsModel;
import com.jalvedex.app.models.evnPay.CouponPurchaseModel;
import com.jalvedex.app.models.evnPay.CouponSuccessModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.utils.CommonUtils;
import com.jalvedex.app.utils.DateUtils;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import static com.jalvedex.app.utils.CommonUtils.generateOrderId;
import static com.jalvedex.app.utils.CommonUtils.getPaymentName;
import static com.jalvedex.app.utils.CommonUtils.getResValuePosition;
import static com.jalvedex.app.utils.CommonUtils.roundDouble;
import static com.jalvedex.app.utils.ToastUtils.showShortToast;

/**
 * The four interfaces are the TPIN dialog callback, both controller listeners and the Paytm
 * transaction callback, so the asynchronous results of a purchase land back in this fragment's
 * methods below.
 */
public class CouponBuyFragment extends Fragment implements TpinAuthentication_Dialog.TpinAuth_Listener,
        CouponPurchaseController.CouponPurchaseControllerListener,
        PaytmController.PaytmControllerListener,
        PaytmPaymentTransactionCallback {

    /**
     * These views are bound by ButterKnife in onViewCreated and are null until that bind call
     * runs.
     */
    @BindView(R.id.buy_voucher_amount) TextView amountView;
    @BindView(R.id.buy_voucher_name_view) TextView voucherNameView;
    @BindView(R.id.buy_voucher_img_view) ImageView voucherImgView;
    /**
     * The three checkboxes are discount toggles. The rewards box takes the coupon's commission
     * percentage off, the refund box takes the coupon's refund income off, and the wallet box
     * takes the whole commission-wallet balance off. Each listener reads the other two boxes'
     * state.
     */
    @BindView(R.id.voucher_reward_points_check_box) CheckBox rPointsCheckbox;
    @BindView(R.id.voucher_bill_pay_refund_amount_check_box) CheckBox rAmountCheckbox;
    @BindView(R.id.voucher_wallet_bal_check_box) CheckBox walletCheckbox;
    @BindView(R.id.voucher_bill_pay_refund_amount_view) TextView rAmountView;
    @BindView(R.id.voucher_bill_pay_reward_points_view) TextView rPointsView;
    @BindView(R.id.voucher_select_wallet_evn_bal_view) TextView evnBalView;
    @BindView(R.id.voucher_select_refund_view) TextView rAmountTextView;
    @BindView(R.id.voucher_select_e_wallet_evn_bal_view) TextView eBalView;
    @BindView(R.id.buy_voucher_btn) TextView buyVoucherBtn;

    /**
     * These are the tick icons for the four payment tiles. onSelectPaymentTypeClick shows
     * ic_tick_2 on the chosen tile and success_circle on the other three.
     */
    @BindView(R.id.voucher_select_wallet_img_view) ImageView selectWalletImgView;
    @BindView(R.id.voucher_select_pg_img_view) ImageView selectPgImgView;
    @BindView(R.id.voucher_select_refund_img_view) ImageView selectRefundImgView;
    @BindView(R.id.voucher_select_e_wallet_img_view) ImageView selectEWalletImgView;

    /**
     * These are the tile and row containers. bindData decides which rows are visible, and
     * onSelectPaymentTypeClick swaps the tiles between the selected and unselected backgrounds.
     */
    @BindView(R.id.voucher_select_wallet_layout) RelativeLayout selectWalletLayout;
    @BindView(R.id.voucher_select_refund_layout) RelativeLayout selectRefundLayout;
    @BindView(R.id.voucher_select_pg_layout) RelativeLayout selectPgLayout;
    @BindView(R.id.voucher_bill_pay_rewards_layout) LinearLayout rPointsLayout;
    @BindView(R.id.voucher_bill_pay_refund_layout) LinearLayout rAmountLayout;
    @BindView(R.id.voucher_select_e_wallet_layout) RelativeLayout selectEWalletLayout;

    /**
     * These models are read once from the arguments in onCreate. Their numeric getters return
     * strings that are parsed with Double.parseDouble throughout, so a non-numeric value throws
     * NumberFormatException at the point of use.
     */
    private CouponDetailsModel couponDetailsModel;
    private CouponPurchaseModel couponPurchaseModel;
    private UserBalanceModel userBalanceModel;
    /**
     * The loader is shown before each network call and hidden in that call's success or failure
     * callback.
     */
    private CustomLoadingDialog customLoadingDialog;
    /**
     * This is the amount still to pay by the selected method. It is kept as text because it is
     * sent as is in request params and shown on the button. makeFinalAmountZero clamps a negative
     * value to "0".
     */
    private String finalAmount = "";
    /**
     * The coupon amount, passed through roundDouble and turned into text. It is rebuilt from
     * couponPurchaseModel at the start of each recomputation.
     */
    private String enteredAmount = "";
    /**
     * Holds the size of the shortfall when discounts exceed the amount, without its minus sign. It
     * is null when the last clamp found nothing to clamp.
     */
    private String minusFinalAmount;
    /**
     * Names the control that last ran makeFinalAmountZero: " wallet", " reward" or " refund". The
     * leading space is part of the value, and the " refund" comparison in
     * buyVoucherThruWalletApiCall depends on it. The field stays null until a checkbox listener
     * has run.
     */
    private String deductType;
    /**
     * The Paytm order ID created in getCheckSumApiCall. initializePaytmPayment reuses it, so the
     * checksum request and the SDK order refer to the same order.
     */
    private String uniqueOrderId;

    /**
     * 1 - Commission Wallet
     * 2 - Online Payment Gateway
     * 3 - Refund Income
     * 4 - E-Wallet
     */
    private int paymentType = 4;

    /**
     * The framework needs this empty public constructor to recreate the fragment; state comes in
     * through the arguments set by newInstance.
     */
    public CouponBuyFragment() {
    }

    /**
     * Packs the three Parcelable models into the argument bundle under fixed keys that onCreate
     * reads back. Because they live in the arguments rather than only in fields, they come back
     * when the fragment is recreated.
     */
    public static CouponBuyFragment newInstance(
            CouponPurchaseModel couponPurchaseModel,
            CouponDetailsModel couponDetailsModel,
            UserBalanceModel userBalanceModel
    ) {
        CouponBuyFragment fragment = new CouponBuyFragment();
        Bundle args = new Bundle();
        args.putParcelable("userBalanceModel", userBalanceModel);
        args.putParcelable("couponPurchaseModel", couponPurchaseModel);
        args.putParcelable("couponDetailsModel", couponDetailsModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance. If they are absent, the models stay null and
        // bindData dereferences them.
        if (getArguments() != null) {
            userBalanceModel = getArguments().getParcelable("userBalanceModel");
            couponPurchaseModel = getArguments().getParcelable("couponPurchaseModel");
            couponDetailsModel = getArguments().getParcelable("couponDetailsModel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coupon_buy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This bind call must run before bindData and before the listeners below are attached,
        // because both use the bound views.
        ButterKnife.bind(this, view);

        customLoadingDialog = new CustomLoadingDialog(requireContext());

        // Fills the static texts and decides row visibility. It also seeds finalAmount with the
        // full coupon amount, so a buy tap with no toggles pays the whole price.
        bindData();

        // Registers for purchase results on the shared controller; the matching removal is in
        // onDestroyView.
        CouponPurchaseController.getInstance().setCouponPurchaseControllerListener(this);

        // Recomputes finalAmount from scratch on every change instead of adjusting the current
        // value, so the result depends only on which boxes are ticked now. Example with amount
        // 1000, commission 5, wallet balance 300 and refund income 100: wallet and rewards ticked
        // gives 1000 - 300 - 50 = 650, and ticking refund as well gives 550.
        walletCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            boolean isRCheckBoxClick = rPointsCheckbox.isChecked();
            boolean isAmtCheckBoxClick = rAmountCheckbox.isChecked();

            // The amount is reparsed on every toggle, so enteredAmount tracks the model rather
            // than an earlier result.
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(couponPurchaseModel.getAmount())));
            // The balance string may hold thousands separators, so commas are stripped before
            // parsing; "1,250.50" parses as 1250.5.
            double eVal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
            double enVal = Double.parseDouble(enteredAmount);
            // Commission is a percentage of the amount: 5 on 1000 gives 50, which the rewards box
            // takes off.
            double commission = (Double.parseDouble(couponDetailsModel.getCommission())/100) * enVal;

            if (isChecked) {
                if (isRCheckBoxClick) {
                    finalAmount = String.valueOf(roundDouble(enVal - eVal - commission));
                } else {
                    finalAmount = String.valueOf(roundDouble(enVal - eVal));
                }
            } else {
                // Unticking the wallet box falls back to the amount minus the rewards discount, or
                // to the plain amount. For example, 1000 becomes 950 with rewards at 5%.
                finalAmount = isRCheckBoxClick ? String.valueOf(roundDouble(enVal - commission)) : enteredAmount;
            }

            // Refund income is subtracted last, after the wallet and rewards branches, so it
            // applies on top of whatever combination came before.
            if (isAmtCheckBoxClick) {
                finalAmount = String.valueOf(
                        roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(couponDetailsModel.getRefundIncome()))
                );
            }

            // Clamps a negative result to zero and records both the shortfall and " wallet" as its
            // source; the wallet purchase params read these later.
            makeFinalAmountZero(" wallet");

            // getPaymentName turns the current paymentType code into the label shown on the
            // button.
            buyVoucherBtn.setText(String.format("Buy \u20b9%s through %s", finalAmount, getPaymentName(paymentType)));
        });

        // Runs the same recomputation as the wallet listener, seen from the rewards box. It
        // decides whether the commission is taken off and reads the wallet and refund boxes as
        // they stand. With amount 1000, commission 5 and no other boxes ticked, ticking gives 950
        // and unticking restores 1000.
        rPointsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            boolean isEvnBalCheckBoxClick = walletCheckbox.isChecked();
            boolean isAmtCheckBoxClick = rAmountCheckbox.isChecked();
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(couponPurchaseModel.getAmount())));
            double enVal = Double.parseDouble(enteredAmount);
            double commission = (Double.parseDouble(couponDetailsModel.getCommission())/100) * enVal;

            if (isChecked) {
                if (isEvnBalCheckBoxClick) {
                    finalAmount = String.valueOf(
                            roundDouble(
                                    enVal - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")) - commission
                            )
                    );
                } else {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                }

            } else {
                // Unticking rewards keeps only the wallet deduction, if that box is ticked: 1000
                // with a wallet of 300 gives 700.
                finalAmount = isEvnBalCheckBoxClick ? String.valueOf(roundDouble(enVal - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")))) : enteredAmount;
            }

            if (isAmtCheckBoxClick) {
                finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(couponDetailsModel.getRefundIncome())));
            }

            makeFinalAmountZero(" reward");

            buyVoucherBtn.setText(String.format("Buy \u20b9%s through %s", finalAmount, getPaymentName(paymentType)));
        });

        // Both branches rebuild the wallet-and-rewards part the same way. Ticking then also
        // subtracts refund income; unticking leaves it out. Example: amount 1000, refund income
        // 1200 and no other boxes ticked gives -200 on ticking, which makeFinalAmountZero clamps
        // to 0 with a shortfall of 200.
        rAmountCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            boolean isEvnBalCheckBoxClick = walletCheckbox.isChecked();
            boolean isRCheckBoxClick = rPointsCheckbox.isChecked();
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(couponPurchaseModel.getAmount())));
            double enVal = Double.parseDouble(enteredAmount);
            double commission = (Double.parseDouble(couponDetailsModel.getCommission())/100) * enVal;

            if (isChecked) {
                if (isEvnBalCheckBoxClick && isRCheckBoxClick) {
                    finalAmount = String.valueOf(
                            roundDouble(enVal - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")) - commission)
                    );
                } else if (isRCheckBoxClick) {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                } else {
                    finalAmount = isEvnBalCheckBoxClick ? String.valueOf(roundDouble(enVal - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")))) : enteredAmount;
                }

                finalAmount = String.valueOf(
                        roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(couponDetailsModel.getRefundIncome()))
                );
            } else {
                if (isEvnBalCheckBoxClick && isRCheckBoxClick) {
                    finalAmount = String.valueOf(
                            roundDouble(enVal - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")) - commission)
                    );
                } else if (isRCheckBoxClick) {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                } else {
                    finalAmount = isEvnBalCheckBoxClick ? String.valueOf(roundDouble(enVal - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")))) : enteredAmount;
                }
            }

            // Storing " refund" as deductType makes buyVoucherThruWalletApiCall send the refund
            // income reduced by the shortfall.
            makeFinalAmountZero(" refund");

            buyVoucherBtn.setText(String.format("Buy \u20b9%s through %s", finalAmount, getPaymentName(paymentType)));
        });
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        CouponPurchaseController.getInstance().removeCouponPurchaseControllerListener(this);
        PaytmController.getInstance().removePaytmControllerListener(this);
        super.onDestroyView();
    }

    /**
     * Handles taps on the four payment tiles. It sets paymentType, highlights the chosen tile and
     * unticks the wallet box. It then recomputes finalAmount from the rewards box and, for every
     * tile except refund income, from the refund box.
     */
    @OnClick({R.id.voucher_select_wallet_layout,
              R.id.voucher_select_pg_layout,
              R.id.voucher_select_refund_layout,
              R.id.voucher_select_e_wallet_layout})
    void onSelectPaymentTypeClick(View view) {

        enteredAmount = String.valueOf(roundDouble(Double.parseDouble(couponPurchaseModel.getAmount())));
        double enVal = Double.parseDouble(enteredAmount);
        double eVal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
        double commission = (Double.parseDouble(couponDetailsModel.getCommission())/100) * enVal;

        // Each case sets the same four backgrounds and four icons in a different pattern, so
        // adding a tile means updating every case.
        switch (view.getId()) {
            case R.id.voucher_select_wallet_layout:
                paymentType = 1;

                selectWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_selected
                ));
                selectPgLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectRefundLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));

                selectPgImgView.setImageResource(R.drawable.success_circle);
                selectRefundImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.success_circle);
                selectWalletImgView.setImageResource(R.drawable.ic_tick_2);

                // If the wallet box was ticked, unticking it fires its own listener, which
                // rewrites finalAmount and deductType. The lines after it overwrite finalAmount
                // again, so this tile's computation is the one that stays.
                walletCheckbox.setVisibility(View.GONE);
                walletCheckbox.setChecked(false);

                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                } else {
                    finalAmount = enteredAmount;
                }

                if (rAmountCheckbox.isChecked()) {
                    finalAmount = String.valueOf(
                            roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(couponDetailsModel.getRefundIncome()))
                    );
                }

                // Passes the current deductType through unchanged, so the source label of the last
                // checkbox change survives a tile switch.
                makeFinalAmountZero(deductType);

                buyVoucherBtn.setText(String.format("Buy \u20b9%s through Commission Wallet", finalAmount));
                break;
            case R.id.voucher_select_pg_layout:
                paymentType = 2;

                selectPgLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_selected
                ));
                selectWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectRefundLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));

                selectPgImgView.setImageResource(R.drawable.ic_tick_2);
                selectWalletImgView.setImageResource(R.drawable.success_circle);
                selectRefundImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.success_circle);

                // The wallet box starts unticked each time the gateway tile is picked, so the
                // wallet balance is only deducted after the user ticks it again.
                walletCheckbox.setChecked(false);

                // The wallet box is offered with the gateway only when the wallet balance does not
                // exceed the amount. For example, a balance of 300 on a 1000 voucher shows it, and
                // a balance of 1500 hides it.
                if (eVal > enVal) {
                    walletCheckbox.setVisibility(View.GONE);
                } else {
                    walletCheckbox.setVisibility(View.VISIBLE);
                }

                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                } else {
                    finalAmount = enteredAmount;
                }

                if (rAmountCheckbox.isChecked()) {
                    finalAmount = String.valueOf(
                            roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(couponDetailsModel.getRefundIncome()))
                    );
                }

                makeFinalAmountZero(deductType);

                buyVoucherBtn.setText(String.format("Buy \u20b9%s through Online Payments", finalAmount));

                break;
            case R.id.voucher_select_refund_layout:
                paymentType = 3;

                selectRefundLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_selected
                ));
                selectWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectPgLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));

                selectRefundImgView.setImageResource(R.drawable.ic_tick_2);
                selectWalletImgView.setImageResource(R.drawable.success_circle);
                selectPgImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.success_circle);

                // The refund-income tile recomputes only the rewards discount, for example 950 on
                // 1000 with rewards at 5%. buyVoucherThruWalletApiCall then sends that remainder
                // as refund_income.
                walletCheckbox.setChecked(false);

                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                } else {
                    finalAmount = enteredAmount;
                }

                // This branch does not call makeFinalAmountZero, so deductType and
                // minusFinalAmount keep the values from the last checkbox change.
                buyVoucherBtn.setText(String.format("Pay \u20b9%s through Refund Income", finalAmount));
                break;
            case R.id.voucher_select_e_wallet_layout:
                paymentType = 4;

                selectWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectPgLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectRefundLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_un_selected
                ));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rectangle_stroke_bg_selected
                ));

                selectPgImgView.setImageResource(R.drawable.success_circle);
                selectRefundImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.ic_tick_2);
                selectWalletImgView.setImageResource(R.drawable.success_circle);

                // E-wallet matches the starting paymentType of 4. The wallet box is hidden with
                // it, just as with the commission-wallet tile.
                walletCheckbox.setVisibility(View.GONE);
                walletCheckbox.setChecked(false);

                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(enVal - commission));
                } else {
                    finalAmount = enteredAmount;
                }

                if (rAmountCheckbox.isChecked()) {
                    finalAmount = String.valueOf(
                            roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(couponDetailsModel.getRefundIncome()))
                    );
                }

                makeFinalAmountZero(deductType);

                buyVoucherBtn.setText(String.format("Pay \u20b9%s through E-Wallet", finalAmount));
                break;
        }
    }

    /**
     * Runs once from onViewCreated. It sets texts from the models, loads the voucher image with
     * Glide, and decides which discount rows and tiles the coupon allows.
     */
    private void bindData() {

        amountView.setText(String.format("Voucher Amount : \u20b9%s", couponPurchaseModel.getAmount()));
        voucherNameView.setText(couponDetailsModel.getName());
        Glide.with(requireContext())
                .load(couponDetailsModel.getImage())
                .into(voucherImgView);

        // The rewards row appears only when the coupon has a positive commission, a positive
        // reward-point value, and a commission amount within those points. For example, 5% of 1000
        // is 50: shown with 60 points, hidden with 40.
        if (Double.parseDouble(couponDetailsModel.getCommission()) > 0) {

            double commission = Double.parseDouble(couponPurchaseModel.getAmount()) * (Double.parseDouble(couponDetailsModel.getCommission())/100);

            if (Double.parseDouble(couponDetailsModel.getRewardPoints()) > 0) {

                if (commission <= Double.parseDouble(couponDetailsModel.getRewardPoints())) {
                    rPointsLayout.setVisibility(View.VISIBLE);
                } else {
                    rPointsLayout.setVisibility(View.GONE);
                }
            } else {
                rPointsLayout.setVisibility(View.GONE);
            }
        } else {
            rPointsLayout.setVisibility(View.GONE);
        }

        // The refund-income tile is offered only when refund income covers the whole amount, for
        // example 1200 on a 1000 voucher.
        if (Double.parseDouble(couponDetailsModel.getRefundIncome()) >= Double.parseDouble(couponPurchaseModel.getAmount())) {
            selectRefundLayout.setVisibility(View.VISIBLE);
            rAmountLayout.setVisibility(View.GONE);
        } else {
            selectRefundLayout.setVisibility(View.GONE);
            rAmountLayout.setVisibility(View.VISIBLE);
        }

        // This check runs after the one above and sets the refund row's final visibility from
        // whether refund income is positive at all, replacing the state set just above.
        if (Double.parseDouble(couponDetailsModel.getRefundIncome()) > 0) {
            rAmountLayout.setVisibility(View.VISIBLE);
        } else {
            rAmountLayout.setVisibility(View.GONE);
        }

        rPointsView.setText(String.format("Reward Points : %s", couponDetailsModel.getRewardPoints()));
        rAmountView.setText(String.format("Refund Income : %s", couponDetailsModel.getRefundIncome()));
        rPointsCheckbox.setText(String.format("Use Rewards points to get %s%% off on total bill", couponDetailsModel.getCommission()));
        walletCheckbox.setText(String.format("Use \u20b9%s Commission Wallet balance", userBalanceModel.getInrBalance()));
        evnBalView.setText(String.format("Commission Wallet(\u20b9%s)", userBalanceModel.getInrBalance()));
        eBalView.setText(String.format("E-Wallet(\u20b9%s)", userBalanceModel.geteWalletBalance()));
        // Matches the starting paymentType of 4, so the first label agrees with the default
        // method.
        buyVoucherBtn.setText(String.format("Pay \u20b9%s through E-Wallet", couponPurchaseModel.getAmount()));
        rAmountTextView.setText(String.format("Refund Income(\u20b9%s)", couponDetailsModel.getRefundIncome()));

        // Starts at the raw amount string, unrounded, until a checkbox or tile recomputes it.
        finalAmount = couponPurchaseModel.getAmount();
    }

    @OnClick(R.id.buy_voucher_back_btn)
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Routes by paymentType. The gateway path needs a positive amount. The two wallet paths
     * compare their balance with finalAmount and show the low-balance dialog when it is short. The
     * refund-income path goes straight to the purchase call. Example: an e-wallet balance of 400
     * against finalAmount 650 shows the dialog, while 700 goes ahead.
     */
    @OnClick(R.id.buy_voucher_btn)
    void onBuyVoucherClick(View view) {

        // Balances are parsed after removing commas, as in the checkbox listeners.
        double enVal = roundDouble(Double.parseDouble(couponPurchaseModel.getAmount()));
        double commissionWallet = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
        double eWallet = Double.parseDouble(userBalanceModel.geteWalletBalance().replace(",", ""));
        if (paymentType == 2) {

            // A total of zero or less means the discounts already cover the voucher, so no gateway
            // charge is started.
            if (Double.parseDouble(finalAmount) <= 0) {
                showShortToast(requireActivity(), "Switch payment type to VPay Wallet");
                return;
            } else {
                // Starts the Paytm flow: checksum request, then SDK transaction, then
                // buyVoucherThruOnlineApiCall on success.
                getCheckSumApiCall();
            }
        } else if (paymentType == 3) {
            buyVoucherThruWalletApiCall();
        } else if (paymentType == 1) {

            if (commissionWallet < Double.parseDouble(finalAmount)) {
                showLowBalanceAlert(finalAmount, userBalanceModel.getInrBalance());
            } else {
                buyVoucherThruWalletApiCall();
            }
        } else if (paymentType == 4) {
            if (eWallet < Double.parseDouble(finalAmount)) {
                showLowBalanceAlert(finalAmount, userBalanceModel.geteWalletBalance());
            } else {
                buyVoucherThruWalletApiCall();
            }
        }
    }

    /**
     * Launches the PayActivity gateway screen with merchant fields, the amount and a generated
     * transaction ID. It uses request code 6001, which onActivityResult matches.
     */
    private void openPG() {

        Intent paynetPGIntent = new Intent(requireActivity(), PayActivity.class);
        paynetPGIntent.putExtra("merchantId", "YOUR_MERCHANT_ID");
        paynetPGIntent.putExtra("txnscamt", "0");
        paynetPGIntent.putExtra("loginid", "YOUR_LOGIN_ID");
        paynetPGIntent.putExtra("password", "YOUR_PASSWORD");
        paynetPGIntent.putExtra("prodid", "ACHA");
        paynetPGIntent.putExtra("txncurr", "INR");
        paynetPGIntent.putExtra("clientcode", CommonUtils.encodeBase64("007"));
        paynetPGIntent.putExtra("custacc", "YOUR_CUSTOMER_ACCOUNT");
        paynetPGIntent.putExtra("channelid", "INT");
        // The current finalAmount text is charged as is, so it must already reflect the chosen
        // discounts.
        paynetPGIntent.putExtra("amt", finalAmount);
        paynetPGIntent.putExtra("txnid", String.valueOf(generateOrderId()));
        paynetPGIntent.putExtra("date", DateUtils.getDate());
        paynetPGIntent.putExtra("signature_request", "YOUR_REQUEST_SIGNATURE_KEY");
        paynetPGIntent.putExtra("signature_response", "YOUR_RESPONSE_SIGNATURE_KEY");
        paynetPGIntent.putExtra("discriminator", "All");
        paynetPGIntent.putExtra("isLive", true);

        // The result comes back to this fragment's onActivityResult because startActivityForResult
        // is called on the fragment.
        startActivityForResult(paynetPGIntent, 6001);
    }

    /**
     * Handles the PayActivity result. Result code 1 carries parallel key and value arrays, result
     * code 0 means the payment was cancelled, and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("RESULTCODE--->" + resultCode);
        System.out.println("REQUESTCODE--->" + requestCode);

        if (requestCode == 6001 && resultCode == 1) {

            if (data != null) {

                System.out.println("---------INSIDE-------");

                String receivedBack = (String) data.getStringExtra("status");

                String[] resKeyArray = data.getStringArrayExtra("responseKeyArray");
                String[] resValArray = data.getStringArrayExtra("responseValueArray");

                if (resKeyArray != null && resValArray != null) {
                    // Each key's position in the key array is used to index the value array, so
                    // the two arrays are read as matching pairs.
                    int appTxnId = getResValuePosition("mer_txn", resKeyArray);
                    int pgTxnId = getResValuePosition("mmp_txn", resKeyArray);
                    int fCode = getResValuePosition("f_code", resKeyArray);

                    // Only an f_code of success_00, in any letter case, records the purchase on
                    // the server, passing the app and gateway transaction IDs. Any other code
                    // shows the returned status text.
                    if (resValArray[fCode].equalsIgnoreCase("success_00")) {
                        buyVoucherThruOnlineApiCall(
                                resValArray[appTxnId],
                                resValArray[pgTxnId]
                        );
                    } else {
                        showShortToast(requireActivity(), receivedBack);
                    }
                } else {
                    showShortToast(requireActivity(), "Something went wrong,please try again");
                }

                System.out.println("RECEIVED BACK--->" + receivedBack);
            }

        } else if (requestCode == 6001 && resultCode == 0) {
            showShortToast(requireActivity(), "Payment Cancelled");
        }
    }

    /**
     * Shows the TPIN dialog as a child fragment. A confirmed PIN reaches onTpinSuccess, which then
     * runs the wallet purchase.
     */
    private void openTpinVerification() {
        TpinAuthentication_Dialog tpinAuthentication_dialog = new TpinAuthentication_Dialog();
        // The listener is attached right after show; the PIN result can only arrive once the user
        // has entered it.
        tpinAuthentication_dialog.show(getChildFragmentManager(), tpinAuthentication_dialog.getTag());
        tpinAuthentication_dialog.setTpinAuth_listener(this);
    }

    /**
     * Builds a titleless dialog naming the amount due and the balance of the wallet that fell
     * short. Its OK button only dismisses it.
     */
    @SuppressLint("SetTextI18n")
    private void showLowBalanceAlert(String amount, String walletAmount) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(requireContext()).inflate(R.layout.alert_low_balance, null);

        dialog.setContentView(view);

        view.findViewById(R.id.alert_low_balance_okay_btn).setOnClickListener(v -> dialog.dismiss());

        TextView info = view.findViewById(R.id.alert_low_balance_info_view);

        info.setText(String.format("Sorry!! the entered amount \u20b9 %s was exceeding your current wallet amount \u20b9 %s. Please earn more wallet balance and get back", amount, walletAmount));

        // requireNonNull turns a missing window into an immediate exception. The transparent
        // background replaces the default window background, so only the inflated layout is drawn.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    /**
     * Drops everything from the first dot on, so "650.75" becomes "650" and "650" stays as is. It
     * truncates rather than rounds.
     */
    private String neglectTrailingValues(String str) {
        String value;
        if (str.contains(".")) {
            value = str.split("\\.")[0];
        } else {
            value = str;
        }
        return value;
    }

    /**
     * Called by the TPIN dialog; only a true result proceeds to the wallet purchase.
     */
    @Override
    public void onTpinSuccess(boolean updateState) {
        if (updateState)
            buyVoucherThruWalletApiCall();
    }

    /**
     * Sends the purchase for the three non-gateway methods. rewards is the rounded commission when
     * the rewards box is ticked. e_wallet carries finalAmount only for the e-wallet method.
     * refund_income depends on the method, as shown below.
     */
    private void buyVoucherThruWalletApiCall() {

        // Uses the same commission formula as the listeners, on the raw amount: 5% of 1000 is 50.
        double commission = Double.parseDouble(couponPurchaseModel.getAmount()) * (Double.parseDouble(couponDetailsModel.getCommission())/100);

        Map<String,String> params = new HashMap<>();
        params.put("user_id",  Preference.getInstance().getUserId(requireContext()));
        params.put("voucher_name", couponDetailsModel.getName());
        params.put("code", couponPurchaseModel.getCode());
        params.put("fname", couponPurchaseModel.getFirstName());
        params.put("lname", couponPurchaseModel.getLastName());
        params.put("amount", couponPurchaseModel.getAmount());
        params.put("email", couponPurchaseModel.getEmail());
        params.put("mobile", couponPurchaseModel.getPhNumber());
        params.put("giftMessage", couponPurchaseModel.getGiftMessage());
        params.put("rewards", rPointsCheckbox.isChecked() ? String.valueOf(roundDouble(commission)) : "0");

        // For the refund-income method, the whole remainder after rewards is sent as refund
        // income: 1000 with 5% rewards sends 950.0, and without rewards the raw amount is sent.
        if (paymentType == 3) {
            params.put("refund_income", rPointsCheckbox.isChecked() ?
                    String.valueOf(Double.parseDouble(couponPurchaseModel.getAmount()) - roundDouble(commission)) :
                    couponPurchaseModel.getAmount());
        } else {
            // For the other methods, refund income is sent only if its box is ticked. When the
            // last clamp came from the refund box, the unused part is removed first. Example:
            // refund income 1200 on a 1000 voucher leaves a shortfall of 200, so 1200 - 200 =
            // 1000.0 is sent.
            params.put("refund_income",
                    rAmountCheckbox.isChecked() ? deductType.equalsIgnoreCase(" refund") && minusFinalAmount != null ? String.valueOf(Double.parseDouble(couponDetailsModel.getRefundIncome()) - Double.parseDouble(minusFinalAmount)) : couponDetailsModel.getRefundIncome() : "0");
        }

        // e_wallet is the amount to take from the e-wallet; the other methods send "0".
        if (paymentType == 4) {
            params.put("e_wallet", finalAmount);
        } else {
            params.put("e_wallet", "0");
        }

        Log.d("TAG", "buyVoucherThruWalletApiCall: " + params.toString());

        // The loader stays up until onCouponPurchaseThruWalletSuccess or onCouponDetailsFailure
        // hides it.
        customLoadingDialog.showDialog();
        CouponPurchaseController.getInstance().buyVoucherApiCallThruWallet(params);
    }

    /**
     * Records a gateway-paid purchase after a successful payment. pg_amount is the charged
     * finalAmount. wallet_amount is the full commission-wallet balance when that box was ticked,
     * matching how the listeners subtracted it.
     */
    private void buyVoucherThruOnlineApiCall(String appTxnId, String pgTxnId) {

        double amt = Double.parseDouble(couponPurchaseModel.getAmount());
        double wBal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
        double commission = amt * (Double.parseDouble(couponDetailsModel.getCommission())/100);

        Map<String,String> params = new HashMap<>();
        params.put("user_id",  Preference.getInstance().getUserId(requireContext()));
        params.put("voucher_name", couponDetailsModel.getName());
        params.put("code", couponPurchaseModel.getCode());
        params.put("fname", couponPurchaseModel.getFirstName());
        params.put("lname", couponPurchaseModel.getLastName());
        params.put("amount", couponPurchaseModel.getAmount());
        params.put("email", couponPurchaseModel.getEmail());
        params.put("mobile", couponPurchaseModel.getPhNumber());
        params.put("app_txn_id", appTxnId);
        params.put("pg_txn_id", pgTxnId);
        params.put("pg_amount", finalAmount);
        params.put("rewards", rPointsCheckbox.isChecked() ? String.valueOf(roundDouble(commission)) : "0");
        params.put("wallet_amount", walletCheckbox.isChecked() ? String.valueOf(roundDouble(wBal)) : "0");
        // Refund income is sent in full when its box is ticked, unlike the wallet path, which can
        // reduce it by the shortfall.
        params.put("refund_income", rAmountCheckbox.isChecked() ? couponDetailsModel.getRefundIncome() : "0");
        params.put("giftMessage", couponPurchaseModel.getGiftMessage());

        Log.d("TAG", "buyVoucherThruOnlineApiCall: " + params.toString());

        customLoadingDialog.showDialog();
        CouponPurchaseController.getInstance().buyVoucherApiCallThruOnline(params);
    }

    /**
     * Both purchase paths end in these callbacks; the loader is closed before the result dialog
     * opens.
     */
    @Override
    public void onCouponPurchaseThruWalletSuccess(CouponSuccessModel model) {
        customLoadingDialog.hideDialog();
        showCouponSuccessAlert(model);
    }

    @Override
    public void onCouponPurchaseThruOnlineSuccess(CouponSuccessModel model) {
        customLoadingDialog.hideDialog();
        showCouponSuccessAlert(model);
    }

    /**
     * Shows the issued card's message, number, expiry and PIN in a dialog.
     */
    private void showCouponSuccessAlert(CouponSuccessModel model) {

        Dialog dialog = new Dialog(requireContext());
        // Both flags keep the dialog up until OK is pressed, so the card details are not lost by a
        // back press or a stray touch outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(requireContext()).inflate(R.layout.alert_coupon_buy_success, null);

        dialog.setContentView(view);

        view.findViewById(R.id.alert_coupon_success_okay_btn).setOnClickListener(v -> {
            dialog.dismiss();
            // OK closes the whole host activity, not just this fragment.
            requireActivity().finish();
        });
        TextView infoView = view.findViewById(R.id.alert_coupon_success_info_view);
        TextView codeView = view.findViewById(R.id.alert_coupon_code_view);
        TextView expiryView = view.findViewById(R.id.alert_coupon_expiry_view);
        TextView pinView = view.findViewById(R.id.alert_coupon_pin_view);

        infoView.setText(model.getMessage());
        codeView.setText(String.format("CODE %s", model.getCardNo()));
        expiryView.setText(String.format("Expires on %s", model.getCardExpDate()));
        pinView.setText(String.format("The card pin was %s", model.getPin()));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    /**
     * This failure callback serves both purchase calls: it closes the loader and shows the server
     * message.
     */
    @Override
    public void onCouponDetailsFailure(String message) {
        customLoadingDialog.hideDialog();
        showShortToast(requireActivity(), message);
    }

    /**
     * Clamps a negative finalAmount to "0" and keeps its magnitude in minusFinalAmount; for
     * example, "-150.0" becomes "0" with a shortfall of "150.0". A non-negative amount sets the
     * shortfall to null. The type is stored in deductType every time, even when nothing is
     * clamped.
     */
    private void makeFinalAmountZero(String type) {
        deductType = type;
        if (Double.parseDouble(finalAmount) < 0) {
            minusFinalAmount = finalAmount.replace("-","");
            finalAmount = "0";
        } else {
            minusFinalAmount = null;
        }
    }

    /**
     * Requests a checksum for a new Paytm order. The result arrives in onPaytmSuccessResponse or
     * onPaytmFailureResponse, and both paths hide the loader shown here.
     */
    private void getCheckSumApiCall(){

        customLoadingDialog.showDialog();

        // A random UUID gives every attempt a distinct order ID, and storing it lets
        // initializePaytmPayment rebuild the same order.
        uniqueOrderId = UUID.randomUUID().toString();

        String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + uniqueOrderId;

        Map<String, String> paytmParams = new HashMap<>();
        paytmParams.put("MID","YOUR_PAYTM_MID");
        paytmParams.put("ORDER_ID",uniqueOrderId);
        paytmParams.put("CUST_ID", Preference.getInstance().getUserId(requireActivity()));
        paytmParams.put("INDUSTRY_TYPE_ID","Retail");
        paytmParams.put("CHANNEL_ID","WAP");
        // initializePaytmPayment sends these same fields together with the returned hash, so
        // finalAmount must not change between the two calls.
        paytmParams.put("TXN_AMOUNT",finalAmount);
        paytmParams.put("WEBSITE","DEFAULT");
        paytmParams.put("CALLBACK_URL",CALLBACK_URL);

        PaytmController.getInstance().getChecksumHashApiCall(paytmParams);
        // This registration is paired with removePaytmControllerListener in onDestroyView.
        PaytmController.getInstance().setPaytmControllerListener(this);
    }

    @Override
    public void onPaytmSuccessResponse(String checkSumHash) {
        // Passes the hash to initializePaytmPayment, which also hides the loader.
        initializePaytmPayment(checkSumHash);
    }

    @Override
    public void onPaytmFailureResponse(String error) {
        // Ends the flow before the gateway opens; tapping buy again starts a fresh order ID.
        customLoadingDialog.hideDialog();
        showShortToast(requireActivity(), error);
    }

    /**
     * Hides the loader and starts the transaction on the production Paytm service, using the same
     * fields as the checksum request plus CHECKSUMHASH. The result comes back through
     * onTransactionResponse or the error callbacks below.
     */
    private void initializePaytmPayment(String checkSumHash){

        customLoadingDialog.hideDialog();

        //getting paytm service
        PaytmPGService Service = PaytmPGService.getProductionService();

        // Rebuilt from the stored uniqueOrderId, so it matches the callback URL used in the
        // checksum request.
        String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + uniqueOrderId;

        //creating a hashmap and adding all the values required
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID","YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", uniqueOrderId);
        paramMap.put("CUST_ID", Preference.getInstance().getUserId(requireActivity()));
        paramMap.put("INDUSTRY_TYPE_ID","Retail");
        paramMap.put("CHANNEL_ID","WAP");
        paramMap.put("TXN_AMOUNT",finalAmount);
        paramMap.put("WEBSITE","DEFAULT");
        paramMap.put("CALLBACK_URL", CALLBACK_URL);
        paramMap.put("CHECKSUMHASH",checkSumHash);

        Log.d("paytmMap", "" + paramMap.toString());

        //creating a paytm order object using the hashmap
        PaytmOrder order = new PaytmOrder(paramMap);

        //initializing the paytm service
        Service.initialize(order,null);

        //finally starting the payment transaction
        Service.startPaymentTransaction(requireActivity(), true, true, this);

    }

    /**
     * Only TXN_SUCCESS records the purchase, passing ORDERID and TXNID as the app and gateway
     * transaction IDs. TXN_FAILURE shows a toast, and any other status does nothing.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {

        Log.d("PaytmResponse", "onTransactionResponse: " + bundle.toString());

        String respMsg = bundle.getString("RESPMSG");
        String respCode = bundle.getString("STATUS");
        String appTxnId = bundle.getString("ORDERID");
        String pgTxnId = bundle.getString("TXNID");

        if (respCode.equalsIgnoreCase("TXN_FAILURE")) {
            Toast.makeText(requireActivity(), "Transaction Failed", Toast.LENGTH_SHORT).show();
        } else if (respCode.equalsIgnoreCase("TXN_SUCCESS")) {
            buyVoucherThruOnlineApiCall(
                    appTxnId,
                    pgTxnId
            );
        }
    }

    /**
     * The remaining Paytm callbacks only log. The loader was already hidden in
     * initializePaytmPayment, so the screen stays as it was and buy can be tapped again.
     */
    @Override
    public void networkNotAvailable() {
        Log.d("paymentError", "Network Error");
    }

    @Override
    public void onErrorProceed(String s) {
        Log.d("paymentError", "onErrorProceed: " + s);
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Log.d("paymentError", "onErrorProceed: " + s);
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Log.d("paymentError", "onErrorProceed: " + s);
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Log.d("paymentError", "onErrorProceed: " + s);
    }

    /**
     * The user backed out of the Paytm screen. This is only logged, and finalAmount and the
     * selected method are left unchanged.
     */
    @Override
    public void onBackPressedCancelTransaction() {
        Log.d("paymentError", "Manually cancelled");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Log.d("paymentError", "onErrorProceed: " + s);
    }

}

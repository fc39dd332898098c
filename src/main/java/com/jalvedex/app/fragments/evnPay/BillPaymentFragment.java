package com.jalvedex.app.fragments.evnPay;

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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrovia.mpsdklibrary.PayActivity;
import com.jalvedex.app.Controllers.PaytmController;
import com.jalvedex.app.Controllers.evnpay.PayElectricityBillController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.BillFetchModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.utils.CommonUtils;
import com.jalvedex.app.utils.DateUtils;
import com.jalvedex.app.utils.ToastUtils;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.jalvedex.app.utils.CommonUtils.roundDouble;

/**
 * Listens to four sources at once: bill payment results from PayElectricityBillController, the
 * TPIN dialog result, the checksum fetch from PaytmController and the Paytm SDK transaction
 * callbacks. All four share finalAmount, paymentType and the checkbox states.
 */
public class BillPaymentFragment extends Fragment implements PayElectricityBillController.PayElectricityBillControllerListener, TpinAuthentication_Dialog.TpinAuth_Listener, PaytmController.PaytmControllerListener, PaytmPaymentTransactionCallback {


    /**
     * Provider data: placeholder label, provider code sent with each payment, and the "min - max"
     * amount range string parsed in bindData.
     */
    private UtilityProviderModel utilityProviderModel;
    private UserBalanceModel userBalanceModel;
    /**
     * Fetched bill that supplies commission, customer name, bill amount, reward points and refund
     * income. onCreate reads it without a null check, so the "billModel" argument must be present
     * whenever arguments exist.
     */
    private BillFetchModel billFetchModel;
    private String serviceNumber;
    private String utilityName;
    private int utilityImage;
    /**
     * Both bounds come from splitting the provider's amount range in bindData; only maxAmount is
     * checked when paying, while the lower bound comes from billAmount.
     */
    private String minAmount = "";
    private String maxAmount = "";
    /**
     * Rounded text of the bill amount view, rewritten at the start of every recompute and sent as
     * bill_amount in both payment calls.
     */
    private String enteredAmount = "";
    /**
     * Selected payment method, matching the button texts: 1 commission wallet, 2 online gateway, 3
     * refund income, 4 E-Wallet. It starts at 4 because bindData first labels the button "through
     * E-Wallet".
     */
    private int paymentType = 4;
    /**
     * Amount still to be charged through the selected method, kept as a string and parsed again
     * wherever it is used. bindData sets it to the bill amount, and makeFinalAmountZero keeps it
     * from going negative.
     */
    private String finalAmount = "";
    /**
     * Percentage, not a fraction: the reward discount everywhere is commission / 100 * amount, so
     * "2" on a 1000 bill gives 20.
     */
    private String commission;
    private String billName;
    /**
     * Fetched bill amount. Its integer part is also the lowest amount onBillPayClick accepts.
     */
    private String billAmount;
    private String rewardPoints;
    @BindView(R.id.reward_points_check_box)
    CheckBox rPointsCheckbox;
    @BindView(R.id.wallet_bal_check_box)
    CheckBox walletCheckbox;
    @BindView(R.id.select_wallet_layout)
    RelativeLayout selectWalletLayout;
    @BindView(R.id.select_refund_layout)
    RelativeLayout selectRefundLayout;
    @BindView(R.id.select_pg_layout)
    RelativeLayout selectPgLayout;
    @BindView(R.id.select_wallet_img_view)
    ImageView selectWalletImgView;
    @BindView(R.id.select_refund_img_view)
    ImageView selectRefundImgView;
    @BindView(R.id.select_pg_img_view)
    ImageView selectPgImgView;
    @BindView(R.id.pay_bill_btn)
    TextView payBillBtn;
    @BindView(R.id.select_wallet_evn_bal_view)
    TextView evnBalView;
    @BindView(R.id.select_refund_view)
    TextView rAmountTextView;
    @BindView(R.id.select_e_wallet_evn_bal_view)
    TextView eBalView;
    @BindView(R.id.select_e_wallet_layout)
    RelativeLayout selectEWalletLayout;
    @BindView(R.id.select_e_wallet_img_view)
    ImageView selectEWalletImgView;
    @BindView(R.id.bill_amount_view)
    TextView billAmountView;
    @BindView(R.id.customer_name_layout)
    LinearLayout cusNameLayout;
    @BindView(R.id.customer_name_view)
    TextView customerNameView;
    @BindView(R.id.bill_payment_placeholder)
    TextView placeHolderView;
    @BindView(R.id.service_num_text_view)
    TextView serviceNumView;
    @BindView(R.id.bill_payment_utility_img)
    ImageView utilityImgView;
    @BindView(R.id.bill_price_info_view)
    TextView billPriceInfoView;
    @BindView(R.id.service_num_info_view)
    TextView serviceNumInfoView;
    @BindView(R.id.bill_pay_rewards_layout)
    LinearLayout rPointsLayout;
    @BindView(R.id.bill_pay_refund_layout)
    LinearLayout rAmountLayout;
    @BindView(R.id.bill_pay_reward_points_view)
    TextView rPointsView;
    @BindView(R.id.bill_pay_refund_amount_view)
    TextView rAmountView;
    @BindView(R.id.bill_pay_refund_amount_check_box)
    CheckBox rAmountCheckbox;
    /**
     * Shown around the two bill payment API calls and hidden by all four
     * PayElectricityBillController callbacks. The separate loadingDialog covers only the checksum
     * fetch.
     */
    private CustomLoadingDialog customLoadingDialog;
    /**
     * Tag of the last recompute that ran makeFinalAmountZero: " wallet", " reward" or " refund"
     * from the checkboxes. Payment-type clicks pass the current value back unchanged, so it stays
     * null until a checkbox has changed.
     */
    private String deductType;
    /**
     * Positive size of the overshoot when the last recompute went below zero, otherwise null.
     * payBillThruWalletApiCall uses it to send only the refund income that was actually used.
     */
    private String minusFinalAmount;


    public BillPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Packs every input into the fragment arguments under the keys onCreate reads back, so the
     * values survive the fragment being recreated by the system. The three models must be
     * Parcelable for putParcelable.
     */
    public static BillPaymentFragment newInstance(UtilityProviderModel utilityProviderModel,
                                                  String serviceNumber, String name, int image,
                                                  UserBalanceModel userBalanceModel, BillFetchModel mBillFetchModel) {
        BillPaymentFragment fragment = new BillPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("utilityProviderModel", utilityProviderModel);
        args.putParcelable("userBalanceModel", userBalanceModel);
        args.putString("serviceNumber", serviceNumber);
        args.putString("utilityProviderName", name);
        args.putInt("utilityProviderImage", image);
        args.putParcelable("billModel", mBillFetchModel);
        fragment.setArguments(args);
        return fragment;
    }

    private CustomLoadingDialog loadingDialog;
    /**
     * Random order id created for each checksum request and reused by initializePaytmPayment, so
     * the order sent to the SDK matches the order the checksum was computed for.
     */
    private String uniqueOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            utilityProviderModel = getArguments().getParcelable("utilityProviderModel");
            userBalanceModel = getArguments().getParcelable("userBalanceModel");
            billFetchModel = getArguments().getParcelable("billModel");
            serviceNumber = getArguments().getString("serviceNumber");
            utilityName = getArguments().getString("utilityProviderName");
            utilityImage = getArguments().getInt("utilityProviderImage");
            // These four values are copied once here; later recomputes use the copies, except
            // refund income, which is read from billFetchModel each time.
            commission = billFetchModel.getCommission();
            billName = billFetchModel.getName();
            billAmount = billFetchModel.getBillAmount();
            rewardPoints = billFetchModel.getRewardPoints();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bill_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two loading dialogs are created, one for the checksum step and one for the bill payment
        // calls. The first is built from the activity and the second from the context.
        loadingDialog = new CustomLoadingDialog(requireActivity());
        // Binding must come before any listener is attached or bindData runs, because both use the
        // injected views.
        ButterKnife.bind(this, view);
        customLoadingDialog = new CustomLoadingDialog(requireContext());
        // Recomputes the payable amount whenever the commission wallet checkbox flips, also when a
        // payment-type click unchecks it in code. Example: bill 1000, commission 2, balance
        // "1,200", points checked: 1000 - 1200 - 20 = -220, which makeFinalAmountZero turns into
        // "0" with an overshoot of "220".
        walletCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean isPointsChecked = rPointsCheckbox.isChecked();
            boolean isRefundChecked = rAmountCheckbox.isChecked();
            String aBillAmount = billAmountView.getText().toString();
            // The amount is re-read from the view on every change instead of being cached, so an
            // edited bill amount is picked up. Text that is empty or not a number makes
            // parseDouble throw here.
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
            // Balances can be formatted with thousands separators such as "1,200", which
            // Double.parseDouble rejects, so commas are stripped first.
            double walletBal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
            double aAmount = Double.parseDouble(enteredAmount);
            double aComm = Double.parseDouble(commission) / 100 * aAmount;
            if (isChecked) {
                if (isPointsChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - walletBal - aComm));
                } else {
                    finalAmount = String.valueOf(roundDouble(aAmount - walletBal));
                }
            } else {
                if (isPointsChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - aComm));
                } else {
                    finalAmount = enteredAmount;
                }
            }
            // Refund income is taken off last, after the wallet and points reductions, so it can
            // push the total below zero on its own.
            if (isRefundChecked) {
                finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(billFetchModel.getRefundIncome())));
            }
            // Clamping comes after every reduction and tags the result as coming from the wallet
            // checkbox; the button text uses the clamped value.
            makeFinalAmountZero(" wallet");
            payBillBtn.setText(String.format("Pay ₹%s through %s", finalAmount, CommonUtils.getPaymentName(paymentType)));
        });
        // Mirror of the wallet listener for the reward points checkbox: the same four combinations
        // of wallet and points, then refund income, then the clamp tagged " reward".
        rPointsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean isWalletChecked = walletCheckbox.isChecked();
            boolean isRefundChecked = rAmountCheckbox.isChecked();
            String aBillAmount = billAmountView.getText().toString();
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
            double aAmount = Double.parseDouble(enteredAmount);
            double aComm = Double.parseDouble(commission) / 100 * aAmount;
            if (isChecked) {
                if (isWalletChecked) {
                    // The wallet balance is parsed inline here instead of into a local, with the
                    // same comma stripping as the wallet listener.
                    finalAmount = String.valueOf(roundDouble(aAmount - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")) - aComm));
                } else {
                    finalAmount = String.valueOf(roundDouble(aAmount - aComm));
                }
            } else {
                if (isWalletChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""))));
                } else {
                    finalAmount = enteredAmount;
                }
            }
            if (isRefundChecked) {
                finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(billFetchModel.getRefundIncome())));
            }
            makeFinalAmountZero(" reward");
            payBillBtn.setText(String.format("Pay ₹%s through %s", finalAmount, CommonUtils.getPaymentName(paymentType)));
        });
        // Refund checkbox listener. The base amount is built from the wallet and points states in
        // both branches, and refund income is subtracted only when the box is now checked. The
        // clamp is tagged " refund", and payBillThruWalletApiCall relies on that tag.
        rAmountCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean isWalletChecked = walletCheckbox.isChecked();
            boolean isRewardChecked = rPointsCheckbox.isChecked();
            String aBillAmount = billAmountView.getText().toString();
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
            double aAmount = Double.parseDouble(enteredAmount);
            double aComm = Double.parseDouble(commission) / 100 * aAmount;
            if (isChecked) {
                if (isWalletChecked && isRewardChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")) - aComm));
                } else if (isRewardChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - aComm));
                } else if (isWalletChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""))));
                } else {
                    finalAmount = enteredAmount;
                }
                // Example: bill 250, no other reductions, refund income 300: 250 - 300 = -50, so
                // finalAmount becomes "0" and the overshoot "50" is kept.
                finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(billFetchModel.getRefundIncome())));
            } else {
                if (isWalletChecked && isRewardChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", "")) - aComm));
                } else if (isRewardChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - aComm));
                } else if (isWalletChecked) {
                    finalAmount = String.valueOf(roundDouble(aAmount - Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""))));
                } else {
                    finalAmount = enteredAmount;
                }
            }
            makeFinalAmountZero(" refund");
            payBillBtn.setText(String.format("Pay ₹%s through %s", finalAmount, CommonUtils.getPaymentName(paymentType)));
        });
        // Fills the views and sets finalAmount to the bill amount before the user can act. The
        // controller listener is then registered so payment results reach this fragment.
        bindData();
        PayElectricityBillController.getInstance().setPayElectricityBillControllerListener(this);
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        PayElectricityBillController.getInstance().removePayElectricityBillControllerListener(this);
        // The Paytm listener is registered only once a checksum is requested, in
        // getCheckSumApiCall; it is removed here along with the bill payment listener.
        PaytmController.getInstance().removePaytmControllerListener(this);
        super.onDestroyView();
    }

    /**
     * Handles the four payment-method tiles: each case sets paymentType, highlights its tile,
     * unchecks the wallet checkbox and rebuilds finalAmount from the points and refund checkboxes.
     * If the wallet box was checked, setChecked(false) fires its listener first, and the case then
     * overwrites finalAmount and the button text.
     */
    @OnClick({R.id.select_pg_layout, R.id.select_refund_layout, R.id.select_e_wallet_layout, R.id.select_wallet_layout})
    void onSelectPaymentTypeClick(View view) {
        String aBillAmount = billAmountView.getText().toString();
        enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
        double aAmount = Double.parseDouble(enteredAmount);
        // The balance is parsed before the switch because only the gateway case needs it, to
        // decide whether to show the wallet checkbox.
        double walletBal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
        double aComm = Double.parseDouble(commission) / 100 * aAmount;
        switch (view.getId()) {
            case R.id.select_e_wallet_layout:
                paymentType = 4;
                selectWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectPgLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectRefundLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_selected));
                selectPgImgView.setImageResource(R.drawable.success_circle);
                selectRefundImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.ic_tick_2);
                selectWalletImgView.setImageResource(R.drawable.success_circle);
                // Paying from the E-Wallet hides the option of also using the commission wallet
                // balance.
                walletCheckbox.setVisibility(View.GONE);
                walletCheckbox.setChecked(false);
                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble((aAmount - aComm)));
                } else {
                    finalAmount = enteredAmount;
                }
                if (rAmountCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(billFetchModel.getRefundIncome())));
                }
                makeFinalAmountZero(deductType);
                payBillBtn.setText(String.format("Pay ₹%s through E-Wallet", finalAmount));
                break;
            case R.id.select_pg_layout:
                paymentType = 2;
                selectPgLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_selected));
                selectWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectRefundLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectPgImgView.setImageResource(R.drawable.ic_tick_2);
                selectWalletImgView.setImageResource(R.drawable.success_circle);
                selectRefundImgView.setImageResource(R.drawable.success_circle);
                walletCheckbox.setChecked(false);
                // The wallet checkbox is offered with the gateway only when the commission balance
                // does not exceed the amount, so it can only cover part of it. With a balance of
                // 1200 on a 1000 bill it stays hidden; with 800 it is shown.
                if (walletBal > aAmount) {
                    walletCheckbox.setVisibility(View.GONE);
                } else {
                    walletCheckbox.setVisibility(View.VISIBLE);
                }
                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble((aAmount - aComm)));
                    payBillBtn.setText(String.format("Pay ₹%s through Online Payments", finalAmount));
                } else {
                    finalAmount = enteredAmount;
                    payBillBtn.setText(String.format("Pay ₹%s through Online Payments", finalAmount));
                }
                if (rAmountCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(billFetchModel.getRefundIncome())));
                }
                makeFinalAmountZero(deductType);
                break;
            case R.id.select_wallet_layout:
                // Paying from the commission wallet itself hides the option of also reducing by
                // that balance.
                paymentType = 1;
                selectWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_selected));
                selectPgLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectRefundLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectPgImgView.setImageResource(R.drawable.success_circle);
                selectRefundImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.success_circle);
                selectWalletImgView.setImageResource(R.drawable.ic_tick_2);
                walletCheckbox.setVisibility(View.GONE);
                walletCheckbox.setChecked(false);
                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble((aAmount - aComm)));
                } else {
                    finalAmount = enteredAmount;
                }
                if (rAmountCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble(Double.parseDouble(finalAmount) - Double.parseDouble(billFetchModel.getRefundIncome())));
                }
                makeFinalAmountZero(deductType);
                payBillBtn.setText(String.format("Pay ₹%s through Commission Wallet", finalAmount));
                break;
            case R.id.select_refund_layout:
                // Refund income is the payment source here, so the refund checkbox is not
                // subtracted and no clamp runs. deductType and minusFinalAmount keep their
                // previous values.
                paymentType = 3;
                selectRefundLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_selected));
                selectWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectPgLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectEWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_stroke_bg_un_selected));
                selectRefundImgView.setImageResource(R.drawable.ic_tick_2);
                selectWalletImgView.setImageResource(R.drawable.success_circle);
                selectPgImgView.setImageResource(R.drawable.success_circle);
                selectEWalletImgView.setImageResource(R.drawable.success_circle);
                walletCheckbox.setChecked(false);
                if (rPointsCheckbox.isChecked()) {
                    finalAmount = String.valueOf(roundDouble((aAmount - aComm)));
                } else {
                    finalAmount = enteredAmount;
                }
                payBillBtn.setText(String.format("Pay ₹%s through Refund Income", finalAmount));
                break;
        }
    }

    /**
     * Rebuilds the payable amount and button text without refund income. Type 1 applies only the
     * points discount; every other type combines the wallet and points states. Empty amount text
     * is read as "0".
     */
    private void updateFinalAmount() {
        boolean isWalletChecked = walletCheckbox.isChecked();
        boolean isRewardChecked = rPointsCheckbox.isChecked();
        String aBillAmount = billAmountView.getText().toString().isEmpty() ? "0" : billAmountView.getText().toString();
        enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
        double aAmount = Double.parseDouble(enteredAmount);
        double walletBal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
        double aComm = Double.parseDouble(commission) / 100 * aAmount;
        if (paymentType == 1) {
            if (isRewardChecked) {
                finalAmount = String.valueOf(roundDouble((aAmount - aComm)));
                payBillBtn.setText(String.format("Pay ₹%s through VPay Wallet", roundDouble(aAmount - aComm)));

            } else {
                finalAmount = enteredAmount;
                payBillBtn.setText(String.format("Pay ₹%s through VPay Wallet", finalAmount));
            }
        } else {
            if (isWalletChecked) {
                if (isRewardChecked) {
                    finalAmount = String.valueOf(roundDouble((aAmount - walletBal - aComm)));
                    payBillBtn.setText(String.format("Pay ₹%s through Online Payments", roundDouble(aAmount - walletBal - aComm)));
                } else {
                    payBillBtn.setText(String.format("Pay ₹%s through Online Payments", roundDouble(aAmount - walletBal)));
                }
            } else {
                if (isRewardChecked) {
                    finalAmount = String.valueOf(roundDouble((aAmount - aComm)));
                    payBillBtn.setText(String.format("Pay ₹%s through Online Payments", roundDouble(aAmount - aComm)));
                } else {
                    finalAmount = String.valueOf(roundDouble(aAmount));
                    payBillBtn.setText(String.format("Pay ₹%s through Online Payments", roundDouble(aAmount)));
                }
            }
        }

    }

    /**
     * Validates the entered amount and starts the payment for the current paymentType, using the
     * finalAmount left by the last recompute rather than working it out again. Empty text sets an
     * error on the amount view and nothing else happens.
     */
    @OnClick({R.id.pay_bill_btn})
    void onBillPayClick(View view) {
        String aBillAmount = billAmountView.getText().toString();
        if (aBillAmount.isEmpty()) {
            billAmountView.setError("Please enter some bill amount");
        } else {
            enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
            double aAmount = Double.parseDouble(enteredAmount);
            final double eWalletBal = Double.parseDouble(userBalanceModel.geteWalletBalance().replace(",", ""));
            // The lower bound is the integer part of the fetched bill, so with a bill of "1234.56"
            // an amount of 1234 passes and 1200 is rejected. The upper bound is the provider
            // maximum parsed in bindData.
            if (aAmount < Double.parseDouble(neglectTrailingValues(billAmount))) {
                billAmountView.setError("The bill amount must be greater than ₹" + neglectTrailingValues(billAmount));
            } else if (aAmount > Double.parseDouble(maxAmount)) {
                billAmountView.setError("The bill amount must be less than ₹" + maxAmount);
            } else {
                billAmountView.setError(null);
                aAmount = Double.parseDouble(enteredAmount);
                final double walletBal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
                if (paymentType == 2) {
                    // When the reductions already cover the bill, finalAmount is "0" after
                    // clamping and the gateway would have nothing to charge, so the user is told
                    // to pick another method instead.
                    if (Double.parseDouble(finalAmount) <= 0) {
                        ToastUtils.showShortToast(requireActivity(), "Switch payment type to VPay Wallet");
                    } else {
                        getCheckSumApiCall();
                    }
                } else if (paymentType == 3) {
                    // Refund income payment skips any balance check here; bindData shows that tile
                    // only when refund income is at least the bill amount.
                    payBillThruWalletApiCall();
                } else if (paymentType == 1) {
                    // The commission balance is compared with the rounded finalAmount; a shortfall
                    // opens the low balance dialog with both values as displayed strings.
                    if (walletBal < CommonUtils.roundDouble(Double.parseDouble(finalAmount))) {
                        showLowBalanceAlert(finalAmount, userBalanceModel.getInrBalance());
                    } else {
                        payBillThruWalletApiCall();
                    }
                } else if (paymentType == 4) {
                    if (eWalletBal < CommonUtils.roundDouble(Double.parseDouble(finalAmount))) {
                        showLowBalanceAlert(finalAmount, userBalanceModel.geteWalletBalance());
                    } else {
                        payBillThruWalletApiCall();
                    }
                }
            }
        }
    }

    /**
     * Shows the TPIN dialog as a child fragment and registers this fragment to receive
     * onTpinSuccess.
     */
    private void openTpinVerification() {
        TpinAuthentication_Dialog tpinAuthentication_dialog = new TpinAuthentication_Dialog();
        tpinAuthentication_dialog.show(getChildFragmentManager(), tpinAuthentication_dialog.getTag());
        tpinAuthentication_dialog.setTpinAuth_listener(this);
    }

    /**
     * Low balance dialog with no title, a transparent window background and a full-width slide-in
     * animation. A touch outside does not close it; the okay button dismisses it.
     */
    private void showLowBalanceAlert(String aAmount, String walletBal) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.LayoutInflater inflater2 = LayoutInflater.from(requireContext());
        View dialogView = inflater2.inflate(R.layout.alert_low_balance, null);
        dialog.setContentView(dialogView);
        View okayBtn = dialogView.findViewById(R.id.alert_low_balance_okay_btn);
        okayBtn.setOnClickListener(v -> dialog.dismiss());
        TextView infoView = dialogView.findViewById(R.id.alert_low_balance_info_view);
        infoView.setText(String.format("Sorry!! the bill amount ₹ %s was exceeding your current wallet amount ₹ %s. Please earn more wallet balance and get back", aAmount, walletBal));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    /**
     * Cuts everything from the first dot onward without rounding: "1234.56" becomes "1234"; a
     * value with no dot is returned as it is.
     */
    private String neglectTrailingValues(String amount) {
        if (amount.contains("."))
            return amount.split("\\.")[0];
        else
            return amount;
    }

    /**
     * Strips trailing zeros, then a dangling dot, only when the value has a decimal point:
     * "12.500" becomes "12.5", "12.00" becomes "12", and "1200" is left alone.
     */
    private String removeTrailingZeroes(String amount) {
        if (amount.contains(".")) {
            String numberAfterRemoveLeadingZeros = amount.replaceAll("0*$", "");
            return numberAfterRemoveLeadingZeros.replaceAll("\\.$", "");
        } else
            return amount;
    }

    /**
     * Fills the screen from the bill and provider models and decides which reduction options
     * appear. It must run after binding, and it resets finalAmount to match the initial E-Wallet
     * button text.
     */
    private void bindData() {
        placeHolderView.setText(utilityProviderModel.getPlaceHolder());
        serviceNumView.setText(serviceNumber);
        customerNameView.setText(billName);
        billAmountView.setText(billAmount);
        String amountRange = utilityProviderModel.getAmountRange();
        // The range must contain a "-" with text on both sides, for example "10 - 5000"; otherwise
        // index 1 is out of bounds.
        String[] splitAmount = amountRange.split("-");
        minAmount = splitAmount[0].trim();
        maxAmount = splitAmount[1].trim();
        billPriceInfoView.setText(String.format("The bill amount must lie between ₹%s and  ₹%s", neglectTrailingValues(billAmount), maxAmount));
        utilityImgView.setImageResource(utilityImage);
        serviceNumInfoView.setText(String.format("Note : Please cross check your bill details for the given %s and click on payBill", utilityProviderModel.getPlaceHolder()));
        if (Double.parseDouble(commission) > 0) {
            // The points discount on the whole bill. Points are offered only when they can cover
            // it: bill 1000 at commission 2 costs 20 points, so 25 points show the option and 15
            // hide it.
            double rCharge = roundDouble(Double.parseDouble(billAmount)) * (Double.parseDouble(commission) / 100);
            if (Double.parseDouble(rewardPoints) > 0) {
                if (rCharge <= Double.parseDouble(rewardPoints)) {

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
        // The refund income tile is shown only when the refund income covers the whole bill;
        // otherwise only the partial refund checkbox can be used.
        if (Double.parseDouble(billFetchModel.getRefundIncome()) >= Double.parseDouble(billAmount)) {
            selectRefundLayout.setVisibility(View.VISIBLE);
            rAmountLayout.setVisibility(View.GONE);
        } else {
            selectRefundLayout.setVisibility(View.GONE);
            rAmountLayout.setVisibility(View.VISIBLE);
        }
        // This check runs second, so the refund checkbox row depends only on refund income being
        // above zero. With refund 1500 on a 1000 bill, both the tile and the checkbox row are
        // shown.
        if (Double.parseDouble(billFetchModel.getRefundIncome()) > 0) {
            rAmountLayout.setVisibility(View.VISIBLE);
        } else {
            rAmountLayout.setVisibility(View.GONE);
        }

        rPointsView.setText(String.format("Reward Points : %s", rewardPoints));
        rAmountView.setText(String.format("Refund Income : %s", billFetchModel.getRefundIncome()));
        rPointsCheckbox.setText(String.format("Use Rewards points to get %s%% off on total bill", commission));
        walletCheckbox.setText(String.format("Use ₹%s Commission Wallet balance", userBalanceModel.getInrBalance()));
        evnBalView.setText(String.format("Commission Wallet(₹%s)", userBalanceModel.getInrBalance()));
        eBalView.setText(String.format("E-Wallet(₹%s)", userBalanceModel.geteWalletBalance()));
        payBillBtn.setText(String.format("Pay ₹%s through E-Wallet", billAmount));
        rAmountTextView.setText(String.format("Refund Income(₹%s)", billFetchModel.getRefundIncome()));
        finalAmount = billAmount;
    }

    @OnClick({R.id.back_layout})
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }


    /**
     * A wallet payment succeeded: the loading dialog from payBillThruWalletApiCall is hidden
     * before the success dialog appears.
     */
    @Override
    public void onPayElectricityBillSuccess(String message) {
        customLoadingDialog.hideDialog();
        showPaymentSuccessAlert();
    }

    /**
     * The success dialog cannot be cancelled. Its okay button starts Main_Activity with NEW_TASK
     * and CLEAR_TASK, which drops the whole back stack including this screen.
     */
    private void showPaymentSuccessAlert() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.LayoutInflater inflater2 = LayoutInflater.from(requireContext());
        View dialogView = inflater2.inflate(R.layout.alert_bill_pay_success, null);
        dialog.setContentView(dialogView);
        View okayBtn = dialogView.findViewById(R.id.alert_bill_success_okay_btn);
        okayBtn.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(requireContext(), Main_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();

    }

    /**
     * Shows the server message and leaves the screen. The dismiss listener calls back on any
     * dismissal, and getActivity is checked there because the dialog can be dismissed after the
     * fragment has detached.
     */
    @Override
    public void onPayElectricityBillFailure(String message) {
        customLoadingDialog.hideDialog();
        new AlertDialog.Builder(requireContext())
                .setTitle(requireActivity().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                    requireActivity().onBackPressed();
                })
                .setOnDismissListener(dialog -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }).create().show();
    }

    /**
     * The online-payment variant of the success callback, answering payBillThruOnlineApiCall, with
     * the same dialog flow.
     */
    @Override
    public void onPayElectricityBillThruPaymentSuccess(String message) {
        customLoadingDialog.hideDialog();
        showPaymentSuccessAlert();
    }

    /**
     * The online-payment variant of the failure callback; it leaves the screen the same way as the
     * wallet failure.
     */
    @Override
    public void onPayElectricityBillThruPaymentFailure(String message) {
        customLoadingDialog.hideDialog();
        new AlertDialog.Builder(requireContext())
                .setTitle(requireActivity().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                    requireActivity().onBackPressed();
                })
                .setOnDismissListener(dialog -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }).create().show();
    }

    /**
     * After TPIN entry, the commission wallet type goes straight to the wallet payment call and
     * every other type starts the gateway checksum step. A false result does nothing.
     */
    @Override
    public void onTpinSuccess(boolean isSuccess) {
        if (isSuccess) {
            if (paymentType == 1) {
                payBillThruWalletApiCall();
            } else {
                getCheckSumApiCall();
            }
        }
    }


    /**
     * Builds the request for every non-gateway method and shows the loading dialog until a
     * PayElectricityBillController callback hides it. The amounts are rebuilt from the view, while
     * e_wallet and the refund overshoot come from the last recompute.
     */
    private void payBillThruWalletApiCall() {
        String aBillAmount = billAmountView.getText().toString().isEmpty() ? "0" : billAmountView.getText().toString();
        enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
        double aAmount = Double.parseDouble(enteredAmount);
        double aComm = Double.parseDouble(commission) / 100 * aAmount;
        Map<String, String> payBillParams = new HashMap<>();
        payBillParams.put("user_id", Preference.getInstance().getUserId(requireActivity()));
        payBillParams.put("code", utilityProviderModel.getCode());
        payBillParams.put("service_no", serviceNumber);
        payBillParams.put("bill_amount", enteredAmount);
        payBillParams.put("payment_type", utilityName);
        // Rewards carries the rounded discount value, not a point count: 20 for a 1000 bill at
        // commission 2.
        payBillParams.put("rewards", rPointsCheckbox.isChecked() ? String.valueOf(roundDouble(aComm)) : "0");
        if (paymentType == 3) {
            // For the refund income method, the refund drawn is the amount minus the points
            // discount: 1000 - 20 gives "980.0", because String.valueOf on a double keeps the
            // decimal part.
            payBillParams.put("refund_income", rPointsCheckbox.isChecked() ? String.valueOf(Double.parseDouble(enteredAmount) - roundDouble(aComm)) : enteredAmount);
        } else {
            // With the refund checkbox checked, and the last clamp coming from that checkbox with
            // an overshoot, only the refund actually used is sent: refund 300, bill 250, overshoot
            // 50 gives 300 - 50 = 250.0. Otherwise the full refund income is sent, or "0" when the
            // box is unchecked.
            payBillParams.put("refund_income", rAmountCheckbox.isChecked() ? deductType.equalsIgnoreCase(" refund") && minusFinalAmount != null ? String.valueOf(Double.parseDouble(billFetchModel.getRefundIncome()) - Double.parseDouble(minusFinalAmount)) : billFetchModel.getRefundIncome() : "0");
        }
        // Only the E-Wallet method sends the amount to take from the E-Wallet; every other method
        // sends "0".
        if (paymentType == 4) {
            payBillParams.put("e_wallet", finalAmount);
        } else {
            payBillParams.put("e_wallet", "0");
        }
        Log.d("TAG", "payBillApiCall: " + payBillParams);
        customLoadingDialog.showDialog();
        PayElectricityBillController.getInstance().payElectricityBillApiCall(payBillParams);
    }

    /**
     * Reports a completed gateway payment with both transaction ids. pg_amount is the finalAmount
     * that was charged, and wallet_amount is the whole rounded commission balance when that
     * checkbox is checked.
     */
    private void payBillThruOnlineApiCall(String appTxnId, String pgTxnId) {
        String aBillAmount = billAmountView.getText().toString().isEmpty() ? "0" : billAmountView.getText().toString();
        enteredAmount = String.valueOf(roundDouble(Double.parseDouble(aBillAmount)));
        double aAmount = Double.parseDouble(enteredAmount);
        double walletBal = Double.parseDouble(userBalanceModel.getInrBalance().replace(",", ""));
        double aComm = Double.parseDouble(commission) / 100 * aAmount;
        Map<String, String> payBillParams = new HashMap<>();
        payBillParams.put("user_id", Preference.getInstance().getUserId(requireActivity()));
        payBillParams.put("code", utilityProviderModel.getCode());
        payBillParams.put("app_txn_id", appTxnId);
        payBillParams.put("pg_txn_id", pgTxnId);
        payBillParams.put("service_no", serviceNumber);
        payBillParams.put("bill_amount", enteredAmount);
        payBillParams.put("pg_amount", finalAmount);
        payBillParams.put("rewards", rPointsCheckbox.isChecked() ? String.valueOf(roundDouble(aComm)) : "0");
        payBillParams.put("wallet_amount", walletCheckbox.isChecked() ? String.valueOf(roundDouble(walletBal)) : "0");
        payBillParams.put("refund_income", rAmountCheckbox.isChecked() ? billFetchModel.getRefundIncome() : "0");
        payBillParams.put("payment_type", utilityName);
        Log.d("TAG", "payBillThruOnlineApiCall: " + payBillParams);
        customLoadingDialog.showDialog();
        PayElectricityBillController.getInstance().payBillThruOnlineApiCall(payBillParams);
    }

    /**
     * Starts the PayActivity gateway screen for finalAmount with a fresh order id and the current
     * date. Request code 6001 lets onActivityResult recognise its result.
     */
    private void openPG() {
        Intent intent = new Intent(requireActivity(), PayActivity.class);
        intent.putExtra("merchantId", "YOUR_ATOM_MERCHANT_ID");
        intent.putExtra("txnscamt", "0");
        intent.putExtra("loginid", "YOUR_ATOM_MERCHANT_ID"); //same as merchant id
        intent.putExtra("password", "YOUR_ATOM_PASSWORD");
        intent.putExtra("prodid", "ACHA");
        intent.putExtra("txncurr", "INR");
        intent.putExtra("clientcode", CommonUtils.encodeBase64("007"));
        intent.putExtra("custacc", "YOUR_ACCOUNT_NUMBER");
        intent.putExtra("channelid", "INT");
        intent.putExtra("amt", finalAmount); // Amount
        intent.putExtra("txnid", String.valueOf(CommonUtils.generateOrderId()));
        intent.putExtra("date", DateUtils.getDate());
        intent.putExtra("signature_request", "YOUR_SIGNATURE_REQUEST_KEY");
        intent.putExtra("signature_response", "YOUR_SIGNATURE_RESPONSE_KEY");
        intent.putExtra("discriminator", "All");
        intent.putExtra("isLive", true);
        startActivityForResult(intent, 6001);
    }

    /**
     * Handles only results for request code 6001. Result code 1 with data carries parallel key and
     * value arrays; result code 0 means the user cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("RESULTCODE--->" + resultCode);
        System.out.println("REQUESTCODE--->" + requestCode);

        if (requestCode == 6001 && resultCode == 1 && data != null) {
            System.out.println("---------INSIDE-------");
            String aResult = data.getStringExtra("status");
            String[] resKey = data.getStringArrayExtra("responseKeyArray");
            String[] resValue = data.getStringArrayExtra("responseValueArray");
            if (resKey != null && resValue != null) {
                // Each field is found by looking up the key's position in the key array and
                // reading the value array at that same position, so both arrays must be in the
                // same order.
                int result = CommonUtils.getResValuePosition("f_code", resKey);
                String status = resValue[result];
                // Only an f_code of "success_00" counts as paid; then mer_txn becomes the app
                // transaction id and mmp_txn the gateway id for payBillThruOnlineApiCall. Any
                // other status shows the returned status text.
                if (status.equalsIgnoreCase("success_00")) {
                    int appId = CommonUtils.getResValuePosition("mer_txn", resKey);
                    String appTxnId = resValue[appId];
                    int mmpId = CommonUtils.getResValuePosition("mmp_txn", resKey);
                    String pgTxnId = resValue[mmpId];
                    payBillThruOnlineApiCall(appTxnId, pgTxnId);
                } else {
                    ToastUtils.showShortToast(requireActivity(), aResult);
                }
            } else {
                ToastUtils.showShortToast(requireActivity(), "Something went wrong,please try again");
            }
            System.out.println("RECEIVED BACK--->" + aResult);
        } else if (requestCode == 6001 && resultCode == 0) {
            ToastUtils.showShortToast(requireActivity(), "Payment Cancelled");
        }
    }

    /**
     * First step of a Paytm payment: builds the order parameters with a new random order id and
     * asks PaytmController for a checksum over them. This fragment is registered to receive
     * onPaytmSuccessResponse or onPaytmFailureResponse, and loadingDialog stays up until one
     * arrives.
     */
    private void getCheckSumApiCall() {
        loadingDialog.showDialog();
        uniqueOrderId = UUID.randomUUID().toString();
        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + uniqueOrderId;
        Map<String, String> mPayParams = new HashMap<>();
        mPayParams.put("MID", "YOUR_PAYTM_MID");
        mPayParams.put("ORDER_ID", uniqueOrderId);
        mPayParams.put("CUST_ID", Preference.getInstance().getUserId(requireActivity()));
        mPayParams.put("INDUSTRY_TYPE_ID", "Retail");
        mPayParams.put("CHANNEL_ID", "WAP");
        mPayParams.put("TXN_AMOUNT", finalAmount);
        mPayParams.put("WEBSITE", "DEFAULT");
        mPayParams.put("CALLBACK_URL", callBackUrl);
        PaytmController.getInstance().getChecksumHashApiCall(mPayParams);
        PaytmController.getInstance().setPaytmControllerListener(this);
    }

    // Clamps a negative payable amount to zero and keeps the excess deduction
    private void makeFinalAmountZero(String type) {
        // The tag is stored even when no clamp happens, and a non-negative result clears the
        // overshoot. Example: "-220.0" becomes finalAmount "0" with minusFinalAmount "220.0".
        deductType = type;
        if (Double.parseDouble(finalAmount) < 0) {
            minusFinalAmount = finalAmount.replace("-", "");
            this.finalAmount = "0";
        } else {
            minusFinalAmount = null;
        }
    }

    /**
     * The checksum returned for the parameters sent in getCheckSumApiCall goes straight into
     * building the order.
     */
    @Override
    public void onPaytmSuccessResponse(String checksumHash) {
        initializePaytmPayment(checksumHash);
    }

    /**
     * On a failed checksum request the loading dialog is hidden and the message is shown; no
     * payment starts.
     */
    @Override
    public void onPaytmFailureResponse(String message) {
        loadingDialog.hideDialog();
        ToastUtils.showShortToast(requireActivity(), message);
    }

    /**
     * Second step of a Paytm payment: rebuilds the same parameters sent for the checksum, with the
     * same order id and finalAmount, adds CHECKSUMHASH, and starts the transaction on the
     * production service. Results come back through the PaytmPaymentTransactionCallback methods
     * below.
     */
    private void initializePaytmPayment(String checkSumHash) {
        loadingDialog.hideDialog();

        PaytmPGService Service = PaytmPGService.getProductionService();

        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + uniqueOrderId;

        HashMap<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", uniqueOrderId);
        paramMap.put("CUST_ID", Preference.getInstance().getUserId(requireActivity()));
        paramMap.put("INDUSTRY_TYPE_ID", "Retail");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", finalAmount);
        paramMap.put("WEBSITE", "DEFAULT");
        paramMap.put("CALLBACK_URL", callBackUrl);
        paramMap.put("CHECKSUMHASH", checkSumHash);

        Log.d("paytmMap", "" + paramMap.toString());


        PaytmOrder Order = new PaytmOrder(paramMap);

        //intializing the paytm service
        Service.initialize(Order, null);

        //finally starting the payment transaction
        Service.startPaymentTransaction(requireActivity(), true, true, this);
    }

    /**
     * The final step of a Paytm payment. TXN_SUCCESS reports the bill with ORDERID as the app
     * transaction id and TXNID as the gateway id; TXN_FAILURE shows a toast; any other status is
     * ignored.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.d("PaytmResponse", "onTransactionResponse: " + bundle.toString());
        bundle.getString("RESPMSG");
        String responseStatus = bundle.getString("STATUS");
        String pgTxnId = bundle.getString("TXNID");
        String appTxnId = bundle.getString("ORDERID");
        if (responseStatus.equalsIgnoreCase("TXN_FAILURE")) {
            Toast.makeText(requireActivity(), "Transaction Failed", Toast.LENGTH_SHORT).show();
        } else if (responseStatus.equalsIgnoreCase("TXN_SUCCESS")) {
            payBillThruOnlineApiCall(appTxnId, pgTxnId);
        }
    }

    /**
     * This and the following SDK error callbacks only log. The screen stays as it is, and
     * loadingDialog was already hidden before the transaction started.
     */
    @Override
    public void networkNotAvailable() {
        Log.d("paymentError", "Network Error");
    }

    @Override
    public void onErrorProceed(String error) {
        Log.d("paymentError", "onErrorProceed: " + error);
    }

    @Override
    public void clientAuthenticationFailed(String error) {
        Log.d("paymentError", "onErrorProceed: " + error);
    }

    @Override
    public void someUIErrorOccurred(String error) {
        Log.d("paymentError", "onErrorProceed: " + error);
    }

    @Override
    public void onErrorLoadingWebPage(int i, String error, String s1) {
        Log.d("paymentError", "onErrorProceed: " + error);
    }

    /**
     * Cancelling from the gateway screen with back is only logged; finalAmount and the selections
     * stay as they were, so the user can pay again.
     */
    @Override
    public void onBackPressedCancelTransaction() {
        Log.d("paymentError", "Manually Cancelled");
    }

    @Override
    public void onTransactionCancel(String error, Bundle bundle) {
        // An explicit cancel is also only logged; no bill payment call is made.
        Log.d("paymentError", "onErrorProceed: " + error);
    }


}

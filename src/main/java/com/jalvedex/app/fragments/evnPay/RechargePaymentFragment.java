/*
 * Runs the final payment step of a recharge: it works out how much of the amount rewards, the
 * commission wallet and refund income cover, and charges the rest to the chosen source. The
 * arguments read in onCreate fix the amount and the reward, commission and refund values for this
 * number. Wallet balances come from the previous screen or from a UserBalanceController call, and
 * every payment action waits until they are known. Each checkbox toggle or source tap reruns
 * updateFinalAmount, whose rewardsUsed, walletUsed, refundUsed and finalAmount fields feed the
 * request builders. Wallet-type sources go straight to rechargeApiCallThruWallet. Online payment
 * first fetches a checksum, runs the Paytm transaction, and on success reports it through
 * rechargeApiCallThruOnline, with results coming back through the singleton controllers' listener
 * callbacks.
 */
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.PaytmController;
import com.jalvedex.app.Controllers.evnpay.RechargePaymentController;
import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.ValidateMobileNumberModel;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import static com.jalvedex.app.utils.CommonUtils.getPaymentName;
import static com.jalvedex.app.utils.CommonUtils.roundDouble;
import static com.jalvedex.app.utils.ToastUtils.showShortToast;

/**
 * Last step of a mobile or DTH recharge: the payment source, the reward points and refund income
 * to use, then recharge_service for the wallets or Paytm and recharge_payment_gateway online.
 */
public class RechargePaymentFragment extends Fragment implements RechargePaymentController.RechargePaymentControllerListener,
        UserBalanceController.UserBalanceControllerListener,
        PaytmController.PaytmControllerListener,
        PaytmPaymentTransactionCallback {

    /**
     * ButterKnife fills these fields in onViewCreated, so they must not be touched from onCreate.
     */
    @BindView(R.id.recharge_payment_number_view) TextView phoneNumView;
    @BindView(R.id.recharge_payment_operator_view) TextView selectedOperatorView;
    @BindView(R.id.recharge_payment_amount) TextView amountView;
    @BindView(R.id.recharge_select_refund_view) TextView rAmountTextView;
    @BindView(R.id.recharge_bill_pay_reward_points_view) TextView rPointsView;
    @BindView(R.id.recharge_bill_pay_refund_amount_view) TextView rAmountView;
    @BindView(R.id.recharge_select_wallet_evn_bal_view) TextView evnBalView;
    @BindView(R.id.recharge_select_e_wallet_evn_bal_view) TextView eBalView;
    @BindView(R.id.recharge_btn) TextView rechargeBtn;

    @BindView(R.id.recharge_select_wallet_layout) RelativeLayout selectWalletLayout;
    @BindView(R.id.recharge_select_e_wallet_layout) RelativeLayout selectEWalletLayout;
    @BindView(R.id.recharge_select_pg_layout) RelativeLayout selectPgLayout;
    @BindView(R.id.recharge_select_refund_layout) RelativeLayout selectRefundLayout;

    @BindView(R.id.recharge_select_wallet_img_view) ImageView selectWalletImgView;
    @BindView(R.id.recharge_select_e_wallet_img_view) ImageView selectEWalletImgView;
    @BindView(R.id.recharge_select_pg_img_view) ImageView selectPgImgView;
    @BindView(R.id.recharge_select_refund_img_view) ImageView selectRefundImgView;

    @BindView(R.id.recharge_wallet_bal_check_box) CheckBox walletCheckbox;
    @BindView(R.id.recharge_reward_points_check_box) CheckBox rPointsCheckbox;
    @BindView(R.id.recharge_refund_amount_check_box) CheckBox rAmountCheckbox;

    @BindView(R.id.recharge_bill_pay_rewards_layout) LinearLayout rPointsLayout;
    @BindView(R.id.recharge_bill_pay_refund_layout) LinearLayout rAmountLayout;

    /**
     * Null when the previous screen had no balance yet; it is then fetched here.
     */
    private UserBalanceModel userBalanceModel;
    /**
     * Read without a null check in onCreate and onViewCreated, so the arguments must carry it.
     */
    private ValidateMobileNumberModel validateMobileNumberModel;
    private String mobileNumber;
    /**
     * Parsed and rounded once in onCreate from the AMOUNT argument; every later calculation starts
     * from this value.
     */
    private double rechargeAmount;
    /**
     * Percentage of the amount that reward points can pay.
     */
    private double commission;
    /**
     * Balances parsed from the validation model, where blank or missing text counts as 0.
     */
    private double rewardPoints;
    private double refundIncome;
    /**
     * The breakdown is written only by updateFinalAmount and read when request params are built,
     * so requests carry the last recalculation.
     */
    private double rewardsUsed;
    private double walletUsed;
    private double refundUsed;
    /**
     * What is left to pay from the selected source after rewards, commission wallet and refund.
     */
    private double finalAmount;
    /**
     * Shown while a checksum or recharge request runs, and hidden by the matching success or
     * failure callback.
     */
    private CustomLoadingDialog customLoadingDialog;
    /**
     * A fresh UUID for each online attempt; it serves as ORDER_ID and in the callback URL for both
     * the checksum request and the transaction.
     */
    private String uniqueOrderId;

    /**
     * 1 - Commission Wallet
     * 2 - Online Payment Gateway
     * 3 - Refund Income
     * 4 - E-Wallet
     */
    private int paymentType = 4;

    public RechargePaymentFragment() {
        // Required empty public constructor
    }

    /**
     * userBalanceModel may be null, and amount is plain text that may contain thousands
     * separators.
     */
    public static RechargePaymentFragment newInstance(UserBalanceModel userBalanceModel,
                                                      ValidateMobileNumberModel validateMobileNumberModel,
                                                      String mobileNumber, String amount) {
        RechargePaymentFragment fragment = new RechargePaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(Constants.USER_BAL_MODEL, userBalanceModel);
        args.putParcelable(Constants.VALIDATE_MOBILE_MODEL, validateMobileNumberModel);
        args.putString(Constants.MOBILE_NUMBER, mobileNumber);
        args.putString(Constants.AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userBalanceModel = getArguments().getParcelable(Constants.USER_BAL_MODEL);
            validateMobileNumberModel = getArguments().getParcelable(Constants.VALIDATE_MOBILE_MODEL);
            mobileNumber = getArguments().getString(Constants.MOBILE_NUMBER);
            // For example, "1,250" parses to 1250.0 before roundDouble is applied.
            rechargeAmount = roundDouble(amountOf(getArguments().getString(Constants.AMOUNT)));
            // commission is a percentage, so "5" means the rewards can cover 5% of the amount.
            commission = amountOf(validateMobileNumberModel.getCommission());
            rewardPoints = amountOf(validateMobileNumberModel.getRewardPoints());
            refundIncome = amountOf(validateMobileNumberModel.getRefundIncome());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        customLoadingDialog = new CustomLoadingDialog(requireContext());

        RechargePaymentController.getInstance().setRechargePaymentControllerListener(this);

        // Any toggle recomputes the breakdown and the button label immediately.
        walletCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> updateFinalAmount());
        rPointsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> updateFinalAmount());
        rAmountCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> updateFinalAmount());

        phoneNumView.setText(mobileNumber);
        // The label shows the operator alone when the state is null or empty, and "operator -
        // state" otherwise.
        if (validateMobileNumberModel.getState() == null || validateMobileNumberModel.getState().isEmpty()) {
            selectedOperatorView.setText(validateMobileNumberModel.getOperator());
        } else {
            selectedOperatorView.setText(String.format("%s - %s", validateMobileNumberModel.getOperator(), validateMobileNumberModel.getState()));
        }
        // rechargeAmount is a double, so 199 is shown as "199.0".
        amountView.setText(String.format("Recharge Amount : \u20b9%s", rechargeAmount));
        // Paints the default E-Wallet selection before the balances are known.
        showSelectedPaymentType();

        // With no balance passed in, it is fetched here and bound in onUserBalanceSuccess; until
        // then, payment taps only show a wait toast.
        if (userBalanceModel == null) {
            UserBalanceController.getInstance().setUserBalanceControllerListener(this);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
            UserBalanceController.getInstance().getUserBalanceApiCall(params);
        } else {
            bindBalanceData();
        }
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        RechargePaymentController.getInstance().removeRechargePaymentControllerListener(this);
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        PaytmController.getInstance().removePaytmControllerListener(this);
        super.onDestroyView();
    }

    /**
     * For example, null or "  " gives 0 and "2,500.75" gives 2500.75; non-numeric text throws
     * NumberFormatException.
     */
    private static double amountOf(String value) {
        return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.replace(",", ""));
    }

    private void bindBalanceData() {
        // The rewards row appears only if the points cover the whole discount. Example: amount 200
        // at commission 5 needs 10 points, so 9 points hides the row.
        if (commission > 0 && rewardPoints > 0 && rechargeAmount * commission / 100 <= rewardPoints) {
            rPointsLayout.setVisibility(View.VISIBLE);
        } else {
            rPointsLayout.setVisibility(View.GONE);
        }
        // Refund income is offered as a source only when it covers the full amount; a smaller
        // positive refund is offered only through the checkbox row.
        selectRefundLayout.setVisibility(refundIncome >= rechargeAmount ? View.VISIBLE : View.GONE);
        rAmountLayout.setVisibility(refundIncome > 0 ? View.VISIBLE : View.GONE);

        // This label shows the model's raw text, while the refund labels show the parsed double.
        rPointsView.setText(String.format("Reward Points : %s", validateMobileNumberModel.getRewardPoints()));
        rAmountView.setText(String.format("Refund Income : %s", refundIncome));
        // "%%" prints a literal percent sign after the commission value.
        rPointsCheckbox.setText(String.format("Use Rewards points to get %s%% off on recharge amount", validateMobileNumberModel.getCommission()));
        walletCheckbox.setText(String.format("Use \u20b9%s Commission Wallet balance", userBalanceModel.getInrBalance()));
        evnBalView.setText(String.format("Commission Wallet(\u20b9%s)", userBalanceModel.getInrBalance()));
        eBalView.setText(String.format("E-Wallet(\u20b9%s)", userBalanceModel.geteWalletBalance()));
        rAmountTextView.setText(String.format("Refund Income(\u20b9%s)", refundIncome));
        // Needs userBalanceModel set, because the wallet branch of updateFinalAmount reads its
        // balance.
        updateFinalAmount();
    }

    @OnClick({R.id.recharge_select_wallet_layout,
              R.id.recharge_select_e_wallet_layout,
              R.id.recharge_select_pg_layout,
              R.id.recharge_select_refund_layout})
    void onSelectPaymentTypeClick(View view) {
        // Guards the getInrBalance read below and keeps the source choice locked until balances
        // are known.
        if (userBalanceModel == null) {
            showShortToast(requireActivity(), "Please wait!! we are fetching your wallet balance");
            return;
        }
        int id = view.getId();
        if (id == R.id.recharge_select_wallet_layout) {
            paymentType = 1;
        } else if (id == R.id.recharge_select_pg_layout) {
            paymentType = 2;
        } else if (id == R.id.recharge_select_refund_layout) {
            paymentType = 3;
        } else {
            paymentType = 4;
        }
        showSelectedPaymentType();
        // The commission wallet can only top up an online payment, and only when it cannot pay
        // the whole amount itself.
        walletCheckbox.setChecked(false);
        boolean showWallet = paymentType == 2 && amountOf(userBalanceModel.getInrBalance()) <= rechargeAmount;
        walletCheckbox.setVisibility(showWallet ? View.VISIBLE : View.GONE);
        updateFinalAmount();
    }

    private void showSelectedPaymentType() {
        // Only the card matching paymentType gets the selected background and tick; the other
        // three show the unselected look.
        selectWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), paymentType == 1 ? R.drawable.rectangle_stroke_bg_selected : R.drawable.rectangle_stroke_bg_un_selected));
        selectPgLayout.setBackground(ContextCompat.getDrawable(requireContext(), paymentType == 2 ? R.drawable.rectangle_stroke_bg_selected : R.drawable.rectangle_stroke_bg_un_selected));
        selectRefundLayout.setBackground(ContextCompat.getDrawable(requireContext(), paymentType == 3 ? R.drawable.rectangle_stroke_bg_selected : R.drawable.rectangle_stroke_bg_un_selected));
        selectEWalletLayout.setBackground(ContextCompat.getDrawable(requireContext(), paymentType == 4 ? R.drawable.rectangle_stroke_bg_selected : R.drawable.rectangle_stroke_bg_un_selected));
        selectWalletImgView.setImageResource(paymentType == 1 ? R.drawable.ic_tick_2 : R.drawable.success_circle);
        selectPgImgView.setImageResource(paymentType == 2 ? R.drawable.ic_tick_2 : R.drawable.success_circle);
        selectRefundImgView.setImageResource(paymentType == 3 ? R.drawable.ic_tick_2 : R.drawable.success_circle);
        selectEWalletImgView.setImageResource(paymentType == 4 ? R.drawable.ic_tick_2 : R.drawable.success_circle);
    }

    /**
     * Reward points come off first, then the commission wallet (online only), then refund income
     * (not when refund income is itself the source); none is used beyond what is left to pay.
     */
    private void updateFinalAmount() {
        // Worked example: amount 200, commission 5 and rewards checked gives rewardsUsed 10,
        // leaving 190. The wallet is checked with balance 50, so walletUsed is 50, leaving 140.
        // Refund is checked with 30 available under online payment, so refundUsed is 30 and
        // finalAmount is 110.
        double remaining = rechargeAmount;
        rewardsUsed = rPointsCheckbox.isChecked() ? roundDouble(rechargeAmount * commission / 100) : 0;
        remaining -= rewardsUsed;
        walletUsed = walletCheckbox.isChecked() ? Math.min(amountOf(userBalanceModel.getInrBalance()), Math.max(remaining, 0)) : 0;
        remaining -= walletUsed;
        // When refund income is itself the source it is not also deducted here; otherwise it would
        // be counted twice.
        refundUsed = paymentType != 3 && rAmountCheckbox.isChecked() ? Math.min(refundIncome, Math.max(remaining, 0)) : 0;
        remaining -= refundUsed;
        // Clamped at 0, so finalAmount never goes negative.
        finalAmount = roundDouble(Math.max(remaining, 0));
        rechargeBtn.setText(String.format("Recharge \u20b9%s through %s", finalAmount, getPaymentName(paymentType)));
    }

    @OnClick(R.id.recharge_btn)
    void onBuyVoucherClick(View view) {
        if (userBalanceModel == null) {
            showShortToast(requireActivity(), "Please wait!! we are fetching your wallet balance");
            return;
        }
        if (paymentType == 2) {
            // A zero remainder is not sent to the gateway; the user is asked to switch to a wallet
            // source instead.
            if (finalAmount <= 0) {
                showShortToast(requireActivity(), "Switch payment type to VPay Wallet");
            } else {
                getCheckSumApiCall();
            }
        } else if (paymentType == 1 && amountOf(userBalanceModel.getInrBalance()) < finalAmount) {
            showLowBalanceAlert(userBalanceModel.getInrBalance());
        } else if (paymentType == 4 && amountOf(userBalanceModel.geteWalletBalance()) < finalAmount) {
            showLowBalanceAlert(userBalanceModel.geteWalletBalance());
        } else {
            rechargeThruWalletApiCall();
        }
    }

    @OnClick(R.id.recharge_payment_back_btn)
    void onRechargeBackClick(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Fields shared by both recharge requests: amount is the full rechargeAmount and rewards is
     * the part paid with points.
     */
    private Map<String, String> rechargeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
        params.put("code", validateMobileNumberModel.getCode());
        params.put("number", mobileNumber);
        params.put("amount", String.valueOf(rechargeAmount));
        params.put("type", validateMobileNumberModel.getType());
        params.put("circle", validateMobileNumberModel.getCircle());
        params.put("rewards", String.valueOf(rewardsUsed));
        return params;
    }

    private void rechargeThruWalletApiCall() {
        Map<String, String> params = rechargeParams();
        // Only the selected source carries finalAmount and the other sources get 0; a checked
        // refund still goes under refund_income. Example: E-Wallet source, amount 200 and refund
        // 30 sends e_wallet 170, refund_income 30 and wallet_amount 0.
        params.put("refund_income", String.valueOf(paymentType == 3 ? finalAmount : refundUsed));
        params.put("wallet_amount", String.valueOf(paymentType == 1 ? finalAmount : 0));
        params.put("e_wallet", String.valueOf(paymentType == 4 ? finalAmount : 0));
        Log.d("TAG", "rechargeThruWalletApiCall: " + params);
        customLoadingDialog.showDialog();
        // Re-registering makes this fragment the one the singleton controller reports to, even if
        // another screen registered after onViewCreated.
        RechargePaymentController.getInstance().setRechargePaymentControllerListener(this);
        RechargePaymentController.getInstance().rechargeApiCallThruWallet(params);
    }

    /**
     * appTxnId is the ORDERID and pgTxnId the TXNID reported by the gateway after a successful
     * transaction.
     */
    private void rechargeThruOnlineApiCall(String appTxnId, String pgTxnId) {
        Map<String, String> params = rechargeParams();
        params.put("app_txn_id", appTxnId);
        params.put("pg_txn_id", pgTxnId);
        // pg_amount is what was charged online; the wallet and refund parts sent beside it are the
        // amounts deducted before it.
        params.put("pg_amount", String.valueOf(finalAmount));
        params.put("wallet_amount", String.valueOf(walletUsed));
        params.put("refund_income", String.valueOf(refundUsed));
        Log.d("TAG", "rechargeThruOnlineApiCall: " + params);
        customLoadingDialog.showDialog();
        RechargePaymentController.getInstance().setRechargePaymentControllerListener(this);
        RechargePaymentController.getInstance().rechargeApiCallThruOnline(params);
    }

    private void showLowBalanceAlert(String walletBalance) {
        // The dialog cannot be closed by touching outside it; only the okay button dismisses it.
        Dialog dialog = new Dialog(requireContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_low_balance, null);
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.alert_low_balance_okay_btn).setOnClickListener(v -> dialog.dismiss());
        TextView infoView = dialogView.findViewById(R.id.alert_low_balance_info_view);
        infoView.setText(String.format("Sorry!! the recharge amount \u20b9 %s was exceeding your current wallet amount \u20b9 %s. Please earn more wallet balance and get back", finalAmount, walletBalance));
        // The transparent window lets the layout's own background show, and the width spans the
        // screen.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    private void showRechargeSuccessAlert(String message) {
        // The alert is not cancelable, so the user can leave it only through Okay.
        new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle(requireActivity().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(requireContext(), Main_Activity.class);
                    // NEW_TASK with CLEAR_TASK clears the back stack, so Back cannot return to
                    // this payment screen after a success.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .create()
                .show();
    }

    @Override
    public void onRechargePaymentThruOnlineSuccess(String message) {
        customLoadingDialog.hideDialog();
        showRechargeSuccessAlert(message);
    }

    @Override
    public void onRechargePaymentThruWalletSuccess(String message) {
        customLoadingDialog.hideDialog();
        showRechargeSuccessAlert(message);
    }

    @Override
    public void onRechargePaymentFailure(String message) {
        customLoadingDialog.hideDialog();
        new AlertDialog.Builder(requireContext())
                .setTitle(requireActivity().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("Okay", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceModel userBalanceModel) {
        // Storing the model unlocks the source and recharge taps, and binding refreshes the labels
        // and the breakdown.
        this.userBalanceModel = userBalanceModel;
        bindBalanceData();
    }

    @Override
    public void onUserBalanceFailure(String error) {
        // The balance stays null, so payment taps keep showing the wait toast.
        showShortToast(requireActivity(), error);
    }

    /**
     * This map is built twice, once for the checksum request and once for the transaction, so
     * finalAmount and uniqueOrderId must not change between those two calls.
     */
    private HashMap<String, String> paytmParams() {
        HashMap<String, String> paytmParams = new HashMap<>();
        paytmParams.put("MID", "YOUR_PAYTM_MID");
        paytmParams.put("ORDER_ID", uniqueOrderId);
        paytmParams.put("CUST_ID", Preference.getInstance().getUserId(requireActivity()));
        paytmParams.put("INDUSTRY_TYPE_ID", "Retail");
        paytmParams.put("CHANNEL_ID", "WAP");
        paytmParams.put("TXN_AMOUNT", String.valueOf(finalAmount));
        paytmParams.put("WEBSITE", "DEFAULT");
        paytmParams.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + uniqueOrderId);
        return paytmParams;
    }

    private void getCheckSumApiCall() {
        customLoadingDialog.showDialog();
        // Each tap on the recharge button creates a new order id.
        uniqueOrderId = UUID.randomUUID().toString();
        PaytmController.getInstance().setPaytmControllerListener(this);
        PaytmController.getInstance().getChecksumHashApiCall(paytmParams());
    }

    @Override
    public void onPaytmSuccessResponse(String checksumHash) {
        customLoadingDialog.hideDialog();
        // Rebuilds the same map that was checksummed, then adds the hash the controller returned.
        HashMap<String, String> paramMap = paytmParams();
        paramMap.put("CHECKSUMHASH", checksumHash);
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(paramMap), null);
        // The loading dialog is already hidden here, so the gateway screen opens with nothing over
        // it.
        service.startPaymentTransaction(requireActivity(), true, true, this);
    }

    @Override
    public void onPaytmFailureResponse(String message) {
        customLoadingDialog.hideDialog();
        showShortToast(requireActivity(), message);
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.d("PaytmResponse", "onTransactionResponse: " + bundle.toString());
        String status = bundle.getString("STATUS");
        // Only TXN_SUCCESS, in any case, reports the payment to the server; every other status
        // just shows a toast.
        if ("TXN_SUCCESS".equalsIgnoreCase(status)) {
            rechargeThruOnlineApiCall(bundle.getString("ORDERID"), bundle.getString("TXNID"));
        } else {
            showShortToast(requireActivity(), "Transaction Failed");
        }
    }

    /**
     * This and the remaining gateway callbacks only log, so the screen stays as it was and the
     * user can tap recharge again.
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
        Log.d("paymentError", "clientAuthenticationFailed: " + error);
    }

    @Override
    public void someUIErrorOccurred(String error) {
        Log.d("paymentError", "someUIErrorOccurred: " + error);
    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String error, String url) {
        Log.d("paymentError", "onErrorLoadingWebPage: " + error);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Log.d("paymentError", "Manually Cancelled");
    }

    @Override
    public void onTransactionCancel(String error, Bundle bundle) {
        Log.d("paymentError", "onTransactionCancel: " + error);
    }
}

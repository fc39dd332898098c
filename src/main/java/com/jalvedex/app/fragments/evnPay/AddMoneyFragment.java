/*
 * Runs a wallet top-up in three asynchronous steps. First, the proceed click validates and rounds
 * the amount, makes a new order id and asks PaytmController for a checksum. Next, the checksum
 * reply starts a Paytm production transaction with the same parameters. Last, a successful
 * transaction is credited through AddMoneyToWalletController. enteredAmount and uniqueOrderId
 * carry state between the steps and must not change between them, because paytmParams rebuilds the
 * order from them for both the checksum request and the payment. Both controller listeners are
 * cleared in onDestroyView.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.Controllers.PaytmController;
import com.jalvedex.app.Controllers.evnpay.AddMoneyToWalletController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.utils.CommonUtils;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.utils.ToastUtils;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Adds money to the e-wallet by paying online: the amount is paid through Paytm, and a paid
 * transaction is then credited with add_money_to_wallet.
 */
public class AddMoneyFragment extends Fragment implements AddMoneyToWalletController.AddMoneyControllerListener,
        PaytmController.PaytmControllerListener, PaytmPaymentTransactionCallback {

    private TextInputLayout amountInputLayout;
    private CustomLoadingDialog customLoadingDialog;
    /**
     * Rounded amount as text, set only by a valid proceed click; it is used as TXN_AMOUNT and
     * again as the credited amount, so the wallet is credited with the amount that was paid.
     */
    private String enteredAmount;
    /**
     * Renewed on every checksum request, so a retry after a failure gets a new ORDER_ID.
     */
    private String uniqueOrderId;

    public AddMoneyFragment() {
        // Required empty public constructor
    }

    public static AddMoneyFragment newInstance() {
        return new AddMoneyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_money, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountInputLayout = view.findViewById(R.id.add_money_amount_input_layout);
        customLoadingDialog = new CustomLoadingDialog(requireContext());

        view.findViewById(R.id.add_money_back_btn).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.add_money_proceed_btn).setOnClickListener(v -> onAddMoneyClick());

        AddMoneyToWalletController.getInstance().setAddMoneyControllerListener(this);
    }

    private void onAddMoneyClick() {
        // requireNonNull throws if the input layout holds no EditText.
        String amount = Objects.requireNonNull(amountInputLayout.getEditText()).getText().toString().trim();
        if (amount.isEmpty()) {
            amountInputLayout.setError("Please enter amount");
        } else if (!isValidNumber(amount)) {
            amountInputLayout.setError("Please enter a valid amount");
        } else if (CommonUtils.roundDouble(Double.parseDouble(amount)) <= 0) {
            amountInputLayout.setError("Amount must be greater than zero");
        } else {
            amountInputLayout.setError(null);
            amountInputLayout.setErrorEnabled(false);
            KeyboardUtils.hideSoftInput(requireActivity());
            // Stored as String.valueOf of a double, e.g. an entry of "100" becomes "100.0".
            enteredAmount = String.valueOf(CommonUtils.roundDouble(Double.parseDouble(amount)));
            getCheckSumApiCall();
        }
    }

    private static boolean isValidNumber(String amount) {
        try {
            Double.parseDouble(amount);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        // Both controllers are process-wide singletons; clearing their listeners stops late
        // replies from reaching this fragment after its view is gone.
        AddMoneyToWalletController.getInstance().setAddMoneyControllerListener(null);
        PaytmController.getInstance().setPaytmControllerListener(null);
        super.onDestroyView();
    }

    /**
     * Built fresh on each call and called twice: once for the checksum request and once for the
     * order, so the signed values match the paid ones. The callback address carries the same order
     * id.
     */
    private HashMap<String, String> paytmParams() {
        HashMap<String, String> paytmParams = new HashMap<>();
        paytmParams.put("MID", "YOUR_PAYTM_MID");
        paytmParams.put("ORDER_ID", uniqueOrderId);
        paytmParams.put("CUST_ID", Preference.getInstance().getUserId(requireActivity()));
        paytmParams.put("INDUSTRY_TYPE_ID", "Retail");
        paytmParams.put("CHANNEL_ID", "WAP");
        paytmParams.put("TXN_AMOUNT", enteredAmount);
        paytmParams.put("WEBSITE", "DEFAULT");
        paytmParams.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + uniqueOrderId);
        return paytmParams;
    }

    private void getCheckSumApiCall() {
        customLoadingDialog.showDialog();
        uniqueOrderId = UUID.randomUUID().toString();
        // Registered just before the request so the reply reaches this fragment.
        PaytmController.getInstance().setPaytmControllerListener(this);
        PaytmController.getInstance().getChecksumHashApiCall(paytmParams());
    }

    @Override
    public void onPaytmSuccessResponse(String checksumHash) {
        customLoadingDialog.hideDialog();
        HashMap<String, String> paramMap = paytmParams();
        // The hash goes into a newly built map with the same values as the signed one, plus
        // CHECKSUMHASH.
        paramMap.put("CHECKSUMHASH", checksumHash);
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(paramMap), null);
        // The outcome arrives through the PaytmPaymentTransactionCallback methods below. The
        // loading dialog is already hidden at this point.
        service.startPaymentTransaction(requireActivity(), true, true, this);
    }

    @Override
    public void onPaytmFailureResponse(String message) {
        customLoadingDialog.hideDialog();
        ToastUtils.showShortToast(requireActivity(), message);
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.d("PaytmResponse", "onTransactionResponse: " + bundle.toString());
        // Only a STATUS of TXN_SUCCESS, in any letter case, leads to a credit. Any other value,
        // including a missing one (null), shows "Transaction Failed".
        String status = bundle.getString("STATUS");
        if ("TXN_SUCCESS".equalsIgnoreCase(status)) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
            params.put("amount", enteredAmount);
            // app_txn_id takes the gateway's echoed ORDERID and pg_txn_id the gateway's own
            // transaction id.
            params.put("app_txn_id", bundle.getString("ORDERID"));
            params.put("pg_txn_id", bundle.getString("TXNID"));
            customLoadingDialog.showDialog();
            // Registered again before the credit call so the reply reaches this fragment.
            AddMoneyToWalletController.getInstance().setAddMoneyControllerListener(this);
            AddMoneyToWalletController.getInstance().addMoneyToWalletApiCall(params);
        } else {
            ToastUtils.showShortToast(requireActivity(), "Transaction Failed");
        }
    }

    @Override
    public void onAddMoneySuccess(String successMessage) {
        customLoadingDialog.hideDialog();
        // Cannot be cancelled: pressing Okay also finishes the activity, so the screen closes only
        // after a confirmed credit.
        new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle("EVN Pay")
                .setMessage(successMessage)
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                    requireActivity().finish();
                })
                .create()
                .show();
    }

    @Override
    public void onAddMoneyFailure(String failureMessage) {
        customLoadingDialog.hideDialog();
        // This dialog can be dismissed and the screen stays open, so the user can try again.
        new AlertDialog.Builder(requireContext())
                .setTitle("EVN Pay")
                .setMessage(failureMessage)
                .setPositiveButton("Okay", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * The gateway error callbacks only log. Nothing is shown to the user, and no dialog is left
     * open.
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

    /**
     * A cancelled transaction is only logged; nothing is credited.
     */
    @Override
    public void onTransactionCancel(String error, Bundle bundle) {
        Log.d("paymentError", "onTransactionCancel: " + error);
    }
}

/*
 * Runs a bank withdrawal form that sends a wallet amount to an account entered by the user. On
 * view creation the fragment registers itself with three singleton controllers, requests the
 * wallet balance, and watches two fields: the IFSC field starts a remote code check, and the
 * amount field shows a charge preview. A withdraw tap copies every field into string fields,
 * validates them, checks the amount against a ₹100 net minimum and the wallet balance, then opens
 * a TPIN dialog. Only a positive TPIN result sends the withdrawal, using the copied strings. The
 * IFSC flags are shared between the text watcher and the check callbacks, and the balance model is
 * shared between the balance callback and every charge calculation.
 */
package com.jalvedex.app.fragments.evnPay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.evnpay.IfscCheckController;
import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.Controllers.evnpay.WithdrawToBankController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.IfscCheckModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The four listener interfaces are how the controllers and the TPIN dialog send results back to
 * this screen; every network result arrives through one of these callbacks, never as a return
 * value.
 */
public class EarningsWithdrawFragment extends Fragment implements UserBalanceController.UserBalanceControllerListener, IfscCheckController.IfscCheckControllerListener, WithdrawToBankController.WithdrawToBankControllerListener, TpinAuthentication_Dialog.TpinAuth_Listener {
    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and set back to null by
     * the generated binding's unbind.
     */
    @BindView(R.id.earnings_draw_balance_view)
    TextView balanceTextView;
    @BindView(R.id.amount_tax_view)
    TextView amountTaxView;
    @BindView(R.id.bank_details_view)
    TextView bankDetailsView;
    @BindView(R.id.withdraw_btn)
    TextView withDrawBtn;
    @BindView(R.id.accnt_num_input_layout)
    TextInputLayout accntNumLayout;

    @BindView(R.id.confirm_accnt_num_input_layout)
    TextInputLayout confirmAccntNumLayout;
    @BindView(R.id.accnt_name_input_layout)
    TextInputLayout accntNameLayout;
    @BindView(R.id.ifsc_input_layout)
    TextInputLayout ifscInputLayout;
    @BindView(R.id.amount_input_layout)
    TextInputLayout amountLayout;
    @BindView(R.id.email_input_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.ph_num_input_layout)
    TextInputLayout phNumLayout;
    @BindView(R.id.ifsc_progress_view)
    ProgressBar ifscProgressView;
    /**
     * It is created in onViewCreated, shown just before the withdraw request, and hidden in both
     * withdraw callbacks.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * This stays null until the first onUserBalanceSuccess. The charge preview, the tax breakdown
     * and the withdraw checks all read its tds percentage and wallet balance.
     */
    private UserBalanceModel userBalanceModel;
    /**
     * These are a snapshot taken by getInputFromFields on each withdraw tap. onTpinSuccess sends
     * these values, so edits made while the TPIN dialog is open are not sent.
     */
    private String accountNum, conAccountNum, accountName, ifscCode, amount,email,phNUm;


    /**
     * This is true only after a successful reply that leaves no check pending, follows no failure
     * in the current batch, and finds the field still 11 characters long.
     */
    private boolean isIfscValidated = false;
    // Checks sent but not yet answered, and whether any of them failed.
    private int pendingIfscChecks = 0;
    /**
     * It is cleared only when a new check starts while none are pending. A failure among
     * overlapping checks therefore keeps validation off until every reply has arrived and a fresh
     * check begins.
     */
    private boolean ifscCheckFailed = false;

    public EarningsWithdrawFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is empty; the fragment needs no input beyond the stored user id.
     */
    public static EarningsWithdrawFragment newInstance() {
        EarningsWithdrawFragment fragment = new EarningsWithdrawFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earnings_withdraw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the view fields below, because they are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);
        loadingDialog = new CustomLoadingDialog(requireContext());
        // Each controller is a singleton that calls whichever listener was set last. Registering
        // here routes the balance, IFSC and withdraw results to this instance until onDestroyView
        // removes it.
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);
        IfscCheckController.getInstance().setIfscCheckControllerListener(this);
        WithdrawToBankController.getInstance().setWithdrawToBankControllerListener(this);
        Map<String, String> inputMap = new HashMap<>();
        inputMap.put("user_id", Preference.getInstance().getUserId(requireActivity()));
        // The reply sets userBalanceModel. A withdraw tap made before the reply arrives asks for
        // the balance again.
        UserBalanceController.getInstance().getUserBalanceApiCall(inputMap);
        ifscInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // IFSC codes are 11 characters long; verify once complete
                if (s.toString().length() == 11) {
                    isIfscValidated = false;
                    // The failure flag resets only at the start of a new batch, so a failure from
                    // a still-unanswered earlier code is not forgotten.
                    if (pendingIfscChecks == 0) ifscCheckFailed = false;
                    pendingIfscChecks++;
                    ifscProgressView.setVisibility(View.VISIBLE);
                    ifscCheckApiCall(s.toString().trim());
                } else {
                    // Other lengths do not change the pending count. Late replies still decrement
                    // it, and onIfscCheckSuccess checks the length again before it validates.
                    isIfscValidated = false;
                    ifscProgressView.setVisibility(View.GONE);
                    bankDetailsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        amountLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, a lone "0" and a lone "." are screened out before parsing, so these
                // common partial inputs never reach Double.parseDouble.
                if (!s.toString().isEmpty() && !s.toString().equalsIgnoreCase("0") && !s.toString().equals(".")) {
                    double amount = Double.parseDouble(s.toString());
                    // The preview appears only above ₹100 and once the balance has loaded. With
                    // tds "2" and input 500, charges are 2 / 100 × 500 = 10.0, and the text shows
                    // ₹500.0 and ₹10.00.
                    if (amount > 100d && userBalanceModel != null) {
                        double charges = Double.parseDouble(userBalanceModel.getTds()) / 100 * amount;
                        amountTaxView.setVisibility(View.VISIBLE);
                        amountTaxView.setText(String.format("The transaction charges for ₹%s was ₹%.2f", amount, charges));
                    } else {
                        amountTaxView.setVisibility(View.GONE);
                    }

                } else {
                    amountTaxView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A tap opens the full breakdown. The view is visible only after the balance model has
        // loaded, and showTaxInfoAlert relies on that.
        amountTaxView.setOnClickListener(v -> showTaxInfoAlert());
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        IfscCheckController.getInstance().removeIfscCheckControllerListener(this);
        WithdrawToBankController.getInstance().removeWithdrawToBankControllerListener(this);
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    private void showTaxInfoAlert() {
        // The dialog reads the amount field's current text, not the snapshot. With 500 and tds "2"
        // it shows ₹500.0 payable, ₹10.00 in charges and ₹490.0 to be sent.
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View alertView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_tax_info, null);
        dialog.setContentView(alertView);
        alertView.findViewById(R.id.alert_tax_info_okay_btn).setOnClickListener(v -> dialog.dismiss());

        TextView totalPayableView = alertView.findViewById(R.id.total_payable_view);
        TextView chargesView = alertView.findViewById(R.id.charges_view);
        TextView amountToBeSentView = alertView.findViewById(R.id.amount_to_be_sent_view);
        double totalPayable = Double.parseDouble(amountLayout.getEditText().getText().toString().trim());
        double charges = Double.parseDouble(userBalanceModel.getTds()) / 100 * totalPayable;

        totalPayableView.setText(String.format("₹%s", totalPayable));
        chargesView.setText(String.format("₹%.2f", charges));
        amountToBeSentView.setText(String.format("₹%s", totalPayable - charges));

        // Window settings are applied after setContentView and before show. The transparent
        // background lets the layout's own shape show, and the width fills the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    private void ifscCheckApiCall(String ifsc) {
        Map<String, String> inputMap = new HashMap<>();
        inputMap.put("ifsc_code", ifsc);
        // The reply comes back later through onIfscCheckSuccess or onIfscCheckFailure; the pending
        // count was already raised by the caller.
        IfscCheckController.getInstance().checkIfscApiCall(inputMap);
    }

    @OnClick(R.id.withdraw_btn)
    void onWithDrawClick(View view) {
        // The snapshot is taken first, because every validator and the later withdraw request read
        // these fields, not the views.
        getInputFromFields();
        // Non-short-circuit OR so every field shows its error at once
        if (!validateAccountName() | !validateAccountNum() | !validateIfsc() | !validateAmount() | !validateEmail() | !validatePhNum()) {
            return;
        }
        // If the balance has not loaded, the request is sent again and the listener re-registered.
        // The tap ends with an error, and the user must tap again after the reply.
        if (userBalanceModel == null) {
            Map<String, String> inputMap = new HashMap<>();
            inputMap.put("user_id", Preference.getInstance().getUserId(requireActivity()));
            UserBalanceController.getInstance().setUserBalanceControllerListener(this);
            UserBalanceController.getInstance().getUserBalanceApiCall(inputMap);
            amountLayout.setErrorEnabled(true);
            amountLayout.setError("Wallet balance is not available yet, please try again");
            return;
        }
        // Commas are stripped from the balance before parsing, so "1,250.50" becomes 1250.5. With
        // tds "2", 100 gives a net of 98 and fails, while 103 gives 103 − 2.06 = 100.94 and
        // passes. The gross amount, not the net, is compared with the balance.
        double inputAmount = Double.parseDouble(amount);
        double charges = Double.parseDouble(userBalanceModel.getTds()) / 100 * inputAmount;
        double walletBalance = Double.parseDouble(userBalanceModel.geteWalletBalance().replace(",", ""));
        if (inputAmount - charges < 100d) {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError("The amount must be greater than or equal to ₹100 after tax deductions");
        } else if (walletBalance < inputAmount) {
            amountLayout.setError(null);
            amountLayout.setErrorEnabled(false);
            showLowBalanceAlert(amount, userBalanceModel.geteWalletBalance());
        } else {
            amountLayout.setError(null);
            amountLayout.setErrorEnabled(false);
            // The listener is attached after show. The dialog reports through onTpinSuccess, which
            // is the only path to the withdraw request.
            TpinAuthentication_Dialog tpinAuthentication_dialog = new TpinAuthentication_Dialog();
            tpinAuthentication_dialog.show(getChildFragmentManager(), tpinAuthentication_dialog.getTag());
            tpinAuthentication_dialog.setTpinAuth_listener(this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showLowBalanceAlert(String billAmount, String walletBalance) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View alertView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_low_balance, null);
        dialog.setContentView(alertView);
        alertView.findViewById(R.id.alert_low_balance_okay_btn).setOnClickListener(v -> dialog.dismiss());
        TextView infoView = alertView.findViewById(R.id.alert_low_balance_info_view);
        infoView.setText(String.format("Sorry!! the bill amount ₹ %s was exceeding your current wallet amount ₹ %s. Please earn more wallet balance and get back", billAmount, walletBalance));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    /**
     * Trimming means text made only of spaces counts as empty in every validator.
     */
    private void getInputFromFields() {
        accountNum = accntNumLayout.getEditText().getText().toString().trim();
        conAccountNum = confirmAccntNumLayout.getEditText().getText().toString().trim();
        accountName = accntNameLayout.getEditText().getText().toString().trim();
        ifscCode = ifscInputLayout.getEditText().getText().toString().trim();
        amount = amountLayout.getEditText().getText().toString().trim();
        email = emailLayout.getEditText().getText().toString().trim();
        phNUm = phNumLayout.getEditText().getText().toString().trim();
    }

    /**
     * Only the first failing condition is reported, checked in this order. The two numbers are
     * compared with equalsIgnoreCase, and success clears both layouts' errors.
     */
    private boolean validateAccountNum() {
        if (accountNum.isEmpty()) {
            accntNumLayout.setErrorEnabled(true);
            accntNumLayout.setError("Please enter your account number");
            return false;
        } else if (conAccountNum.isEmpty()) {
            confirmAccntNumLayout.setErrorEnabled(true);
            confirmAccntNumLayout.setError("Please confirm your account number");
            return false;
        } else if (!accountNum.equalsIgnoreCase(conAccountNum)) {
            confirmAccntNumLayout.setErrorEnabled(true);
            confirmAccntNumLayout.setError("The account number was not matched");
            return false;
        } else {
            accntNumLayout.setErrorEnabled(false);
            accntNumLayout.setError(null);
            confirmAccntNumLayout.setErrorEnabled(false);
            confirmAccntNumLayout.setError(null);
            return true;
        }
    }

    /**
     * TextInputLayout turns on its error display by itself when given a non-null message, so the
     * explicit enable used in validateAccountNum is not needed here.
     */
    private boolean validateAccountName() {
        if (accountName.isEmpty()) {
            accntNameLayout.setError("Please enter account holder's name");
            return false;
        } else {
            accntNameLayout.setError(null);
            accntNameLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Only empty text and "." are rejected. The ₹100 net minimum and the balance limit are checked
     * later in onWithDrawClick.
     */
    private boolean validateAmount() {
        if (amount.isEmpty() || amount.equals(".")) {
            amountLayout.setError("Please enter amount");
            return false;
        } else {
            amountLayout.setError(null);
            amountLayout.setErrorEnabled(false);
            return true;
        }
    }
    /**
     * The format check is done by isEmailValid, and only after the empty check passes.
     */
    private boolean validateEmail() {
        if (email.isEmpty()) {
            emailLayout.setError("Please enter email");
            return false;
        } else {
            if (!isEmailValid(email)) {
                emailLayout.setError("Please enter a valid email");
                return false;
            }
            emailLayout.setError(null);
            emailLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Only the length is checked: exactly 10 characters after trimming.
     */
    private boolean validatePhNum() {
        if (phNUm.isEmpty()) {
            phNumLayout.setError("Please enter phone number");
            return false;
        } else {
            if (phNUm.length() != 10) {
                phNumLayout.setError("Please enter valid phone number");
                return false;
            }
            phNumLayout.setError(null);
            phNumLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * This depends on the asynchronous result flag, so a complete code still fails while its check
     * is pending or after any failure in the batch.
     */
    private boolean validateIfsc() {
        if (ifscCode.isEmpty()) {
            ifscInputLayout.setError("Please enter IFSC");
            return false;
        } else if (!isIfscValidated) {
            ifscInputLayout.setError("Please enter valid ifsc");
            return false;
        } else {
            ifscInputLayout.setError(null);
            ifscInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    @OnClick(R.id.earnings_draw_back_btn)
    void onBackClick(View view) {
        // The tap is passed to the activity's back handling, so this screen leaves exactly as it
        // would with the system back button.
        requireActivity().onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onUserBalanceSuccess(@NonNull UserBalanceModel model) {
        // Storing the model turns on the charge preview and lets later withdraw taps pass the
        // balance checks.
        this.userBalanceModel = model;
        balanceTextView.setText(String.format("Wallet Balance : %s", model.geteWalletBalance()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onUserBalanceFailure(String msg) {
        // A failure leaves any earlier model in place. If none loaded, withdraw taps keep asking
        // for the balance again.
        balanceTextView.setText(String.format("Wallet Balance : %s", " - "));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onIfscCheckSuccess(IfscCheckModel model) {
        // The floor at zero stops an extra reply from driving the count negative, which would make
        // later checks look answered.
        pendingIfscChecks = Math.max(0, pendingIfscChecks - 1);
        // Validation needs all three conditions. A success for an old code after the field was
        // edited away from 11 characters validates nothing.
        isIfscValidated = pendingIfscChecks == 0 && !ifscCheckFailed
                && ifscInputLayout.getEditText().getText().length() == 11;
        ifscProgressView.setVisibility(View.GONE);
        // Bank details are shown for every successful reply, even one that leaves validation false
        // because other checks are still pending.
        bankDetailsView.setVisibility(View.VISIBLE);
        bankDetailsView.setText(String.format("%s,%s branch", model.getBankName(), model.getBranch()));
        ifscInputLayout.setError(null);
        ifscInputLayout.setErrorEnabled(false);
    }

    @Override
    public void onIfscCheckFailure(String msg) {
        pendingIfscChecks = Math.max(0, pendingIfscChecks - 1);
        // Marking the batch failed blocks validation until a new check starts with none pending.
        ifscCheckFailed = true;
        isIfscValidated = false;
        ifscProgressView.setVisibility(View.GONE);
        bankDetailsView.setVisibility(View.GONE);
        ifscInputLayout.setError(msg);
    }
    public boolean isEmailValid(String email) {
        String regex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@"
                + "((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|"
                + "(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pat = Pattern.compile(regex);
        return pat.matcher(email).matches();
    }

    @Override
    public void onWithDrawSuccess(String msg) {
        // The dialog cannot be cancelled, and both the button and any dismissal end the host
        // activity. The null check covers a dismissal after the fragment has left its activity.
        loadingDialog.hideDialog();
        new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle("EVN Pay")
                .setMessage(msg)
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                    requireActivity().finish();
                })
                .setOnDismissListener(dialog -> {
                    if (getActivity() != null) getActivity().finish();
                })
                .create()
                .show();
    }

    @Override
    public void onWithDrawFailure(String msg) {
        // On failure the form stays open with its values, so the user can correct them and tap
        // withdraw again.
        loadingDialog.hideDialog();
        new AlertDialog.Builder(requireContext())
                .setTitle("EVN Pay")
                .setMessage(msg)
                .setPositiveButton("Okay", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onTpinSuccess(boolean isTpinExist) {
        // Nothing happens when the flag is false. When it is true, the snapshot from the last
        // withdraw tap is sent, and the loading dialog stays up until a withdraw callback hides
        // it.
        if (isTpinExist) {
            Map<String, String> inputMap = new HashMap<>();
            inputMap.put("user_id", Preference.getInstance().getUserId(requireContext()));
            inputMap.put("account_no", accountNum);
            inputMap.put("account_name", accountName);
            inputMap.put("amount", amount);
            inputMap.put("ifsc", ifscCode);
            inputMap.put("email", email);
            inputMap.put("mobile", phNUm);
            loadingDialog.showDialog();
            WithdrawToBankController.getInstance().withdrawToBankApiCall(inputMap);
        }
    }
}

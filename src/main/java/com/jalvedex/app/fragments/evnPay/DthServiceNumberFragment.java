/*
 * Collects a DTH service number and an amount for one chosen provider. When both pass the
 * provider's limits, it opens RechargePaymentFragment with them. The provider, balance, reward
 * points and refund amount arrive in the arguments bundle and are read in onCreate. On view
 * creation the hint, provider name and amount limits come from the provider, and the amount field
 * stays unfocusable until the number validates. Two text watchers keep that gate and the proceed
 * button's look current as the user types, and the proceed click validates both fields again
 * before adding the payment screen.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.models.evnPay.ValidateMobileNumberModel;
import com.jalvedex.app.utils.KeyboardUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DthServiceNumberFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DthServiceNumberFragment extends Fragment {

    @BindView(R.id.dth_number_num_input_layout)
    TextInputLayout serviceNumLayout;
    @BindView(R.id.dth_number_amount_input_layout)
    TextInputLayout amountInputLayout;
    @BindView(R.id.dth_number_name_view)
    TextView providerNameView;
    @BindView(R.id.dth_number_proceed_btn)
    TextView proceedBtn;

    private UtilityProviderModel utilityProviderModel;
    /**
     * minAmount and maxAmount are the trimmed halves of the provider's amount range. They are set
     * in bindDataToViews and parsed as numbers in validateAmount.
     */
    private String minAmount, maxAmount, rewardPoints, refundAmount;
    /**
     * Set by the amount watcher: true whenever the amount text is non-empty, false otherwise. The
     * proceed click does nothing while it is false.
     */
    private boolean isProceedEnabled = false;
    private UserBalanceModel userBalanceModel;

    public DthServiceNumberFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here are the same ones onCreate reads back. Both model types must be
     * Parcelable for putParcelable to accept them.
     */
    public static DthServiceNumberFragment newInstance(UserBalanceModel param, UtilityProviderModel param2, String param3, String param4) {
        DthServiceNumberFragment fragment = new DthServiceNumberFragment();
        Bundle args = new Bundle();
        args.putParcelable("userBalanceModel", param);
        args.putParcelable("utilityProviderModel", param2);
        args.putString("rewardPoints", param3);
        args.putString("refundAmount", param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userBalanceModel = getArguments().getParcelable("userBalanceModel");
            utilityProviderModel = getArguments().getParcelable("utilityProviderModel");
            rewardPoints = getArguments().getString("rewardPoints");
            refundAmount = getArguments().getString("refundAmount");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dth_service_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Runs after binding because it writes to the bound views. It also sets minAmount and
        // maxAmount, which the amount watcher needs.
        bindDataToViews();

        Objects.requireNonNull(serviceNumLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke re-validates, so the number's error text stays current. Example:
                // with lengths 10 to 12 allowed, typing the 10th digit makes the amount field
                // focusable again.
                if (validateServiceNumber(charSequence.toString())) {
                    amountInputLayout.getEditText().setFocusable(true);
                    amountInputLayout.getEditText().setFocusableInTouchMode(true);
                }
                else {
                    amountInputLayout.getEditText().setFocusable(false);
                    amountInputLayout.getEditText().setFocusableInTouchMode(false);
                    // While the amount field is locked, tapping it runs the number check again,
                    // which shows the reason on the number field.
                    amountInputLayout.getEditText().setOnClickListener(v -> {
                        validateServiceNumber(serviceNumLayout.getEditText().getText().toString());
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Objects.requireNonNull(amountInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button looks enabled for any non-empty text, even text that fails
                // validateAmount; the click handler checks again.
                if (charSequence.toString().isEmpty()) {
                    isProceedEnabled = false;
                    proceedBtn.setTextColor(getResources().getColor(R.color.grey));
                    proceedBtn.setBackgroundColor(getResources().getColor(R.color.lightGrey));
                }
                else {
                    isProceedEnabled = true;
                    proceedBtn.setTextColor(getResources().getColor(R.color.white));
                    proceedBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                // The result is discarded here; the call is made only to show or clear the error
                // under the amount field.
                validateAmount(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void bindDataToViews() {
        // Opens the keyboard on the number field as soon as the screen shows.
        KeyboardUtils.showSoftInput(Objects.requireNonNull(serviceNumLayout.getEditText()), requireContext());

        // The range must contain a dash. For example, "100 - 5000" splits into "100 " and " 5000",
        // which are trimmed to "100" and "5000".
        String[] amountRangeSplit = utilityProviderModel.getAmountRange().split("-");
        minAmount = amountRangeSplit[0].trim();
        maxAmount = amountRangeSplit[1].trim();

        serviceNumLayout.setHint("Enter your " + utilityProviderModel.getPlaceHolder());

        providerNameView.setText(utilityProviderModel.getServiceName());

        // Starting unfocusable keeps the amount field locked until the number watcher sees a valid
        // number.
        amountInputLayout.getEditText().setFocusable(false);
        amountInputLayout.getEditText().setFocusableInTouchMode(false);
        amountInputLayout.getEditText().setOnClickListener(v -> {
            validateServiceNumber(serviceNumLayout.getEditText().getText().toString());
        });
    }

    /**
     * strLength is the whole number text, not a length. The limits are decimal strings, parsed on
     * every call. Only lengths below the minimum or above the maximum fail: with limits 10 and 12,
     * lengths 10, 11 and 12 pass.
     */
    private boolean validateServiceNumber(String strLength) {
        if (strLength.isEmpty()) {
            serviceNumLayout.setError("Please enter " + utilityProviderModel.getPlaceHolder());
            return false;
        }
        if (strLength.length() < Integer.parseInt(utilityProviderModel.getMinUtilityNumLength())) {
            serviceNumLayout.setError("The " + utilityProviderModel.getPlaceHolder()
                    + " should be greater than " + utilityProviderModel.getMinUtilityNumLength());
            return false;
        }
        if (strLength.length() > Integer.parseInt(utilityProviderModel.getMaxUtilityNumLength())) {
            serviceNumLayout.setError("The " + utilityProviderModel.getPlaceHolder()
                    + " should be less than " + utilityProviderModel.getMaxUtilityNumLength());
            return false;
        }
        // Clearing the error and disabling the error state also removes the space the error text
        // took up.
        serviceNumLayout.setError(null);
        serviceNumLayout.setErrorEnabled(false);
        return true;
    }

    private boolean validateAmount(String amount) {
        if (amount.isEmpty()) {
            amountInputLayout.setError("Please enter amount");
            return false;
        }
        double inputAmt;
        try {
            // Non-numeric text such as "12a" is caught here instead of throwing.
            inputAmt = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            amountInputLayout.setError("Please enter a valid amount");
            return false;
        }

        // Bounds are inclusive. With a range of 100 to 5000, both 100 and 5000 pass, while 99.5
        // and 5000.01 fail.
        if (inputAmt < Double.parseDouble(minAmount)) {
            amountInputLayout.setError("The amount should be greater than " + minAmount);
            return false;
        }
        if (inputAmt > Double.parseDouble(maxAmount)) {
            amountInputLayout.setError("The amount should be less than " + maxAmount);
            return false;
        }
        amountInputLayout.setError(null);
        amountInputLayout.setErrorEnabled(false);
        return true;
    }

    @OnClick(R.id.dth_number_proceed_btn)
    void onProceedClick(View view) {
        if (isProceedEnabled) {
            // The model is built before validation from the provider, the reward points and the
            // refund amount. The literal "DTH" and empty strings fill its other parameters.
            ValidateMobileNumberModel model = new ValidateMobileNumberModel("", "",
                    utilityProviderModel.getServiceName(), utilityProviderModel.getCode(),
                    "", "", "DTH", rewardPoints,
                    utilityProviderModel.getCommission(), refundAmount, "");

            // Both checks run again because isProceedEnabled only means the amount is non-empty.
            // The && stops at the number check, so when the number is bad the amount error is not
            // refreshed.
            if (validateServiceNumber(serviceNumLayout.getEditText().getText().toString())
                    && validateAmount(amountInputLayout.getEditText().getText().toString())) {
                // The keyboard is hidden first. The payment screen is then added on top with a
                // back stack entry, so Back returns to this screen.
                KeyboardUtils.hideSoftInput(requireActivity());
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.recharge_fragment_container,
                                RechargePaymentFragment.newInstance(userBalanceModel,
                                        model,
                                        serviceNumLayout.getEditText().getText().toString(),
                                        amountInputLayout.getEditText().getText().toString()), "rechargePaymentTag")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    @OnClick(R.id.dth_number_back_btn)
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

}

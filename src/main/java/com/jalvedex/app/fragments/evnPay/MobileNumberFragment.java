/*
 * Collects a mobile number and prepaid or postpaid, and asks ValidateMobileNumberController to
 * check the number. The number and type are saved at click time and read again in the success
 * callback, which opens RechargeAmountFragment with the validated model, type and number. The
 * listener is registered just before each request, so the reply comes back to this fragment.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.Controllers.evnpay.ValidateMobileNumberController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.ValidateMobileNumberModel;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.utils.ToastUtils;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * First step of a mobile recharge: the number and prepaid or postpaid. The server finds the
 * operator and circle of the number, and the amount step follows.
 */
public class MobileNumberFragment extends Fragment implements ValidateMobileNumberController.ValidateMobileNumberControllerListener {

    private TextInputLayout mobileNumberInputLayout;
    private RadioGroup typeGroup;
    private CustomLoadingDialog customLoadingDialog;
    /**
     * Saved at click time so the next step receives the values that were sent, even if the field
     * is edited while the request runs.
     */
    private String mobileNumber;
    private String selectedType;

    public MobileNumberFragment() {
        // Required empty public constructor
    }

    public static MobileNumberFragment newInstance() {
        return new MobileNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileNumberInputLayout = view.findViewById(R.id.mobile_number_input_layout);
        typeGroup = view.findViewById(R.id.mobile_number_type_group);
        TextView proceedBtn = view.findViewById(R.id.mobile_number_proceed_btn);
        customLoadingDialog = new CustomLoadingDialog(requireContext());

        view.findViewById(R.id.mobile_number_back_btn).setOnClickListener(v -> requireActivity().onBackPressed());
        proceedBtn.setOnClickListener(v -> onProceedClick());
    }

    private void onProceedClick() {
        String number = Objects.requireNonNull(mobileNumberInputLayout.getEditText()).getText().toString().trim();
        if (number.isEmpty()) {
            mobileNumberInputLayout.setError("Please enter mobile number");
        } else if (number.length() != 10) {
            mobileNumberInputLayout.setError("Please enter valid mobile number");
        } else {
            mobileNumberInputLayout.setError(null);
            mobileNumberInputLayout.setErrorEnabled(false);
            KeyboardUtils.hideSoftInput(requireActivity());
            mobileNumber = number;
            // Any selection other than the postpaid button, including no selection, counts as
            // prepaid.
            selectedType = typeGroup.getCheckedRadioButtonId() == R.id.mobile_number_postpaid_btn ? Constants.POST_PAID : Constants.PRE_PAID;

            Map<String, String> params = new HashMap<>();
            params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
            params.put("mobile_number", mobileNumber);
            params.put("type", selectedType);
            customLoadingDialog.showDialog();
            ValidateMobileNumberController.getInstance().setValidateMobileNumberControllerListener(this);
            ValidateMobileNumberController.getInstance().validateMobileNumberApiCall(params);
        }
    }

    @Override
    public void onValidateMobileSuccess(ValidateMobileNumberModel validateMobileNumberModel) {
        customLoadingDialog.hideDialog();
        // add rather than replace leaves this fragment underneath, and addToBackStack lets back
        // return to the number step. The tag lets the screen be looked up later.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.recharge_fragment_container, RechargeAmountFragment.newInstance(validateMobileNumberModel, selectedType, mobileNumber),
                        Constants.RECHARGE_AMOUNT_FRAG_TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onValidateMobileFailure(String message) {
        // On failure the user stays on this step to correct the number.
        customLoadingDialog.hideDialog();
        ToastUtils.showShortToast(requireActivity(), message);
    }
}

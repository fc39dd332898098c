/*
 * Lets the user enter or pick a recharge amount for a validated mobile number, then opens a
 * payment screen. newInstance packs the validated model, the number and the plan type into the
 * arguments; onCreate reads them back and writes the type into the model. onViewCreated registers
 * for the user's balance, requests it, and fills the number, operator, state and icon views. The
 * browse-plans and change-operator buttons open activities for a result. onActivityResult copies a
 * chosen plan's amount into the input, or rewrites the model's operator and state. Proceed checks
 * the amount and adds RechargePaymentFragment with the balance, the possibly updated model, the
 * number and the amount.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.BrowsePlanModel;
import com.jalvedex.app.models.evnPay.OperatorCodeModel;
import com.jalvedex.app.models.evnPay.StateModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.ValidateMobileNumberModel;
import com.jalvedex.app.utils.CommonUtils;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.views.evnPay.BrowsePlansActivity;
import com.jalvedex.app.views.evnPay.SelectOperatorActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class RechargeAmountFragment extends Fragment implements UserBalanceController.UserBalanceControllerListener {


    @BindView(R.id.rec_amount_number_view)
    TextView phoneNumberView;
    @BindView(R.id.rec_amount_operator_view)
    TextView selectedOperatorView;
    @BindView(R.id.rec_amount_operator_img_view)
    ImageView operatorImgView;
    @BindView(R.id.rec_amount_change_operator_btn)
    TextView changeOperatorBtn;
    @BindView(R.id.rec_amount_browse_plans_btn)
    TextView browsePlansBtn;
    @BindView(R.id.recharge_amount_input_layout)
    TextInputLayout amountInputLayout;
    @BindView(R.id.recharge_amount_desc_view)
    TextView planDescView;
    @BindView(R.id.recharge_amount_proceed_btn)
    TextView amountProceedBtn;
    /**
     * One mutable instance: onCreate sets its type, an operator change replaces its operator,
     * code, commission, state, circle and icon, and proceed passes this same object on to the
     * payment screen.
     */
    private ValidateMobileNumberModel validateMobileNumberModel;
    private String mobileNumber;
    private String selectedType;
    private OperatorCodeModel operatorCodeModel;
    private StateModel stateModel;
    private BrowsePlanModel browsePlanModel;
    /**
     * Set only in onUserBalanceSuccess, so it stays null until the balance call succeeds, and
     * proceed passes whatever it holds at that moment.
     */
    private UserBalanceModel userBalanceModel;

    public RechargeAmountFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the arguments bundle so they come back if the fragment is recreated;
     * the model must be Parcelable to go in it.
     */
    public static RechargeAmountFragment newInstance(ValidateMobileNumberModel validateMobileNumberModel, String type, String mobileNumber) {
        RechargeAmountFragment fragment = new RechargeAmountFragment();
        Bundle args = new Bundle();
        args.putParcelable("validateMobileModel", validateMobileNumberModel);
        args.putString(Constants.MOBILE_NUMBER, mobileNumber);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            validateMobileNumberModel = getArguments().getParcelable("validateMobileModel");
            mobileNumber = getArguments().getString(Constants.MOBILE_NUMBER);
            selectedType = getArguments().getString("type");
            // onCreate runs before the view exists, so the model already carries the type when
            // bindDataToFields and the change-operator button read it.
            validateMobileNumberModel.setType(selectedType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recharge_amount, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The listener is set before the request so the response has a receiver; onDestroyView
        // removes this fragment again.
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
        UserBalanceController.getInstance().getUserBalanceApiCall(params);

        // Reads selectedType, mobileNumber and the model that onCreate loaded, so it must run
        // after onCreate and after ButterKnife.bind.
        bindDataToFields();
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.recharge_amount_back_btn)
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }


    private void bindDataToFields() {
        // Only "PREPAID", in any case, shows the browse-plans button; for example, "postpaid"
        // hides it.
        if (selectedType.equalsIgnoreCase("PREPAID")) {
            browsePlansBtn.setVisibility(View.VISIBLE);
        } else {
            browsePlansBtn.setVisibility(View.GONE);
        }
        phoneNumberView.setText(mobileNumber);
        // The label is "operator - state", built from the model's current operator and state.
        selectedOperatorView.setText(String.format("%s - %s", validateMobileNumberModel.getOperator(), validateMobileNumberModel.getState()));
        // Glide loads the icon resized to 200 by 200 pixels into the operator image.
        Glide.with(requireContext()).load(validateMobileNumberModel.getIcon()).override(200, 200).into(operatorImgView);
    }

    @OnClick(R.id.recharge_amount_proceed_btn)
    void onRechargeProceedClick(View view) {
        // Empty text sets an error and stops here; any other text goes on to parsing.
        if (Objects.requireNonNull(amountInputLayout.getEditText()).getText().toString().isEmpty()) {
            amountInputLayout.setError("Please enter amount or select plan");
        } else {
            double amount;
            try {
                // The text is parsed as a double and then passed through CommonUtils.roundDouble;
                // text like "12a" throws NumberFormatException and shows the invalid-amount error.
                amount = CommonUtils.roundDouble(Double.parseDouble(amountInputLayout.getEditText().getText().toString()));
            } catch (NumberFormatException e) {
                amountInputLayout.setError("Please enter a valid amount");
                return;
            }
            // Zero and negative amounts, such as "0" or "-5", are rejected after parsing.
            if (amount <= 0) {
                amountInputLayout.setError("Amount must be greater than zero");
            } else {
                // The keyboard is hidden before the payment fragment is added on top of this one.
                KeyboardUtils.hideSoftInput(requireActivity());
                // add keeps this fragment underneath, and addToBackStack makes Back return to it;
                // the amount is sent as String.valueOf(amount), so 100 becomes "100.0".
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.recharge_fragment_container, RechargePaymentFragment.newInstance(userBalanceModel, validateMobileNumberModel, mobileNumber, String.valueOf(amount)), "rechargePaymentTag")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    @OnClick(R.id.rec_amount_change_operator_btn)
    void onChangeOperatorClick(View view) {
        // The type extra comes from the model that onCreate set, so the operator list matches the
        // chosen plan type.
        startActivityForResult(new Intent(requireActivity(), SelectOperatorActivity.class)
                .putExtra("type", validateMobileNumberModel.getType()), Constants.OPEN_OPERATORS_CODE);
    }

    @OnClick(R.id.rec_amount_browse_plans_btn)
    void onBrowsePlansClick(View view) {
        Intent intent = new Intent(requireActivity(), BrowsePlansActivity.class);
        // Circle and code are read from the model at click time, so after an operator change the
        // plans follow the new operator and circle.
        intent.putExtra("circle", validateMobileNumberModel.getCircle());
        intent.putExtra("code", validateMobileNumberModel.getCode());
        startActivityForResult(intent, Constants.OPEN_BROWSE_PLANS_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes match neither branch and change nothing.
        if (requestCode == Constants.OPEN_BROWSE_PLANS_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                browsePlanModel = data.getParcelableExtra("browsePlanModel");
                if (browsePlanModel != null) {
                    // The plan amount only fills the input, and proceed still parses and checks
                    // it; the error is cleared so an earlier validation message does not stay on
                    // screen.
                    Objects.requireNonNull(amountInputLayout.getEditText()).setText(browsePlanModel.getAmount());
                    amountInputLayout.setError(null);
                    amountInputLayout.setErrorEnabled(false);
                    planDescView.setVisibility(View.VISIBLE);
                    planDescView.setText(browsePlanModel.getDescription());
                }
            }
        } else if (requestCode == Constants.OPEN_OPERATORS_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                operatorCodeModel = data.getParcelableExtra("OperatorCodeModel");
                stateModel = data.getParcelableExtra("stateModel");
                // The amount is cleared and the plan description hidden, so a plan picked for the
                // previous operator is not carried over.
                Objects.requireNonNull(amountInputLayout.getEditText()).getText().clear();
                planDescView.setVisibility(View.GONE);
                // The model is overwritten in place, so later browse-plans and proceed clicks use
                // the new operator, code, state and circle.
                validateMobileNumberModel.setOperator(operatorCodeModel.getService());
                validateMobileNumberModel.setCode(operatorCodeModel.getCode());
                validateMobileNumberModel.setCommission(operatorCodeModel.getCommission());
                validateMobileNumberModel.setState(stateModel.getState());
                validateMobileNumberModel.setCircle(stateModel.getCircle());
                validateMobileNumberModel.setIcon(operatorCodeModel.getIcon());
                // The label takes the service from the operator result and the state from the
                // model just updated.
                selectedOperatorView.setText(String.format("%s - %s", operatorCodeModel.getService(), validateMobileNumberModel.getState()));
                Glide.with(requireContext()).load(validateMobileNumberModel.getIcon()).override(200, 200).into(operatorImgView);
            }
        }
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceModel userBalanceModel) {
        // Kept only to hand to RechargePaymentFragment when the user proceeds.
        this.userBalanceModel = userBalanceModel;
    }

    /**
     * A failed balance call does nothing, so userBalanceModel keeps its earlier value, which is
     * null if no success arrived.
     */
    @Override
    public void onUserBalanceFailure(String error) {

    }
}

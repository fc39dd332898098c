/*
 * Collects a utility service number (plus a distributor number when the provider code is HGC),
 * checks it against the provider's minimum length, and asks the shared fetch-bill controller for
 * the bill. Provider, balance, name and image arrive through the argument bundle built by
 * newInstance and are read back in onCreate, so view setup and every handler rely on
 * utilityProviderModel being set. A text watcher keeps isFetchingEnabled in step with the input
 * length, and the click handler validates and sends only while that flag is true. The controller
 * answers through onFetchBillSuccess or onFetchBillFailure; both close the loading dialog, then
 * either show an alert that clears the input or open the payment screen with the fetched bill.
 */
package com.jalvedex.app.fragments.evnPay;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.evnpay.FetchBillDetailsController;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.BillFetchModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Registers itself with the FetchBillDetailsController singleton in onViewCreated, so the results
 * of fetchBillApiCall come back through the two listener methods below.
 */
public class ServiceNumberFragment extends Fragment implements FetchBillDetailsController.FetchBillControllerListener {

    /**
     * Drives the hint, validation and request through its code, placeholder, service name and
     * minimum number length; the minimum is a string that is parsed with Integer.parseInt wherever
     * it is compared.
     */
    private UtilityProviderModel utilityProviderModel;

    /**
     * Not read here; it is handed unchanged to BillPaymentFragment after a successful fetch.
     */
    private UserBalanceModel userBalanceModel;

    private int utilityImage;

    private String utilityName;

    private CustomLoadingDialog customLoadingDialog;

    /**
     * Starts false, so the fetch button does nothing until the text watcher sees an input of at
     * least the minimum length.
     */
    private boolean isFetchingEnabled = false;

    @BindView(R.id.fetch_details_btn)
    TextView fetchDetailsBtn;
    @BindView(R.id.provider_name_view)
    TextView providerNameView;
    @BindView(R.id.service_num_input_layout)
    TextInputLayout serviceNumLayout;
    @BindView(R.id.distributor_num_input_layout)
    TextInputLayout distributorNumLayout;
    @BindView(R.id.service_num_info_view)
    TextView serviceNumInfoView;

    public ServiceNumberFragment() {
        // Required empty public constructor
    }

    /**
     * Stores every value under the fixed keys that onCreate reads back, so the values come back
     * when the framework recreates the fragment from its arguments.
     */
    public static ServiceNumberFragment newInstance(UtilityProviderModel utilityProviderModel,
                                                    UserBalanceModel userBalanceModel, String utilityName, int utilityImage) {
        ServiceNumberFragment fragment = new ServiceNumberFragment();
        Bundle args = new Bundle();
        args.putParcelable("utilityProviderModel", utilityProviderModel);
        args.putParcelable("userBalanceModel", userBalanceModel);
        args.putString("utilityProviderName", utilityName);
        args.putInt("utilityProviderImage", utilityImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built through the empty constructor,
        // the models stay null and the image stays 0.
        if (getArguments() != null) {
            utilityProviderModel = getArguments().getParcelable("utilityProviderModel");
            userBalanceModel = getArguments().getParcelable("userBalanceModel");
            utilityName = getArguments().getString("utilityProviderName");
            utilityImage = getArguments().getInt("utilityProviderImage");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_service_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before any use of the annotated views below; it fills the view
        // fields and wires the fetch and back click handlers.
        ButterKnife.bind(this, view);

        customLoadingDialog = new CustomLoadingDialog(requireContext());

        // Opens the keyboard on the service number field; requireNonNull throws if the layout
        // holds no EditText.
        KeyboardUtils.showSoftInput(Objects.requireNonNull(serviceNumLayout.getEditText()), requireActivity());

        bindDataToView();

        serviceNumLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With minimum "10", nine characters grey the button and clear the flag, and the
                // tenth character enables it. parseInt throws NumberFormatException if the minimum
                // is not a plain integer.
                if(charSequence.toString().length() < Integer.parseInt(utilityProviderModel.getMinUtilityNumLength())) {
                    isFetchingEnabled = false;
                    fetchDetailsBtn.setTextColor(getResources().getColor(R.color.grey));
                    fetchDetailsBtn.setBackgroundColor(getResources().getColor(R.color.lightGrey));
                } else {
                    isFetchingEnabled = true;
                    fetchDetailsBtn.setTextColor(getResources().getColor(R.color.white));
                    fetchDetailsBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Makes this fragment the receiver of fetch results; this has to be in place before the
        // click handler calls fetchBillApiCall.
        FetchBillDetailsController.getInstance().setFetchBillControllerListener(this);



    }

    /**
     * Method to bind data to view
     */
    private void bindDataToView() {

        // The code match ignores case. For every other provider the distributor layout keeps the
        // visibility set in the layout file.
        if (utilityProviderModel.getCode().equalsIgnoreCase("HGC")) {
            distributorNumLayout.setVisibility(View.VISIBLE);
        }

        serviceNumLayout.setHint("Enter your " + utilityProviderModel.getPlaceHolder());

        providerNameView.setText(utilityProviderModel.getServiceName());

        // With placeholder "Consumer Number" and minimum "10", the text reads "...the consumer
        // number as on the bill and the number shouldn't be less than 10 characters".
        serviceNumInfoView.setText(String.format("Please enter the %s as on the bill and the number shouldn't be less than %s characters",
                utilityProviderModel.getPlaceHolder().toLowerCase(), utilityProviderModel.getMinUtilityNumLength()));
    }

    @OnClick(R.id.fetch_details_btn)
    void onFetchBillClick(View view) {
        // Taps made while the input is shorter than the minimum are ignored here without showing
        // any error.
        if (isFetchingEnabled) {

            String serviceNumber =  Objects.requireNonNull(serviceNumLayout.getEditText()).getText().toString();

            // Checks emptiness and length again, and puts any error on the input layout before a
            // request is built.
            if (validateServiceNumber(serviceNumber)) {

                KeyboardUtils.hideSoftInput(requireActivity());

                Map<String, String> billFetchParams = new HashMap<>();

                billFetchParams.put("code", utilityProviderModel.getCode());
                billFetchParams.put("service_no", serviceNumber);
                billFetchParams.put("user_id", Preference.getInstance().getUserId(requireContext()));

                if (utilityProviderModel.getCode().equalsIgnoreCase("HGC")) {
                    String distributorNumber = distributorNumLayout.getEditText().getText().toString();

                    // An empty distributor number returns before the loading dialog opens, leaving
                    // its error visible.
                    if (validateDistributorNumber(distributorNumber)) {
                        billFetchParams.put("distributor_id", distributorNumLayout.getEditText().getText().toString());
                    } else {
                        return;
                    }
                }

                // The dialog stays up until one of the two listener callbacks hides it.
                customLoadingDialog.showDialog();
                FetchBillDetailsController.getInstance().fetchBillApiCall(billFetchParams);
            }
        }
    }

    /**
     * Method for validating the service number given by the user
     * @param serviceNumber Service number
     * @return true or false
     */
    private boolean validateServiceNumber(String serviceNumber) {
        // Empty input only gets past the flag check when the minimum is zero or less; this branch
        // handles that case.
        if (serviceNumber.isEmpty()) {
            serviceNumLayout.setError("Please enter service number");
            return false;
        } else {
            if (serviceNumber.length() < Integer.parseInt(utilityProviderModel.getMinUtilityNumLength())) {
                serviceNumLayout.setError("The service number should be greater than " + utilityProviderModel.getMinUtilityNumLength());
                return false;
            } else {
                // Clearing the error removes a message left over from an earlier failed attempt.
                serviceNumLayout.setError(null);
                return true;
            }
        }
    }

    /**
     * Only emptiness is checked; any non-empty text is accepted and sent as distributor_id.
     */
    private boolean validateDistributorNumber(String distributorNumber){
        if (distributorNumber.isEmpty()) {
            distributorNumLayout.setError("Please enter distributor number");
            return false;
        } else {
            distributorNumLayout.setError(null);
            return true;
        }
    }

    @OnClick(R.id.service_details_back_btn)
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    @Override
    public void onFetchBillSuccess(BillFetchModel billFetchModel) {

        customLoadingDialog.hideDialog();

        // The amount string is parsed as a double, and zero or negative means no dues: "0.00"
        // shows the alert, while "125.50" opens payment. A non-numeric amount throws
        // NumberFormatException.
        if (Double.parseDouble(billFetchModel.getBillAmount()) <= 0.0) {

            new AlertDialog.Builder(requireContext())
                    .setTitle("EVN Pay")
                    .setMessage("No dues found for this " + utilityProviderModel.getPlaceHolder().toLowerCase())
                    .setPositiveButton("Okay",(dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        serviceNumLayout.getEditText().getText().clear();
                    })
                    .setOnDismissListener(dialogInterface -> serviceNumLayout.getEditText().getText().clear())
                    .create()
                    .show();

        } else {

            // The payment screen is added on top of this one in the same container and pushed on
            // the back stack, so back returns here with the number still typed. The number is read
            // from the field at this moment.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.utility_flow_container,
                            BillPaymentFragment.newInstance(utilityProviderModel,
                                    Objects.requireNonNull(serviceNumLayout.getEditText()).getText().toString(),
                                    utilityName, utilityImage, userBalanceModel, billFetchModel),
                            "serviceNumberTag")
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Method to round a double value to scale
     * @param value value to round
     * @param places scale
     * @return String value
     */
    public static String round(double value, int places) {
        // Negative scales are rejected. new BigDecimal(double) keeps the exact binary value, so
        // round(2.675, 2) gives "2.67", because the stored double is slightly below 2.675.
        // toPlainString avoids exponent notation.
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }

    /**
     * Builds an untitled, full-width dialog from alert_low_balance that touching outside does not
     * close; its okay button dismisses it.
     */
    private void showLowBalanceAlert(String billAmount, String walletBalance) {

        Dialog dialog = new Dialog(requireContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layoutView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_low_balance, null);
        dialog.setContentView(layoutView);

        layoutView.findViewById(R.id.alert_low_balance_okay_btn).setOnClickListener(view -> dialog.dismiss());

        TextView infoView = layoutView.findViewById(R.id.alert_low_balance_info_view);
        // For bill "500" and balance "320", the text reads "...bill amount ₹ 500 was exceeding
        // your current wallet amount ₹ 320...".
        infoView.setText(String.format("Sorry!! the bill amount ₹ %s was exceeding your current wallet" +
                " amount ₹ %s. Please earn more wallet balance and get back", billAmount, walletBalance));

        // The transparent window background lets the layout's own background show. The size and
        // animation are set before show so they apply when the dialog first appears.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
        dialog.show();
    }

    @Override
    public void onFetchBillFailure(String message) {

        customLoadingDialog.hideDialog();

        // Shows the failure message from the controller as given. Closing the alert clears the
        // number in the same way as the no-dues case.
        new AlertDialog.Builder(requireContext())
                .setTitle("EVN Pay")
                .setMessage(message)
                .setPositiveButton("Okay", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    serviceNumLayout.getEditText().getText().clear();
                })
                .setOnDismissListener(dialogInterface -> serviceNumLayout.getEditText().getText().clear())
                .create()
                .show();
    }
}

/*
 * Lets the user add reward points by pairing a subscriber ID with a coupon code and then
 * confirming with a T-PIN. Each field is checked against the server through its controller as the
 * user types. The success and failure callbacks set subscriberCheck and couponCheck, and submit
 * opens the T-PIN dialog only when both are true. A passed T-PIN sends the user, subscriber and
 * coupon to AddRewardPointsController, whose callback shows the outcome and, on success, closes
 * the host activity. The country code comes from a picker dialog and has to be filled before a
 * subscriber ID is typed.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.evnpay.AddRewardPointsController;
import com.jalvedex.app.Controllers.subscribe_now.CheckCoupon_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckSponsorId_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.widgets.Countries_Dial_Codes;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRewardPointsFragment extends Fragment implements CheckSponsorId_Controller.checkSponsorListener, CheckCoupon_Controller.checkCouponListener, Countries_Dial_Codes.countryCodePickListener, TpinAuthentication_Dialog.TpinAuth_Listener, AddRewardPointsController.AddRewardsControllerListener {
    @BindView(R.id.add_rewards_subscriber_edit_text)
    EditText subscriberEditText;
    @BindView(R.id.add_rewards_subscriber_country_code)
    EditText countryCodeEditText;
    @BindView(R.id.add_rewards_coupon_edit_text)
    EditText couponEditText;
    @BindView(R.id.subscriber_progress_view)
    ProgressBar subscriberProgress;
    @BindView(R.id.subscriber_view)
    TextView subscriberView;
    @BindView(R.id.coupon_progress_view)
    ProgressBar couponProgress;
    @BindView(R.id.coupon_view)
    TextView couponView;
    /**
     * Each flag is true only after a server check of the current text succeeded, or, for the
     * coupon, when it arrived prefilled. Any qualifying edit resets the flag until a new response
     * arrives.
     */
    private boolean subscriberCheck = false, couponCheck = false;
    private boolean verifyTpin = false;
    /**
     * Coupon handed to newInstance. An empty value means none was given, so the field starts blank
     * and unchecked.
     */
    private String coupon = "";
    private CustomLoadingDialog loadingDialog;

    /**
     * Keeps the optional prefilled coupon in the arguments so it survives re-creation of the
     * fragment.
     */
    public static AddRewardPointsFragment newInstance(String coupon) {
        AddRewardPointsFragment fragment = new AddRewardPointsFragment();
        Bundle args = new Bundle();
        args.putString("coupon", coupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to an empty string when the arguments exist but hold no coupon value.
            coupon = getArguments().getString("coupon", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_reward_points, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadingDialog = new CustomLoadingDialog(requireContext());
        // Registers this fragment as the listener on each controller instance, so responses to the
        // two checks and to the add call land in the callbacks below.
        CheckSponsorId_Controller.getCheckSponsorInstance().setCheckSponsorListener(this);
        CheckCoupon_Controller.getCheckCouponInstance().setCheckCouponListener(this);
        AddRewardPointsController.getInstance().setAddRewardsControllerListener(this);
        // The prefilled coupon is set before the coupon watcher is attached, so it counts as valid
        // without a server check. Attaching the watcher first would reset couponCheck and send a
        // check.
        if (!coupon.isEmpty()) {
            couponEditText.setText(coupon);
            couponCheck = true;
        }
        subscriberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so typing into the subscriber field with no country code
                // raises a non-cancelable alert that leads to the picker.
                if (countryCodeEditText.getText().toString().isEmpty()) {
                    InputAlertMessage("Enter subscriber country code", subscriberEditText, countryCodeEditText);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A check is sent once the ID has at least seven characters, and again on every
                // later keystroke. For example, typing "1234567" sends one request with the
                // current country code, and an eighth character sends another. Until a callback
                // answers, subscriberCheck stays false.
                if (subscriberEditText.getText().length() > 6) {
                    subscriberCheck = false;
                    subscriberProgress.setVisibility(View.VISIBLE);
                    Map<String, String> sponsorParams = new HashMap<>();
                    sponsorParams.put("country_code", countryCodeEditText.getText().toString());
                    sponsorParams.put("sponsor_id", subscriberEditText.getText().toString());
                    CheckSponsorId_Controller.getCheckSponsorInstance().SponsorCheckApi(sponsorParams);
                } else if (countryCodeEditText.getText().length() <= 6) {
                    subscriberCheck = false;
                }
            }
        });
        couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Coupons are checked from eight characters up. At seven or fewer the flag is
                // reset and the previous result text is hidden.
                if (couponEditText.getText().length() > 7) {
                    couponCheck = false;
                    couponProgress.setVisibility(View.VISIBLE);
                    CheckCoupon_Controller.getCheckCouponInstance().SponsorCheckApi(couponEditText.getText().toString());
                } else if (couponEditText.getText().length() <= 7) {
                    couponCheck = false;
                    couponView.setVisibility(View.GONE);
                }
            }
        });
        // Opens the dial code picker, which returns the chosen code through getCountryDialCodes.
        // requireNonNull throws if the fragment is no longer attached to an activity.
        countryCodeEditText.setOnClickListener(v -> {
            FragmentManager fragmentManager;
            Countries_Dial_Codes countries_dial_codes;
            countries_dial_codes = Countries_Dial_Codes.getInstance();
            fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
            countries_dial_codes.show(fragmentManager, "Countries_Dialog");
            countries_dial_codes.setCurrencyPickListener(this);
        });
    }

    /**
     * Shows a non-cancelable alert whose only button taps the country code field, which opens the
     * picker. The parameters shadow the fields of the same name.
     */
    private void InputAlertMessage(String message, EditText subscriberEditText, EditText countryCodeEditText) {
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setTitle("EVN");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Okay", (dialog, which) -> {
            countryCodeEditText.performClick();
            dialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Validates in a fixed order, subscriber first and then coupon, so only one error shows at a
     * time and the other field's error is cleared. Only when both flags are true does it open the
     * T-PIN dialog, which reports back through onTpinSuccess.
     */
    @OnClick(R.id.add_rewards_submit_btn)
    void onSubmitClick(View view) {
        if (!subscriberCheck) {
            couponEditText.setError(null);
            if (subscriberEditText.getText().toString().isEmpty())
                subscriberEditText.setError("Please enter subscriber ID");
            else subscriberEditText.setError("Please enter a valid subscriber ID");
        } else if (!couponCheck) {
            subscriberEditText.setError(null);
            if (couponEditText.getText().toString().isEmpty())
                couponEditText.setError("Please enter coupon code");
            else couponEditText.setError("Please enter a valid coupon code");
        } else {
            couponEditText.setError(null);
            subscriberEditText.setError(null);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            TpinAuthentication_Dialog tpinAuthentication_dialog = new TpinAuthentication_Dialog();
            tpinAuthentication_dialog.show(fragmentManager, "Tpin_Dialog");
            tpinAuthentication_dialog.setTpinAuth_listener(this);
        }
    }

    @OnClick(R.id.add_reward_points_back_btn)
    void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Marks the subscriber as valid and shows the server's "message" text. If that key is missing,
     * the flag is still set and the label keeps its old text.
     */
    @Override
    public void onCheckSponsorSuccessResponse(JSONObject response) {
        subscriberProgress.setVisibility(View.GONE);
        subscriberCheck = true;
        subscriberView.setVisibility(View.VISIBLE);
        try {
            subscriberView.setText(response.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's message is not shown here; a fixed hint appears instead.
     */
    @Override
    public void onCheckSponsorFailureResponse(String message) {
        subscriberProgress.setVisibility(View.GONE);
        subscriberCheck = false;
        subscriberView.setVisibility(View.VISIBLE);
        subscriberView.setText("Enter valid subscriber ID");
    }

    /**
     * The response body is not read; any success shows the same fixed text.
     */
    @Override
    public void onCheckCouponSuccessResponse(JSONObject response) {
        couponCheck = true;
        couponProgress.setVisibility(View.GONE);
        couponView.setVisibility(View.VISIBLE);
        couponView.setText("This is a valid coupon");
    }

    @Override
    public void onCheckCouponFailureResponse(String error) {
        couponCheck = false;
        couponProgress.setVisibility(View.GONE);
        couponView.setVisibility(View.VISIBLE);
        couponView.setText(error);
    }

    /**
     * Applies the picked dial code and clears the subscriber ID, since an ID checked against the
     * old code no longer applies. The clear fires the subscriber watcher with empty text.
     */
    @Override
    public void getCountryDialCodes(String countryName, String countryDialCode) {
        countryCodeEditText.setText(countryDialCode);
        subscriberEditText.getText().clear();
        subscriberView.setVisibility(View.GONE);
    }

    /**
     * Only a true result goes ahead. The keyboard is hidden before the loading dialog appears.
     */
    @Override
    public void onTpinSuccess(boolean verifyTpin) {
        if (verifyTpin) {
            KeyboardUtils.hideSoftInput(requireActivity());
            callAddRewardsApi();
        }
    }

    /**
     * Sends the logged-in user ID from Preference and the current field texts. The loading dialog
     * stays up until one of the add callbacks hides it.
     */
    private void callAddRewardsApi() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Preference.getInstance().getUserId(requireContext()));
        params.put("subscriber_id", subscriberEditText.getText().toString());
        params.put("coupon", couponEditText.getText().toString());
        loadingDialog.showDialog();
        AddRewardPointsController.getInstance().addRewardsApiCall(params);
    }

    /**
     * Shows a non-cancelable result dialog whose button finishes the activity. The dismiss
     * listener also finishes it, guarded by getActivity because it can run after the fragment has
     * left its activity.
     */
    @Override
    public void onAddRewardsSuccess(String message) {
        loadingDialog.hideDialog();
        new androidx.appcompat.app.AlertDialog.Builder(requireContext()).
                setTitle("EVN Pay").
                setCancelable(false).
                setMessage(message).
                setPositiveButton("Okay", (dialog, which) -> {

                    dialog.dismiss();

                    requireActivity().finish();
                }).
                setOnDismissListener(dialog -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }).create().show();
    }

    /**
     * The failure dialog is cancelable and only dismisses, leaving the form filled in so the user
     * can try again.
     */
    @Override
    public void onAddRewardsFailure(String message) {
        loadingDialog.hideDialog();
        new androidx.appcompat.app.AlertDialog.Builder(requireContext()).
                setTitle("EVN Pay").
                setMessage(message).
                setPositiveButton("Okay", (dialog, which) -> dialog.dismiss()).create().show();
    }
}

/*
 * Collects a subscriber id and a sponsor id, each paired with a country dial code, plus a coupon
 * code, and checks each one against a server controller while the user types before submitting a
 * coupon subscription. Text watchers start a lookup once a field is long enough, and the
 * controller callbacks set subscriberCheck, sponsorCheck and couponCheck and show the server's
 * message. Submit first requires every field to be filled, then requires all three flags to be
 * true. Dial codes come from a picker dialog, and the field `from` records which code field opened
 * it. The loader is shown for each request and hidden in its callbacks.
 */
package com.jalvedex.app.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.Controllers.subscribe_now.CheckCoupon_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckSponsorId_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckUser_Controller;
import com.jalvedex.app.Controllers.subscribe_now.SubscribeCoupon_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.Countries_Dial_Codes;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon_fragment extends Fragment implements View.OnClickListener, CheckUser_Controller.checkUserListener, CheckSponsorId_Controller.checkSponsorListener,
        CheckCoupon_Controller.checkCouponListener, TpinAuthentication_Dialog.TpinAuth_Listener, SubscribeCoupon_Controller.subCouponListener, Countries_Dial_Codes.countryCodePickListener {

    private EditText userId;
    private EditText sponsorID;
    private EditText userCountryCode;
    private EditText sponsorCountryCode;

    private EditText couponCode;
    private Button submit;
    private ImageView teamATick;
    private LinearLayout teamA;
    private TextView team_A;
    private ImageView teamBTick;
    private LinearLayout teamB;
    private TextView team_B;
    private ProgressBar loader;
    private TextView userErrorMsg;
    private TextView sponsorErrorMsg;
    private TextView couponErrorMsg;
    private LinearLayout teamLayout;

    /**
     * Set when a team row is tapped and reset to empty after a successful subscription.
     */
    private String teamType = "";
    /**
     * Each of these three flags is true only after the latest lookup for its field succeeded. Any
     * new edit resets the flag to false first, so an earlier success cannot let a changed value
     * through.
     */
    private boolean subscriberCheck = false;
    private boolean sponsorCheck = false;
    private boolean couponCheck = false;
    private boolean verifyTpin = false;
    /**
     * Set to "user" or "sponsor" just before the dial code picker opens, so getCountryDialCodes
     * knows which field to fill.
     */
    private String from;

    public Coupon_fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId = view.findViewById(R.id.userId);
        sponsorID = view.findViewById(R.id.sponsorID);
        userCountryCode = view.findViewById(R.id.userCountryCode);
        sponsorCountryCode = view.findViewById(R.id.sponsorCountryCode);
        couponCode = view.findViewById(R.id.couponCode);

        submit = view.findViewById(R.id.couponSubmit);
        teamA = view.findViewById(R.id.teamA);
        teamATick = view.findViewById(R.id.teamATick);
        team_A = view.findViewById(R.id.team_A);
        teamB = view.findViewById(R.id.teamB);
        teamBTick = view.findViewById(R.id.teamBTick);
        team_B = view.findViewById(R.id.team_B);
        loader = view.findViewById(R.id.loader);

        userErrorMsg = view.findViewById(R.id.userErrorMsg);
        sponsorErrorMsg = view.findViewById(R.id.sponsorErrorMsg);
        couponErrorMsg = view.findViewById(R.id.couponErrorMsg);
        teamLayout = view.findViewById(R.id.teamLayout);

        // Loader, team row and all three message views start hidden and are shown only by later
        // callbacks.
        loader.setVisibility(View.GONE);
        teamLayout.setVisibility(View.GONE);
        userErrorMsg.setVisibility(View.GONE);
        sponsorErrorMsg.setVisibility(View.GONE);
        couponErrorMsg.setVisibility(View.GONE);

        submit.setOnClickListener(this);
        teamA.setOnClickListener(this);
        teamB.setOnClickListener(this);
        // The dial code fields open the picker on click instead of being typed into.
        userCountryCode.setOnClickListener(this);
        sponsorCountryCode.setOnClickListener(this);

        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke in the user id while no user dial code is set. The
                // dialog's Okay button clicks the dial code field, which opens the picker.
                if (userCountryCode.getText().toString().isEmpty()) {
                    InputAlertMessage("enter user Country Code", userId, userCountryCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup starts from the 7th character and repeats on each later change. For
                // example, typing "1234567" sends one request and typing an 8th digit sends
                // another. The flag is cleared before each request so submit stays blocked until
                // the newest reply arrives.
                if (userId.getText().length() > 6) {
                    subscriberCheck = false;
                    loader.setVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("country_code", userCountryCode.getText().toString());
                    params.put("subscriber_id", userId.getText().toString());
                    CheckUser_Controller.getCheckUserInstance().UserCheckApi(params);
                    CheckUser_Controller.getCheckUserInstance().setCheckUserListener(Coupon_fragment.this);
                } else if (!(userId.getText().length() > 6)) {
                    subscriberCheck = false;

                }
            }
        });

        sponsorID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checked before the change is applied, so the alert appears as soon as typing
                // starts in the sponsor id without a sponsor dial code.
                if (sponsorCountryCode.getText().toString().isEmpty()) {
                    InputAlertMessage("enter sponsor Country Code", sponsorID, sponsorCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 7-character threshold and flag reset as the user id watcher, but sends the
                // sponsor dial code and sponsor_id.
                if (sponsorID.getText().length() > 6) {
                    sponsorCheck = false;
                    loader.setVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("country_code", sponsorCountryCode.getText().toString());
                    params.put("sponsor_id", sponsorID.getText().toString());
                    CheckSponsorId_Controller.getCheckSponsorInstance().SponsorCheckApi(params);
                    CheckSponsorId_Controller.getCheckSponsorInstance().setCheckSponsorListener(Coupon_fragment.this);
                } else if (!(sponsorID.getText().length() > 6)) {
                    sponsorCheck = false;
                }
            }
        });

        couponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Coupon lookups need at least 8 characters and send only the code, with no
                // country. The coupon controller's method is named SponsorCheckApi.
                if (couponCode.getText().length() > 7) {
                    couponCheck = false;
                    loader.setVisibility(View.VISIBLE);
                    CheckCoupon_Controller.getCheckCouponInstance().SponsorCheckApi(couponCode.getText().toString());
                    CheckCoupon_Controller.getCheckCouponInstance().setCheckCouponListener(Coupon_fragment.this);
                } else if (!(couponCode.getText().length() > 7)) {
                    couponCheck = false;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // The two team rows act as a radio pair: the tapped row gets the filled tick drawable and
        // the other row gets the empty one.
        if (v == teamA) {
            teamATick.setImageResource(R.drawable.ellipse_1);
            teamBTick.setImageResource(R.drawable.ellipse);
            teamType = "Team A";
        }

        if (v == teamB) {
            teamBTick.setImageResource(R.drawable.ellipse_1);
            teamATick.setImageResource(R.drawable.ellipse);
            teamType = "Team B";
        }

        if (v == userCountryCode) {
            from = "user";
            Countries_Dial_Codes fragment = Countries_Dial_Codes.getInstance();
            fragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "Countries_Dialog");
            fragment.setCurrencyPickListener(Coupon_fragment.this);
        }

        if (v == sponsorCountryCode) {
            from = "sponsor";
            Countries_Dial_Codes fragment = Countries_Dial_Codes.getInstance();
            fragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "Countries_Dialog");
            fragment.setCurrencyPickListener(Coupon_fragment.this);
        }

        // Order matters: verify() reports the first empty field, then both id checks must have
        // passed, and only then is the coupon flag consulted. A user who fills everything but has
        // one failed id lookup sees the id message, not the coupon one.
        if (v == submit) {
            if (!verify()) {
                return;
            } else if (subscriberCheck && sponsorCheck) {
                if (!couponCheck) {
                    AlertMessage("Enter Valid Coupon");
                } else {
                    CouponSubscription();
                }
            } else {
                AlertMessage("Enter Valid User Id or sponsor Id");
            }
        }

    }

    /**
     * Walks the fields in screen order and stops at the first empty one, putting the error only on
     * that field. Errors on all five fields are cleared only when every field has a value.
     */
    private boolean verify() {
        if (userCountryCode.getText().toString().isEmpty()) {
            userCountryCode.setError("User Country Code con't be empty");
            return false;
        }
        if (userId.getText().toString().isEmpty()) {
            userId.setError("Enter User Id");
            return false;
        }

        if (sponsorCountryCode.getText().toString().isEmpty()) {
            sponsorCountryCode.setError("sponsor Country Code con't be empty");
            return false;
        }
        if (sponsorID.getText().toString().isEmpty()) {
            sponsorID.setError("Enter Sponsor Id");
            return false;
        }

        if (couponCode.getText().toString().isEmpty()) {
            couponCode.setError("Enter coupon");
            return false;
        }

        userId.setError(null);
        sponsorID.setError(null);
        couponCode.setError(null);
        userCountryCode.setError(null);
        sponsorCountryCode.setError(null);

        return true;
    }

    private void AlertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(requireActivity().getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setPositiveButton("Okay", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.show();

    }

    /**
     * The third argument is the dial code field tied to the edited input. Pressing Okay clicks it,
     * which goes through onClick and opens the dial code picker for that field.
     */
    private void InputAlertMessage(String msg, EditText editText, EditText phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(requireActivity().getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setPositiveButton("Okay", (dialogInterface, i) -> {
            phoneNumber.performClick();
            dialogInterface.dismiss();
        });
        builder.show();

    }

    /**
     * Sends the stored user id together with the subscriber id, sponsor id and coupon exactly as
     * typed. The dial codes are not part of this request.
     */
    private void CouponSubscription() {
        loader.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Preference.getInstance().getUserId(getActivity()));
        params.put("subscriber_id", userId.getText().toString());
        params.put("sponsor_id", sponsorID.getText().toString());
        params.put("coupon", couponCode.getText().toString());
        SubscribeCoupon_Controller.getSubscribeCoupon_Instance().subscribeWallet(params);
        SubscribeCoupon_Controller.getSubscribeCoupon_Instance().setSubCouponListener(Coupon_fragment.this);
    }

    /**
     * The flag is set before the message is parsed, so a reply without "message" still counts as a
     * passed check. The success text appears in the same view used for errors.
     */
    @Override
    public void onCheckUserSuccessResponse(JSONObject response) {
        loader.setVisibility(View.GONE);
        subscriberCheck = true;
        try {
            String msg = response.getString("message");
            userErrorMsg.setVisibility(View.VISIBLE);
            userErrorMsg.setText(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckUserFailureResponse(String msg) {
        loader.setVisibility(View.GONE);
        subscriberCheck = false;
        userErrorMsg.setText(msg);
        userErrorMsg.setVisibility(View.VISIBLE);


    }

    @Override
    public void onCheckSponsorSuccessResponse(JSONObject response) {
        loader.setVisibility(View.GONE);
        sponsorCheck = true;
        sponsorErrorMsg.setVisibility(View.VISIBLE);
        try {
            String message = response.getString("message");
            sponsorErrorMsg.setText(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's msg is not shown; a fixed text is shown instead, and the team row is hidden.
     */
    @Override
    public void onCheckSponsorFailureResponse(String msg) {
        loader.setVisibility(View.GONE);
        sponsorCheck = false;
        sponsorErrorMsg.setVisibility(View.VISIBLE);
        teamLayout.setVisibility(View.GONE);
        sponsorErrorMsg.setText("Enter valid Sponsor Id");

    }

    /**
     * A valid coupon shows no message; it only hides any earlier error.
     */
    @Override
    public void onCheckCouponSuccessResponse(JSONObject response) {
        couponCheck = true;
        loader.setVisibility(View.GONE);
        couponErrorMsg.setVisibility(View.GONE);


    }

    @Override
    public void onCheckCouponFailureResponse(String msg) {
        couponCheck = false;
        loader.setVisibility(View.GONE);
        couponErrorMsg.setVisibility(View.VISIBLE);
        couponErrorMsg.setText(msg);

    }

    /**
     * Only a correct TPIN leads to a subscription request. The result is also kept in verifyTpin.
     */
    @Override
    public void onTpinSuccess(boolean isCorrectTpin) {
        verifyTpin = isCorrectTpin;
        if (isCorrectTpin) {
            CouponSubscription();
        }
    }

    /**
     * Clearing the three inputs fires their watchers with empty text, which resets all three check
     * flags to false, so a second submission needs fresh lookups. The dial codes are kept.
     */
    @Override
    public void onCouponSuccessResponse(JSONObject response) {
        try {
            loader.setVisibility(View.GONE);
            userId.getText().clear();
            sponsorID.getText().clear();
            couponCode.getText().clear();
            teamType = "";
            teamLayout.setVisibility(View.GONE);
            AlertSuccessDialog(response.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure all inputs stay filled, so the user can retry.
     */
    @Override
    public void onCouponFailureResponse(String msg) {
        loader.setVisibility(View.GONE);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * The code is written before the id is cleared. When clearing fires the id watcher, the dial
     * code is already set, so the "enter Country Code" alert does not appear. Clearing also resets
     * that id's check flag.
     */
    @Override
    public void getCountryDialCodes(String currencyName, String country_code) {
        if (from.equals("user")) {
            userCountryCode.setText(country_code);
            userErrorMsg.setVisibility(View.GONE);
            userId.getText().clear();

        }
        if (from.equals("sponsor")) {
            sponsorCountryCode.setText(country_code);
            sponsorID.getText().clear();
            sponsorErrorMsg.setVisibility(View.GONE);
        }
    }

    private void AlertWarningDialog(String msg) {
        KAlertDialog pDialog = new KAlertDialog(getActivity(), KAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        pDialog.setTitleText(requireActivity().getString(R.string.app_name));
        pDialog.setContentText(msg);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Shows a non-cancelable success dialog titled with the app name and the server message.
     */
    private void AlertSuccessDialog(String msg) {
        KAlertDialog pDialog = new KAlertDialog(getActivity(), KAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        pDialog.setTitleText(requireActivity().getString(R.string.app_name));
        pDialog.setContentText(msg);
        pDialog.setCancelable(false);
        pDialog.show();
    }
}

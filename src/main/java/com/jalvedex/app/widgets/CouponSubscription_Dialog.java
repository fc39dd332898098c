/*
 * Collects a subscriber id and a sponsor id, each with a country dial code picked from
 * Countries_Dial_Codes, checks each id with the server while it is typed, and after T-PIN
 * confirmation submits a coupon subscription. Each id watcher sends a check once the id is longer
 * than 6 characters. The check callbacks set subscriberCheck or sponsorCheck, and the pending
 * counters let a success count only when no other request for that id is still outstanding. Submit
 * needs all four fields filled and both flags true, then opens TpinAuthentication_Dialog;
 * onTpinSuccess(true) calls CouponSubscription, and the coupon callbacks close the dialog or keep
 * it open. The field from records which code field opened the picker, so getCountryDialCodes
 * updates the right pair.
 */
package com.jalvedex.app.widgets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.subscribe_now.CheckSponsorId_Controller;
import com.jalvedex.app.Controllers.subscribe_now.CheckUser_Controller;
import com.jalvedex.app.Controllers.subscribe_now.SubscribeCoupon_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponSubscription_Dialog extends DialogFragment implements TpinAuthentication_Dialog.TpinAuth_Listener, CheckUser_Controller.checkUserListener,
        SubscribeCoupon_Controller.subCouponListener, CheckSponsorId_Controller.checkSponsorListener, Countries_Dial_Codes.countryCodePickListener {


    /**
     * Becomes true only after a successful server check. It is reset when a new check is sent,
     * when the id drops to 6 characters or fewer, or when a check fails.
     */
    private boolean subscriberCheck = false;
    /**
     * Same rule as subscriberCheck, applied to the sponsor id.
     */
    private boolean sponsorCheck = false;
    /**
     * Requests sent but not yet answered. Example: typing the 7th and 8th characters sends two
     * user checks, so the count is 2; the first success drops it to 1 and returns early, and the
     * second drops it to 0 and sets subscriberCheck.
     */
    private int pendingUserChecks = 0, pendingSponsorChecks = 0;
    private EditText userId, sponsporId, userCountryCode, sponsorCountryCode;
    private Button submit;
    private TextView userErrorMsg, sponsorErrorMsg;
    private ProgressBar loader;
    /**
     * Either "user" or "sponsor", set just before the picker opens and read in
     * getCountryDialCodes.
     */
    private String from;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_coupon_subscription_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView close = view.findViewById(R.id.close);

        close.setOnClickListener(view1 -> dismiss());
        userId = view.findViewById(R.id.userId);
        sponsporId = view.findViewById(R.id.sponsporId);
        userCountryCode = view.findViewById(R.id.userCountryCode);
        sponsorCountryCode = view.findViewById(R.id.sponsorCountryCode);
        loader = view.findViewById(R.id.loader);

        userErrorMsg = view.findViewById(R.id.userErrorMsg);
        sponsorErrorMsg = view.findViewById(R.id.sponsorErrorMsg);
        submit = view.findViewById(R.id.submit);

        userErrorMsg.setVisibility(View.GONE);
        sponsorErrorMsg.setVisibility(View.GONE);

        loader.setVisibility(View.GONE);



        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before every edit, so while the user code is empty each keystroke in the id
                // raises the alert again.
                if (userCountryCode.getText().toString().isEmpty()){
                    // Its Okay button clicks the code field, which opens the country picker.
                    InputAlertMessage("enter user Country Code",userCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves more than 6 characters sends a new check, so typing the
                // 7th, 8th and 9th characters sends three requests.
                if (userId.getText().length() > 6) {
                    subscriberCheck = false;
                    // Counted before the request, so each decrement in a callback has a matching
                    // increment.
                    pendingUserChecks++;
                    loader.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("country_code", userCountryCode.getText().toString());
                    map.put("subscriber_id", userId.getText().toString());
                    CheckUser_Controller.getCheckUserInstance().UserCheckApi(map);
                    CheckUser_Controller.getCheckUserInstance().setCheckUserListener(CouponSubscription_Dialog.this);
                }else if (userId.getText().length() <=6){
                    subscriberCheck=false;
                }

            }
        });

        sponsporId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (sponsorCountryCode.getText().toString().isEmpty()){
                    InputAlertMessage("enter sponsor Country Code", sponsorCountryCode);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same flow as the user id, using sponsor_id and the sponsor callbacks.
                if (sponsporId.getText().length() > 6) {
                    sponsorCheck = false;
                    pendingSponsorChecks++;
                    loader.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("country_code", sponsorCountryCode.getText().toString());
                    map.put("sponsor_id", sponsporId.getText().toString());
                    CheckSponsorId_Controller.getCheckSponsorInstance().SponsorCheckApi(map);
                    CheckSponsorId_Controller.getCheckSponsorInstance().setCheckSponsorListener(CouponSubscription_Dialog.this);
                } else if (sponsporId.getText().length() <= 6){
                    sponsorCheck = false;
                }
            }
        });

        userCountryCode.setOnClickListener(view1 -> {
            from = "user";
             Countries_Dial_Codes pickCountry = Countries_Dial_Codes.getInstance();
            // Throws if the fragment is no longer attached to an activity.
            pickCountry.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(),
                        "Countries_Dialog");
                // The picked code returns through getCountryDialCodes, which reads from.
                pickCountry.setCurrencyPickListener(this);
        });

        sponsorCountryCode.setOnClickListener(view1 -> {
            from = "sponsor";
             Countries_Dial_Codes pickCountry = Countries_Dial_Codes.getInstance();
            pickCountry.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(),
                        "Countries_Dialog");
                pickCountry.setCurrencyPickListener(this);
        });

        submit.setOnClickListener(view1 -> {
            // verifyInput only checks that the fields are filled; server validity comes from the
            // two flags.
            if (!verifyInput())
                return;

            if (subscriberCheck && sponsorCheck) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                TpinAuthentication_Dialog dailog = new TpinAuthentication_Dialog();
                dailog.show(manager, "Tpin_Dialog");
                // The T-PIN result returns through onTpinSuccess.
                dailog.setTpinAuth_listener(this);
            } else {
                AlertMessage("Enter Valid User Id or sponsor Id");
            }
        });

    }

    /**
     * Non-cancelable alert whose only button just closes it.
     */
    private void AlertMessage(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setTitle("EVN");
        alert.setMessage(msg);
        alert.setPositiveButton("Okay", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        alert.show();
    }

    /**
     * Like AlertMessage, but Okay also clicks the given field, so that code field's picker opens
     * right after.
     */
    private void InputAlertMessage(String msg, EditText editText) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setTitle("EVN");
        alert.setMessage(msg);
        alert.setPositiveButton("Okay", (dialogInterface, i) -> {
            editText.performClick();
            dialogInterface.dismiss();
        });
        alert.show();
    }


    /**
     * Checks the fields in screen order and stops at the first empty one, so with both codes empty
     * only the user code gets an error; errors are cleared only when all four are filled.
     */
    private boolean verifyInput() {

        if (userCountryCode.getText().toString().isEmpty()){
            userCountryCode.setError("User Country Code con't be empty");
            return false;
        }
        if (userId.getText().toString().isEmpty()) {
            userId.setError("Enter subscriber Id");
            return false;
        }
        if (sponsorCountryCode.getText().toString().isEmpty()){
            sponsorCountryCode.setError("Sponsor Country Code con't be empty");
            return false;
        }
        if (sponsporId.getText().toString().isEmpty()) {
            sponsporId.setError("Enter Sponsor Id");
            return false;
        }
        userId.setError(null);
        userCountryCode.setError(null);
        sponsorCountryCode.setError(null);
        sponsporId.setError(null);
        return true;

    }

    /**
     * Sends the logged-in user id from Preference, both ids and the "coupon" argument; the country
     * codes are not part of this request. Throws if the dialog was shown without arguments. The
     * loader stays up until a coupon callback hides it.
     */
    private void CouponSubscription() {
        loader.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Preference.getInstance().getUserId(getActivity()));
        map.put("subscriber_id", userId.getText().toString());
        map.put("sponsor_id", sponsporId.getText().toString());
        map.put("coupon", Objects.requireNonNull(getArguments()).getString("coupon"));
        SubscribeCoupon_Controller.getSubscribeCoupon_Instance().subscribeWallet(map);
        SubscribeCoupon_Controller.getSubscribeCoupon_Instance().setSubCouponListener(this);

    }

    @Override
    public void onTpinSuccess(boolean isSuccess) {
        // A failed T-PIN leaves this dialog open and sends nothing.
        if (isSuccess) {
            CouponSubscription();
        }
    }

    @Override
    public void onCheckUserSuccessResponse(JSONObject jsonObject) {
        // The one loader serves both checks and is hidden on any answer.
        loader.setVisibility(View.GONE);
        pendingUserChecks--;
        // Either a newer request is still pending or the id was cut to 6 characters or fewer since
        // this request, so this answer is dropped and the flag stays false.
        if (pendingUserChecks > 0 || userId.getText().length() <= 6) return;
        // Set before parsing, so the id counts as valid even if the response has no "message".
        subscriberCheck = true;
        try {
            String msg = jsonObject.getString("message");
            userErrorMsg.setVisibility(View.VISIBLE);
            userErrorMsg.setText(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckUserFailureResponse(String msg) {
        loader.setVisibility(View.GONE);
        pendingUserChecks--;
        // A failure clears the flag even while a newer request is pending; that request's success
        // can set it again.
        subscriberCheck = false;
        userErrorMsg.setText(msg);
        userErrorMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCouponSuccessResponse(JSONObject jsonObject) {
        try {
            loader.setVisibility(View.GONE);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setCancelable(false);
            alert.setTitle("EVN");
            alert.setMessage(jsonObject.getString("message"));
            alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Clearing the id fires its watcher with length 0, which resets
                    // subscriberCheck before the dialog closes.
                    userId.getText().clear();
                    dialogInterface.dismiss();
                    Objects.requireNonNull(getDialog()).dismiss();
                }
            });
            alert.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCouponFailureResponse(String msg) {
        loader.setVisibility(View.GONE);
        // The dialog stays open with its inputs, so submit can be tried again.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckSponsorSuccessResponse(JSONObject jsonObject) {
        loader.setVisibility(View.GONE);
        pendingSponsorChecks--;
        // Same drop rule as the user check.
        if (pendingSponsorChecks > 0 || sponsporId.getText().length() <= 6) return;
        sponsorCheck = true;

        // Made visible before parsing, so on a JSON error the view shows its previous text.
        sponsorErrorMsg.setVisibility(View.VISIBLE);
       try {
           sponsorErrorMsg.setText(jsonObject.getString("message"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
    }

    @Override
    public void onCheckSponsorFailureResponse(String msg) {
        loader.setVisibility(View.GONE);
        pendingSponsorChecks--;
        // Same as the user failure: the flag clears even if a newer check is pending.
        sponsorCheck = false;
        sponsorErrorMsg.setVisibility(View.VISIBLE);
        sponsorErrorMsg.setText(msg);
    }

    @Override
    public void getCountryDialCodes(String country, String code) {
        // Setting a new code clears the matching id, whose watcher then resets that id's check
        // flag, so the id must be checked again under the new code.
        if (from.equals("user")){
            userCountryCode.setText(code);
            userErrorMsg.setVisibility(View.GONE);
            userId.getText().clear();
        }
        if (from.equals("sponsor")){
            sponsorCountryCode.setText(code);
            sponsporId.getText().clear();
            sponsorErrorMsg.setVisibility(View.GONE);
        }

    }


}

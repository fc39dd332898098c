/*
 * Collects a mobile number, a dial code chosen from Countries_Dial_Codes and an optional referral
 * code, then registers through UserAuthentication_Controller. Referral codes longer than six
 * characters are checked while they are typed, and only a code the check accepted goes into the
 * request. On success the returned user id is saved in Preference and OTP_Activity opens with the
 * number; a failure shows a PrettyDialog.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.Controllers.CheckReferral_Controller;
import com.jalvedex.app.Controllers.authentication.UserAuthentication_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.Countries_Dial_Codes;

import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistration_Activity extends AppCompatActivity implements View.OnClickListener,
        Countries_Dial_Codes.countryCodePickListener,
        CheckReferral_Controller.referralCheck_Listener,
        UserAuthentication_Controller.userRegistration
{

    EditText phoneNumber , countryCode, referralCode;
    /**
     * True only after a success response for the referral text; every edit resets it, so an
     * unchecked or rejected code is left out of the request.
     */
    boolean checkReferral = false;
    Map<String, String> auth;

    /**
     * Sent as device_id with the registration request.
     */
    String android_id;

    TextView haveCode, login, msg;
    Button registerBtn;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        phoneNumber = findViewById(R.id.phoneNumber);
        countryCode = findViewById(R.id.countryCode);
        referralCode = findViewById(R.id.userReferralCode);
        haveCode = findViewById(R.id.haveCode);
        registerBtn = findViewById(R.id.registerBtn);
        msg = findViewById(R.id.msg);
        login = findViewById(R.id.login);
        back = findViewById(R.id.back);


        // Not focusable, so the code can only come from the picker opened by clicking the field.
        countryCode.setFocusable(false);
        // Hidden until haveCode is tapped.
        referralCode.setVisibility(View.GONE);

        referralCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Only codes of seven or more characters are checked: six typed characters send
                // nothing, the seventh sends a check, and each later keystroke sends another.
                if (referralCode.getText().length() > 6)
                {
                    // Reset before the request so a submit made while the check is pending leaves
                    // the referral out.
                    checkReferral = false;
                    CheckReferral_Controller.getCheckReferral_Instance()
                            .checkReferral(referralCode.getText().toString());
                    CheckReferral_Controller.getCheckReferral_Instance()
                            .setReferralCheck_listener(UserRegistration_Activity.this);
                }
                else
                {
                    checkReferral = false;
                }
            }
        });



        countryCode.setOnClickListener(this);
        login.setOnClickListener(this);
        haveCode.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        back.setOnClickListener(this);


        // get device android id

       android_id = Settings.Secure.getString(this.getContentResolver(),
               Settings.Secure.ANDROID_ID);



    }


    @Override
    public void onClick(View view)
    {
        if (view == login)
        {
            startActivity(new Intent(UserRegistration_Activity.this, Login_Activity.class));
        }

        if (view == registerBtn)
        {
            if (verifyInput() == false)
            {
                return;
            }

            // Keys are the registration request's field names.
            Map<String, String> auth = new HashMap<>();
            auth.put("mobile", phoneNumber.getText().toString());
            auth.put("country_code", countryCode.getText().toString());
            auth.put("device_id", android_id);

            if(checkReferral)
            {
                auth.put("referral", referralCode.getText().toString());
            }
            // The listener is set on the shared instance after the call; results arrive in
            // onUserRegistrationSuccessResponse or onUserRegistrationFailureResponse.
            UserAuthentication_Controller.getAuthentication_Instance(this).userRegistrationApi(auth);
            UserAuthentication_Controller.getAuthentication_Instance(this).setUserRegistration(this);
        }

        if (view == back)
        {
            onBackPressed();
        }

        if (view == haveCode)
        {
            referralCode.setVisibility(View.VISIBLE);
        }


        if (view == countryCode)
        {

            // The listener is attached after show(), and the picked code arrives in
            // getCountryDialCodes.
            Countries_Dial_Codes countries_dial_codes = Countries_Dial_Codes.getInstance();
            countries_dial_codes.show(getSupportFragmentManager(), "Countries_Dialog");
            countries_dial_codes.setCurrencyPickListener(this);
        }

    }


    //verify all input data
    private boolean verifyInput() {

        if (phoneNumber.getText().toString().trim().isEmpty())
        {
            phoneNumber.setError("Enter your mobile number");
            return false;
        }

        // A dial code must be picked before registering.
        if (countryCode.getText().toString().isEmpty())
        {
            countryCode.setError("Enter your mobile number");
            return false;
        }

        phoneNumber.setError(null);
        countryCode.setError(null);
        return true;
    }

    //get dial code from method call of dialpicker
    @Override
    public void getCountryDialCodes(String countryCodes, String countryDialCode)
    {
        // Only the dial code is put into the field.
        countryCode.setText(countryDialCode);
    }


    //check referral code is valid or not  with successful response

    @Override
    public void onReferralSuccessResponse(JSONObject msgObj)
    {

        try
        {
            msg.setText(msgObj.getString("message"));
            // The flag is set after the message, so a missing "message" key leaves the referral
            // disabled.
            checkReferral = true;

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }


    // failure response of referral code check

    @Override
    public void onReferralFailureResponse(String errMsg)
    {
            checkReferral = false;
            msg.setText(errMsg);
    }



    //user registration successful response
    @Override
    public void onUserRegistrationSuccessResponse(JSONObject msgObj)
    {

        try
        {
            // The user id is saved before OTP_Activity opens, and this activity stays on the back
            // stack.
            JSONObject jsonObject = msgObj.getJSONObject("data");
            String userId = jsonObject.getString("user_id");
            Preference.getInstance().setUserID(this, userId);

            Intent intent = new Intent(this, OTP_Activity.class);
            // Tells OTP_Activity that the flow began with registration.
            intent.putExtra("from","register");
            intent.putExtra("mobileNumber", phoneNumber.getText().toString());
            startActivity(intent);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    //user registration failure error message
    @Override
    public void onUserRegistrationFailureResponse(String errMsg) {
        errorAlert(errMsg);

    }


    // alert dialog showing an error message to the user
    public void errorAlert(String message)
    {
        // Not cancelable, so the Okay button is the only way to dismiss it.
        PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog.setIcon(R.drawable.close);
        prettyDialog
                .setTitle("")
                .setMessage(message)
                .show();


        prettyDialog.addButton(
                "Okay",     //button text
                R.color.white,  //button text color
                R.color.red,   //button background color
                prettyDialog::dismiss);

        prettyDialog.setCancelable(false);

    }
}

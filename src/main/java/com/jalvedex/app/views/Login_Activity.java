/*
 * Collects a mobile number and a country dial code and sends them, with the device's ANDROID_ID,
 * to UserAuthentication_Controller.verifyUser. On success it stores the returned user id in
 * Preference and opens OTP_Activity for that number. The country code field opens a
 * Countries_Dial_Codes picker instead of taking typed input, and the picker writes the chosen dial
 * code back. A loading dialog shows while the request runs and is hidden by both result callbacks;
 * failures appear in a non-cancelable PrettyDialog.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.Controllers.authentication.UserAuthentication_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.Countries_Dial_Codes;

import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity implements View.OnClickListener, UserAuthentication_Controller.authenticationListener, Countries_Dial_Codes.countryCodePickListener {
    EditText countryCode, phoneNumber, Password;
    ImageView back, password_toggle;
    TextView forgotPwd, register;
    Button loginBtn;
    Map<String, String> auth;
    /**
     * True while the password is masked; each tap on password_toggle flips it together with the
     * transformation method.
     */
    boolean toggle = true;
    CustomLoadingDialog loadingDialog;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phoneNumber     = findViewById(R.id.phoneNumber);
        countryCode     = findViewById(R.id.countryCode);
        Password        = findViewById(R.id.Password);
        back            = findViewById(R.id.back);
        password_toggle = findViewById(R.id.password_toggle);
        forgotPwd       = findViewById(R.id.forgotPwd);
        register        = findViewById(R.id.register);
        loginBtn        = findViewById(R.id.loginBtn);

        // Not focusable, so a tap delivers a click that opens the picker instead of bringing up
        // the keyboard.
        countryCode.setFocusable(false);

        loginBtn.setOnClickListener(this);
        forgotPwd.setOnClickListener(this);
        register.setOnClickListener(this);
        back.setOnClickListener(this);
        countryCode.setOnClickListener(this);
        password_toggle.setOnClickListener(this);

        loadingDialog     = new CustomLoadingDialog(this);
        // Read once per activity creation and sent as device_id with each verification request.
        android_id        = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    private boolean verifyInput(){
        // Whitespace-only input counts as empty for the number, while the country code is checked
        // without trimming.
        if (phoneNumber.getText().toString().trim().isEmpty()){
            phoneNumber.setError("Enter your mobile number");
            return false;
        }

        if (countryCode.getText().toString().isEmpty()){
            countryCode.setError("Enter your mobile number");
            return false;
        }

        // Reached only when both checks pass; clears errors left by an earlier failed attempt.
        phoneNumber.setError(null);
        countryCode.setError(null);
        return true;
    }


    @Override
    public void onClick(View v) {
        if (v == back) {
            onBackPressed();
        }
        if (v == password_toggle) {
            // Removing the transformation shows the text in plain form; moving the selection keeps
            // the cursor at the end after the change.
            if (toggle == true) {
                Password.setTransformationMethod(null);
                Password.setSelection(Password.getText().length());
                toggle = false;
            } else {
                Password.setTransformationMethod(new PasswordTransformationMethod());
                Password.setSelection(Password.getText().length());
                toggle = true;
            }
        }
        if (v ==loginBtn){
            boolean isBool = verifyInput();

            if (!isBool)
                return;
            else {
                loadingDialog.showDialog();

                // The number is sent as the untrimmed field text, so surrounding spaces that
                // passed verifyInput go out as typed.
                auth = new HashMap<>();
                auth.put("mobile",       phoneNumber.getText().toString());
                auth.put("device_id",    android_id);
                auth.put("country_code", countryCode.getText().toString());

                UserAuthentication_Controller.getAuthentication_Instance(this).verifyUser(auth);
                // The listener is registered after verifyUser has been called on the shared
                // controller instance.
                UserAuthentication_Controller.getAuthentication_Instance(this).setAuthenticationListener(this);
            }
        }
        if (v == register){
            startActivity(new Intent(this, UserRegistration_Activity.class));
        }
        if (v == countryCode) {
            Countries_Dial_Codes dialog = Countries_Dial_Codes.getInstance();
            dialog.show(getSupportFragmentManager(), "Countries_Dialog");
            dialog.setCurrencyPickListener(this);
        }
    }

    @Override
    public void onSuccessResponse(JSONObject data) {
        try {
            // Hidden first so the dialog is gone even if parsing the body then fails.
            loadingDialog.hideDialog();

            // Expects a body shaped like {"data": {"user_id": ...}}; a missing key goes to the
            // catch and shows a generic alert.
            JSONObject object = data.getJSONObject("data");
            String userId     = object.getString("user_id");

            Preference.getInstance().setUserID(this, userId);

            Intent intent = new Intent(this, OTP_Activity.class);
            intent.putExtra("from",          "login");
            intent.putExtra("mobileNumber",  phoneNumber.getText().toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            errorAlert("Something went wrong. Please try again.");
        }
    }

    @Override
    public void onFailureResponse(String message) {
        loadingDialog.hideDialog();
        errorAlert(message);
    }

    @Override
    public void getCountryDialCodes(String countryName, String dialCodes) {
        countryCode.setText(dialCodes);
    }

    public void errorAlert(String msg) {
        final PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog.setIcon(R.drawable.close)
                .setTitle("").setMessage(msg)
                .show();
        // Resource ids, passed to addButton for the button's colours.
        Integer white = R.color.white;
        Integer red   = R.color.red;
        prettyDialog.addButton("Okay", white, red, () -> prettyDialog.dismiss());
        // Not cancelable, so only the Okay button closes the alert.
        prettyDialog.setCancelable(false);
    }
}

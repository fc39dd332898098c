/*
 * Collects the OTP, sends it with the stored user id through OTP_Controller, and on success marks
 * the user logged in, starts Main_Activity and closes every other screen of the task. The resend
 * link asks ResendOTP_Controller for a new code and shows the server's message as a toast. A
 * loading dialog covers only the verify request, and its failures appear in a non-cancelable
 * alert.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.Controllers.ResendOTP_Controller;
import com.jalvedex.app.Controllers.authentication.OTP_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.CustomLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifies the OTP sent after login or registration for the stored user id. Success records the
 * login and opens Main_Activity as the only screen of the task.
 */
public class OTP_Activity extends AppCompatActivity implements View.OnClickListener,
        OTP_Controller.OTP_Listener, ResendOTP_Controller.resendOtpListener {

    TextView otpMessage, resendOtp;
    EditText otp;
    Button verifyOtp;
    CustomLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // The "from" extra ("login" or "register") is not read: both flows verify the same way.
        getSupportActionBar().setTitle("Verify OTP");

        otpMessage = findViewById(R.id.otpMessage);
        otp        = findViewById(R.id.otp);
        verifyOtp  = findViewById(R.id.verifyOtp);
        resendOtp  = findViewById(R.id.resendOtp);

        // SignUp_Activity may start this screen without a mobile number.
        String mobileNumber = getIntent().getStringExtra("mobileNumber");
        if (mobileNumber != null && !mobileNumber.isEmpty())
            otpMessage.setText("Enter the OTP sent to " + mobileNumber);

        verifyOtp.setOnClickListener(this);
        resendOtp.setOnClickListener(this);

        loadingDialog = new CustomLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v == verifyOtp) {
            // A blank or whitespace-only entry stops here without a request; what is sent is the
            // trimmed text.
            if (otp.getText().toString().trim().isEmpty()) {
                otp.setError("Enter the OTP");
                return;
            }
            otp.setError(null);

            Map<String, String> map = new HashMap<>();
            // The user id comes from Preference, not from the intent, so the login or registration
            // flow must have stored it before this screen opens.
            map.put("user_id", Preference.getInstance().getUserId(this));
            map.put("otp",     otp.getText().toString().trim());

            // Shown before the request and hidden in both verify callbacks, so every verify press
            // needs one reply to clear it.
            loadingDialog.showDialog();
            OTP_Controller.getOtp_Instance(this).verifyOTP(map);
            OTP_Controller.getOtp_Instance(this).setOtpListener(this);
        }
        // A separate if rather than else-if, but a click matches at most one of the two views.
        if (v == resendOtp) {
            // No loading dialog here; the outcome only shows a toast.
            ResendOTP_Controller.getResendOTPInstance().ResendOtpApi(Preference.getInstance().getUserId(this));
            ResendOTP_Controller.getResendOTPInstance().setResendOtpListener(this);
        }
    }

    @Override
    public void onOtpSuccessResponse(JSONObject successResponse) {
        loadingDialog.hideDialog();
        // Stores the logged-in flag in Preference before Main_Activity is started.
        Preference.getInstance().setLoggedIn(this, true);

        // As on logout, finishAffinity closes every other screen of the task, so Back cannot
        // return to the login flow.
        startActivity(new Intent(this, Main_Activity.class));
        finishAffinity();
    }

    @Override
    public void onOtpFailureResponse(String errorResponse) {
        loadingDialog.hideDialog();
        errorAlert(errorResponse);
    }

    @Override
    public void onResendOtpSuccessResponse(JSONObject jsonObject) {
        try {
            // A reply without "message" throws, is logged, and shows no toast.
            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResendOtpFailureResponse(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    public void errorAlert(String msg) {
        final PrettyDialog prettyDialog = new PrettyDialog(this);
        // The empty title leaves only the close icon and the message.
        prettyDialog.setIcon(R.drawable.close)
                .setTitle("").setMessage(msg)
                .show();
        // Color resource ids passed as Integer objects to addButton: white text on a red button.
        Integer white = R.color.white;
        Integer red   = R.color.red;
        prettyDialog.addButton("Okay", white, red, () -> prettyDialog.dismiss());
        // Not cancelable by Back or outside taps, so Okay is the only way to close it.
        prettyDialog.setCancelable(false);
    }
}

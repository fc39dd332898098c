/*
 * Registers a mobile number. After a non-empty check, the number and the stored device id are sent
 * to verifyUser. A success response saves the returned user_id and opens OTP_Activity with "from"
 * set to "register". The sign-in link opens OTP_Activity without that extra, and failures only
 * show a toast.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.Controllers.authentication.UserAuthentication_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp_Activity extends AppCompatActivity implements View.OnClickListener, UserAuthentication_Controller.authenticationListener {

    ImageView back;
    Button signUp;
    TextView signIn;
    EditText userId;
    Map<String, String> auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        back = findViewById(R.id.back);
        userId = findViewById(R.id.registerUserId);
        signUp = findViewById(R.id.signUpBtn);
        signIn = findViewById(R.id.signIn);

        back.setOnClickListener(this);
        signUp.setOnClickListener(this);
        signIn.setOnClickListener(this);
    }


    /**
     * Only emptiness is checked, after trimming; setError(null) clears an error left by an earlier
     * attempt.
     */
    private boolean verifyInput() {
        if (userId.getText().toString().trim().isEmpty()) {
            userId.setError("Enter your mobile number");
            return false;
        }
        userId.setError(null);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == back) {
            onBackPressed();
        }
        if (view == signUp) {

            if (!verifyInput()) {
                return;
            }

            // A new map is built for each attempt, and the number is sent as typed rather than
            // trimmed.
            auth = new HashMap<>();
            auth.put("mobile", userId.getText().toString());
            auth.put("device_id", Preference.getInstance().getDeviceId(SignUp_Activity.this));
            UserAuthentication_Controller.getAuthentication_Instance(SignUp_Activity.this).verifyUser(auth);
            UserAuthentication_Controller.getAuthentication_Instance(SignUp_Activity.this).setAuthenticationListener(this);


        }
        if (view == signIn) {
            Intent intent = new Intent(this, OTP_Activity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onSuccessResponse(JSONObject response) {
        try {
            // Shows the whole raw response as a toast before parsing it.
            Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
            // If "data" or "user_id" is missing, nothing is stored and the OTP screen is not
            // opened.
            JSONObject jsonObject = response.getJSONObject("data");
            String user_id = jsonObject.getString("user_id");
            Preference.getInstance().setUserID(SignUp_Activity.this, user_id);

            // Unlike the sign-in link, this launch carries "from" = "register".
            Intent intent = new Intent(this, OTP_Activity.class);
            intent.putExtra("from","register");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

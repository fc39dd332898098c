/*
 * Lets the user set or change a transaction PIN and request a forgotten one. The stored T-Pin
 * status decides the mode: with "1" the old-PIN field and the forgot link are shown and the old
 * PIN is required; with "0" both are hidden. Clicking update runs verifyTpin, then hands a
 * parameter map to Tpin_Controller, which reports back through onTpinSuccessResponse or
 * onTpinFailureResponse. The forgot link asks for confirmation before calling
 * ForgotTpin_Controller. While the screen is resumed, a connectivity receiver is registered, and
 * losing the network opens the NetworkConnection screen.
 */
package com.jalvedex.app.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvedex.app.Controllers.ForgotTpin_Controller;
import com.jalvedex.app.Controllers.my_account.Tpin_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class T_Pin_Activity extends AppCompatActivity implements View.OnClickListener,
        Tpin_Controller.TpinListener,MyReceiver.MyReceiverListener,ForgotTpin_Controller.forgorTpinListener {

    Button update;
    EditText old_TPin,new_T_Pin,confirm_T_Pin;
    TextView errorMsg,forgot_T_Pin;
    ImageView old_TPin_toggle,new_T_Pin_Toggle,confirm_T_Pin_Toggle;
    LinearLayout oldTpin_Layout;
    /**
     * Each flag is true while its field is masked, and each click on its eye icon flips it.
     * toggle1 serves the old PIN, toggle3 the new PIN and toggle2 the confirm PIN.
     */
    boolean toggle1=true,toggle2=true,toggle3=true;
    /**
     * Read once in onCreate, then used by onCreate, verifyTpin and the update click to decide
     * whether the old PIN applies.
     */
    String tpinStatus;

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so registration and
     * removal stay paired.
     */
    private BroadcastReceiver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_pin);
        myReceiver = new MyReceiver();
        // toolbar
        Toolbar toolbar = findViewById(R.id.T_Pin_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("T-Pin");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        oldTpin_Layout = findViewById(R.id.oldTpin_Layout);
        old_TPin = findViewById(R.id.old_TPin);
        new_T_Pin = findViewById(R.id.new_TPin);
        confirm_T_Pin = findViewById(R.id.confirm_TPin);
        update = findViewById(R.id.update_T_Pin);
        errorMsg = findViewById(R.id.errorMsg);
        forgot_T_Pin = findViewById(R.id.forgot_T_Pin);
        old_TPin_toggle = findViewById(R.id.old_TPin_toggle);
        new_T_Pin_Toggle = findViewById(R.id.new_TPin_toggle1);
        confirm_T_Pin_Toggle = findViewById(R.id.confirm_TPin_toggle);
        update.setOnClickListener(this);
        forgot_T_Pin.setOnClickListener(this);
        old_TPin_toggle.setOnClickListener(this);
        new_T_Pin_Toggle.setOnClickListener(this);
        confirm_T_Pin_Toggle.setOnClickListener(this);


        errorMsg.setVisibility(View.GONE);
        tpinStatus = Preference.getInstance().getTpin(this);
     // Only "1" and "0" are handled; any other value leaves both views as the layout declares
     // them, and the old PIN is then neither checked nor sent.
     if(tpinStatus.equals("1")){
         oldTpin_Layout.setVisibility(View.VISIBLE);
         forgot_T_Pin.setVisibility(View.VISIBLE);
     }else if(tpinStatus.equals("0")){
         forgot_T_Pin.setVisibility(View.GONE);
         oldTpin_Layout.setVisibility(View.GONE);

     }
    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause keeps the pair balanced; Android throws
        // IllegalArgumentException when a receiver is unregistered without having been registered.
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        // Example: the first tap on the old-PIN eye shows plain digits, sets toggle1 to false and
        // swaps the icon; a second tap masks the field again. Moving the cursor to the end keeps
        // it there after the transformation changes.
        if(v == old_TPin_toggle){
            if(toggle1){
                old_TPin.setTransformationMethod(null); // show pin
                old_TPin.setSelection(old_TPin.getText().length()); // show cursor position end line
                old_TPin_toggle.setImageResource(R.drawable.ic_password_visable_off);
                toggle1 = false;
            }else {

                old_TPin.setTransformationMethod(new PasswordTransformationMethod()); // hide pin
                old_TPin.setSelection(old_TPin.getText().length()); // show cursor position end line
                old_TPin_toggle.setImageResource(R.drawable.password_view);
                toggle1= true;
            }
        }
        if(v == new_T_Pin_Toggle){
            if(toggle3){
                new_T_Pin.setTransformationMethod(null); // show pin
                new_T_Pin.setSelection(new_T_Pin.getText().length()); // show cursor position end line
                new_T_Pin_Toggle.setImageResource(R.drawable.ic_password_visable_off);
                toggle3 = false;
            }else {

                new_T_Pin.setTransformationMethod(new PasswordTransformationMethod()); // hide pin
                new_T_Pin.setSelection(new_T_Pin.getText().length()); // show cursor position end line
                new_T_Pin_Toggle.setImageResource(R.drawable.password_view);
                toggle3= true;
            }
        }
        if(v == confirm_T_Pin_Toggle){
            if(toggle2){
                confirm_T_Pin.setTransformationMethod(null); // show pin
                confirm_T_Pin.setSelection(confirm_T_Pin.getText().length()); // show cursor position end line
                confirm_T_Pin_Toggle.setImageResource(R.drawable.ic_password_visable_off);
                toggle2 = false;
            }else {

                confirm_T_Pin.setTransformationMethod(new PasswordTransformationMethod()); // hide pin
                confirm_T_Pin.setSelection(confirm_T_Pin.getText().length()); // show cursor position end line
                confirm_T_Pin_Toggle.setImageResource(R.drawable.password_view);
                toggle2= true;
            }
        }

        if (v == update) {
            // On failure, verifyTpin has already shown the reason in errorMsg, so no request is
            // built.
            if(!verifyTpin()){
              return;
            }
            String userId = Preference.getInstance().getUserId(this);
            Map<String, String> map = new HashMap<>();
            map.put("tpin", new_T_Pin.getText().toString().trim());
            map.put("user_id", userId);
            // The old PIN is added under the same condition that made verifyTpin require it.
            if (tpinStatus.equals("1")) {
                map.put("old_tpin", old_TPin.getText().toString());
            }
            Tpin_Controller.getTpinInstance(this).updateTpin(map);
            Tpin_Controller.getTpinInstance(this).setTpinListener(this);
        }
        if(v==forgot_T_Pin){
            // The dialog cannot be dismissed by tapping outside it, so only "Yes" calls the
            // forgot-PIN API and only "No" closes it without a request.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("EVN");
            builder.setMessage("Are you forgot your T-Pin");
            builder.setPositiveButton("Yes",(dialog, which) -> {
              String userId = Preference.getInstance().getUserId(this);
                ForgotTpin_Controller.getForgotTpin_Instance().forgotTpinApi(userId);
                ForgotTpin_Controller.getForgotTpin_Instance().setForgorTpinListener(T_Pin_Activity.this);

                dialog.dismiss();
            });
            builder.setNegativeButton("No",(dialog, which) -> {
               dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: old PIN (status "1" only), new PIN,
     * confirm PIN, then equality. All values are trimmed, so input made only of spaces counts as
     * empty. A passing check hides any earlier error.
     */
    private boolean verifyTpin(){
        String oldPin = old_TPin.getText().toString().trim();
        String newPin = new_T_Pin.getText().toString().trim();
        String confirmPin = confirm_T_Pin.getText().toString().trim();
        if(tpinStatus.equals("1") && oldPin.isEmpty()){
            errorMsg.setText("Please enter old T-Pin");
            errorMsg.setVisibility(View.VISIBLE);
            return false;
        }
        if(newPin.isEmpty()){
            errorMsg.setText("Please enter new T-Pin");
            errorMsg.setVisibility(View.VISIBLE);
            return false;
        }
        if(confirmPin.isEmpty()){
            errorMsg.setText("Please enter confirm T-Pin");
            errorMsg.setVisibility(View.VISIBLE);
            return false;
        } if (!confirmPin.equals(newPin)) {

            errorMsg.setText("T-pin not match");
            errorMsg.setVisibility(View.VISIBLE);
            return false;
        }else{
            errorMsg.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The back call closes this screen first; the result of the superclass call is returned
        // unchanged.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onTpinSuccessResponse(JSONObject response) {
        try {
            // The screen is left before the message is read; if "message" is missing, the
            // JSONException is only printed and no toast appears.
            onBackPressed();
            String message = response.getString("message");
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTpinFailureResponse(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // network connection
        if (!isConnected) {
            // Only a lost connection reacts; regaining it does nothing here.
            Intent i = new Intent(this, NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }

    @Override
    public void onForTpinSuccessResponse(JSONObject object) {
        try {
            // Unlike the update success, the screen stays open after a forgot-PIN request
            // succeeds.
            String message = object.getString("message");
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForTpinFailureResponse(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();

    }
}

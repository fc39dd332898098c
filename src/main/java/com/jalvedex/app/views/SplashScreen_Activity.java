/*
 * Runs the launch sequence: it checks connectivity, then the app version, then registers the
 * device, and finally opens the next screen. onCreate reads the device's ANDROID_ID and the stored
 * login flag. onResume makes this activity the connectivity listener, so
 * onNetworkConnectionChanged starts the chain. A connected device sends the version check. A
 * success response opens the update screen. A failure response uploads the device map, whose reply
 * decides between the main and welcome screens. Each navigation runs from a one-shot Timer after a
 * short delay.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.Controllers.DeviceID_Controller;
import com.jalvedex.app.Controllers.VersionCheck_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkChangeReceiver;
import com.jalvedex.app.network_check.NetworkConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen_Activity extends AppCompatActivity implements DeviceID_Controller.deviceIDListener,
        VersionCheck_Controller.VersionCheckListener, MyReceiver.MyReceiverListener {

    /**
     * Filled from the "user_data" object of the device response when the server does not answer
     * "New Device".
     */
    String android_id,email,name,profileImg,tpin,mobile,userId,dob,gender;
    private BroadcastReceiver myReceiver = null;
    Boolean isLoggedIn = false,network = false;
    NetworkChangeReceiver networkChangeReceiver;

    /**
     * Sent as a string through version_code as the argument of versionCheckApi.
     */
    int versionCode = 49;
    String version_code = String.valueOf(versionCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

       // Read once here and reused both as the stored device id and as "device_id" in the upload
       // map.
       android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        myReceiver = new MyReceiver();
        // Captured once in onCreate; a login made after this point does not change the routing at
        // the end of the splash.
        isLoggedIn = Preference.getInstance().getLogged(this);
        networkChangeReceiver = new NetworkChangeReceiver(this);
        network = networkChangeReceiver.isNetworkAvailable();

    }

    public void broadcastIntent() {
        // Registered for the connectivity action on every resume; onPause unregisters it, so each
        // resume and pause pair stays balanced.
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws, so this relies on onResume
        // always having registered it first.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.d("TAG", "onNetworkConnectionChanged: " + isConnected);

        if (isConnected) {
            // The version request is sent on every connected callback, so a second connectivity
            // change sends it again.
            VersionCheck_Controller.getVersionCheckInstance().versionCheckApi(version_code);
            VersionCheck_Controller.getVersionCheckInstance().setVersionCheckListener(this);
        } else {
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling the Timer from inside its own task ends the Timer's thread after
                    // this single run.
                    timer.cancel();
                    Intent intent = new Intent(SplashScreen_Activity.this, NetworkConnection.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_enter, R.anim.right_out);
                }
            };
            // Waits 3000 ms before opening the no-network screen; the splash itself is not
            // finished.
            timer.schedule(timerTask, 3000);
        }
    }

    /*
     * --------- Device ID ------------
     */

    @Override
    public void onDeviceIdSuccessResponse(JSONObject jsonObject) {

        try {

            String message = jsonObject.getString("message");

            // The device id is stored whatever the message says, before any parsing that could
            // fail.
            Preference.getInstance().setDeviceId(SplashScreen_Activity.this,android_id);

            if (!message.equals("New Device")) {
                JSONObject user_data = jsonObject.getJSONObject("user_data");
                userId = user_data.getString("user_id");
                name = user_data.getString("name");
                gender = user_data.getString("gender");
                dob = user_data.getString("dob");
                tpin = user_data.getString("tpin");
                mobile = user_data.getString("mobile");
                email = user_data.getString("email");
                profileImg = user_data.getString("profile_image");
            }

            // If the response has a popup image, it is stored; otherwise the popup is marked as
            // already seen.
            if (jsonObject.has("popup_image")) {
                Preference.getInstance().setPopUpImage(SplashScreen_Activity.this, jsonObject.getString("popup_image"));
            } else {
                Preference.getInstance().setCheckPopImage_seen(SplashScreen_Activity.this, true);
            }

            // getString throws if any of these five keys is missing; the catch then only logs, and
            // no navigation is scheduled.
            final String easy_register = jsonObject.getString("easy_register");
            final String pay_everything = jsonObject.getString("pay_everything");
            final String entertainment = jsonObject.getString("entertainment");
            final String news = jsonObject.getString("news");
            final String get_started = jsonObject.getString("get_started");

            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // For example, message "Success" with isLoggedIn true opens Main_Activity.
                    // Message "New Device", or a logged-out user, opens Welcome_Activity with the
                    // message and the five strings as extras.
                    if(!message.equalsIgnoreCase("New Device") && isLoggedIn) {
                        Intent intent = new Intent(SplashScreen_Activity.this, Main_Activity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashScreen_Activity.this, Welcome_Activity.class);
                        intent.putExtra("deviceCheck",message);
                        intent.putExtra("easy_register",easy_register);
                        intent.putExtra("pay_everything",pay_everything);
                        intent.putExtra("entertainment",entertainment);
                        intent.putExtra("news",news);
                        intent.putExtra("get_started",get_started);
                        startActivity(intent);
                    }
                    // Runs on both branches, so the splash is removed from the back stack.
                    finish();
                }
            };
            timer.schedule(timerTask,1500);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceIdFailureResponse(String message) {

    }

    /*
     * --------- Version Check ------------
     */

    @Override
    public void onVersionSuccessResponse(JSONObject jsonObject) {

        // The delay is 1500 ms, the same as in the device-id path.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                try {
                    // The "URL" key is read inside the task, so if it is missing, the catch skips
                    // both the navigation and finish().
                    String versionUrl = jsonObject.getString("URL");
                    Intent intent = new Intent(SplashScreen_Activity.this, VersionUpdate_Activity.class);
                    intent.putExtra("versionUrl", versionUrl);
                    startActivity(intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask,1500);
    }

    @Override
    public void onVersionFailureResponse(String message) {

        // Keys match the upload call: "device_id" and "one_signal_id" are always sent, and
        // "user_id" only when the stored login flag is true.
        Map<String,String> deviceMap = new HashMap<>();

        deviceMap.put("device_id",android_id);
        deviceMap.put("one_signal_id",Preference.getInstance().getOneSignalID(this));
        if(isLoggedIn)
            deviceMap.put("user_id",Preference.getInstance().getUserId(this));

        DeviceID_Controller.getDeviceID_Instance(this).UploadDeviceId(deviceMap);
        // The listener is attached to the same controller instance that received UploadDeviceId,
        // so its reply reaches onDeviceIdSuccessResponse.
        DeviceID_Controller.getDeviceID_Instance(this).setDeviceIDListener(this);
    }
}

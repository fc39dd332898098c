/*
 * Uploads a device identifier and related form fields to the server and reports the result to one
 * listener. getDeviceID_Instance returns the shared instance and also stores the application
 * context in a static field. The response handler later uses that context to load the string
 * resource reported for no-body and parse-error failures. The request is logged and sent
 * asynchronously. A reply with error_code "valid" in any case delivers the full JSON object, other
 * codes deliver the server's message, and network failures deliver the throwable's localized
 * message.
 */
package com.jalvedex.app.Controllers;

import android.content.Context;
import android.util.Log;

import com.jalvedex.app.R;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceID_Controller {

    private final String DeviceIdTAG = DeviceID_Controller.class.getSimpleName();

    private static DeviceID_Controller deviceID_controller;

    private deviceIDListener deviceIDListener;
    /**
     * This field is static and shared across the class. It holds the application context rather
     * than the caller's, so storing it does not keep an activity alive.
     */
    static Context context;

    /**
     * The context is set only by getDeviceID_Instance, which must run before a reply needs it.
     */
    DeviceID_Controller() {
    }

    /**
     * Refreshes the stored context on every call, not only the first, so the latest caller's
     * application context is the one kept.
     */
    public static DeviceID_Controller getDeviceID_Instance(Context context) {

        if (deviceID_controller == null) {
            deviceID_controller = new DeviceID_Controller();
        }
        // kept for resolving the error message when the server sends no body
        DeviceID_Controller.context = context.getApplicationContext();

        return deviceID_controller;
    }

    public void setDeviceIDListener(DeviceID_Controller.deviceIDListener listener) {
        this.deviceIDListener = listener;
    }

    public void UploadDeviceId(Map<String, String> params) {

        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = apiHolder.sendDeviceID(params);

        // Logs the whole parameter map at debug level before the call is queued.
        Log.d(DeviceIdTAG, String.valueOf(params));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String json_text = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(json_text);
                        String error_code = jsonObject.getString("error_code");
                        if (error_code.equalsIgnoreCase("valid")) {
                            if (deviceIDListener != null) {
                                deviceIDListener.onDeviceIdSuccessResponse(jsonObject);
                            }
                        } else {
                            if (deviceIDListener != null) {
                                deviceIDListener.onDeviceIdFailureResponse(jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        // Parse and read errors are printed and reported as a failure.
                        e.printStackTrace();
                        if (deviceIDListener != null) {
                            // Parse failures and a missing body both report the same resource
                            // string, not the exception text.
                            deviceIDListener.onDeviceIdFailureResponse(context.getString(R.string.server_Response));
                        }
                    }
                } else {
                    if (deviceIDListener != null) {
                        deviceIDListener.onDeviceIdFailureResponse(context.getString(R.string.server_Response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (deviceIDListener != null) {
                    deviceIDListener.onDeviceIdFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }

    public interface deviceIDListener {
        void onDeviceIdSuccessResponse(JSONObject jsonObject);

        void onDeviceIdFailureResponse(String message);
    }

}

/*
 * Sends OTP verification fields to the server and reports the parsed reply to one listener on a
 * shared instance. getOtp_Instance returns the singleton and also overwrites the static context.
 * That context is read inside the callback to load the fallback message from resources, so
 * getOtp_Instance must run before a verifyOTP reply is handled. A reply succeeds only when
 * "error_code" equals "valid", ignoring case. Otherwise onOtpFailureResponse receives one of three
 * texts: the server's "message", the resource fallback, or the failure's localized message.
 */
package com.jalvedex.app.Controllers.authentication;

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

public class OTP_Controller {
    /**
     * Public, so callers can also assign it directly; whichever listener was stored last receives
     * the results.
     */
    public OTP_Listener otpListener;
    private static OTP_Controller otp_controller;
    private final String OTP_TAG = OTP_Controller.class.getSimpleName();
    /**
     * Static, so it holds the application Context of the most recent getOtp_Instance call. It is
     * read only for the fallback message string.
     */
    static Context context;

    /**
     * Package-private, so code in the same package can construct instances besides the shared one.
     */
    OTP_Controller() {
    }

    /**
     * Returns the same instance every time but replaces the static context on each call.
     * getApplicationContext stores the application's context rather than the caller's, such as an
     * Activity's.
     */
    public static OTP_Controller getOtp_Instance(Context context) {
        if (otp_controller == null) {
            otp_controller = new OTP_Controller();
        }
        OTP_Controller.context = context.getApplicationContext();
        return otp_controller;
    }

    public void setOtpListener(OTP_Listener otpListener) {
        this.otpListener = otpListener;
    }

    public interface OTP_Listener {
        void onOtpSuccessResponse(JSONObject successResponse);

        void onOtpFailureResponse(String errorResponse);
    }

    /*Verify OTP*/
    public void verifyOTP(Map<String, String> map) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .verifyOTP(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                String responseString = new String(response.body().bytes());
                                // Logs the raw reply text under the class name before it is
                                // parsed.
                                Log.d(OTP_TAG, responseString);
                                JSONObject jsonObject = new JSONObject(responseString);
                                // For example, {"error_code":"Valid"} passes the whole object on
                                // as a success, while {"error_code":"no","message":"m"} passes "m"
                                // to the failure callback.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (otpListener != null) {
                                        otpListener.onOtpSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (otpListener != null) {
                                        otpListener.onOtpFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // A missing "error_code" or "message" key, or non-JSON text, stops
                                // here and reports the fallback message.
                                e.printStackTrace();
                                if (otpListener != null) {
                                    otpListener.onOtpFailureResponse(context.getString(R.string.server_Response));
                                }
                            }
                        } else {
                            if (otpListener != null) {
                                // A null body, as Retrofit returns for non-2xx replies, gets the
                                // same resource fallback as a parse failure.
                                otpListener.onOtpFailureResponse(context.getString(R.string.server_Response));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        if (otpListener != null) {
                            // The throwable's localized message is passed on unchanged, and
                            // Throwable can return null for it.
                            otpListener.onOtpFailureResponse(t.getLocalizedMessage());
                        }
                    }
                });
    }
}

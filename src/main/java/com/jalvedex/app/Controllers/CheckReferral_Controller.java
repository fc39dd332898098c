/*
 * Asks the server whether a referral code is valid and reports the verdict to one listener. The
 * singleton keeps a single listener, which callers set before calling checkReferral, and the
 * request runs asynchronously. When error_code equals "valid" ignoring case, the full JSON object
 * goes to the success callback; otherwise the server's message goes to the failure callback. Every
 * other path, from read errors to network failures, ends in the failure callback with a fixed
 * text. So while a listener is set, each request produces exactly one callback.
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckReferral_Controller {

    private final String CheckReferralTAG = CheckReferral_Controller.class.getSimpleName();

    private static CheckReferral_Controller checkReferral_controller;

    private referralCheck_Listener referralCheck_listener;

    private CheckReferral_Controller() {
    }

    /**
     * Returns a lazily created single instance. The private constructor keeps it the only one, and
     * its listener is shared by all callers.
     */
    public static CheckReferral_Controller getCheckReferral_Instance() {

        if (checkReferral_controller == null)
            checkReferral_controller = new CheckReferral_Controller();


        return checkReferral_controller;

    }

    /**
     * Overwrites the previous listener. A pending reply goes to the listener that is current when
     * the reply arrives.
     */
    public void setReferralCheck_listener(referralCheck_Listener listener) {
        this.referralCheck_listener = listener;
    }

    /**
     * No check is made on referral_code here; the server's reply decides the outcome.
     */
    public void checkReferral(String referral_code) {

        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = apiHolder.check_referral(referral_code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // No body, or missing error_code or message fields, which throw JSONException
                // into the catch, are reported as a failure.
                if (response.body() != null) {
                    try {
                        String json_text = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(json_text);
                        String error_code = jsonObject.getString("error_code");
                        if (error_code.equalsIgnoreCase("valid")) {
                            if (referralCheck_listener != null) {
                                referralCheck_listener.onReferralSuccessResponse(jsonObject);
                            }
                        } else {
                            if (referralCheck_listener != null) {
                                // A reply such as error_code "INVALID" lands here, and its message
                                // text is passed to the listener unchanged.
                                referralCheck_listener.onReferralFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (referralCheck_listener != null) {
                            referralCheck_listener.onReferralFailureResponse("No Response From Server");
                        }
                    }
                } else if (referralCheck_listener != null) {
                    referralCheck_listener.onReferralFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are printed and reported as a failure.
                t.printStackTrace();
                if (referralCheck_listener != null) {
                    referralCheck_listener.onReferralFailureResponse("No Response From Server");
                }
            }
        });
    }


    public interface referralCheck_Listener {
        void onReferralSuccessResponse(JSONObject jsonObject);

        void onReferralFailureResponse(String message);
    }

}

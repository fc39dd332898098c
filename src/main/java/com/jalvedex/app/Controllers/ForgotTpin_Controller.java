/*
 * Sends a contact value to the forgot-TPIN endpoint and reports the result to one registered
 * listener. Callers get the shared instance, set a listener, then call forgotTpinApi, and the
 * response is handled asynchronously in a Retrofit callback. A "valid" error_code (case ignored)
 * passes the whole JSON object to the success callback. Any other error_code passes the server's
 * "message", and every other failure path sends the fixed text "Please try Again".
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

public class ForgotTpin_Controller {
    private final String ForgotTpinTAG = ForgotTpin_Controller.class.getSimpleName();
    private static ForgotTpin_Controller forgotTpin_controller;
    /**
     * Single listener slot. A later set call replaces it, and while it is null all results are
     * discarded.
     */
    private forgorTpinListener forgorTpinListener;

    private ForgotTpin_Controller() {

    }

    public static ForgotTpin_Controller getForgotTpin_Instance() {
        // Lazily creates the shared instance. Because the constructor is private, this is the only
        // way to obtain one.
        if (forgotTpin_controller == null) forgotTpin_controller = new ForgotTpin_Controller();

        return forgotTpin_controller;
    }

    public void setForgorTpinListener(ForgotTpin_Controller.forgorTpinListener forgorTpinListener) {
        this.forgorTpinListener = forgorTpinListener;
    }

    public void forgotTpinApi(String contact) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        // contact is passed to forgot_tpin unchanged. The call is only built here and does not run
        // until enqueue.
        Call<ResponseBody> call = jsonPlaceHolder.forgot_tpin(contact);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {

                    try {
                        String jsonResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // If error_code is not "valid" and "message" is missing, getString throws
                        // and the catch below sends "Please try Again" instead.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (forgorTpinListener != null)
                                forgorTpinListener.onForTpinSuccessResponse(jsonObject);
                        } else {
                            if (forgorTpinListener != null)
                                forgorTpinListener.onForTpinFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException ignored) {
                        // A missing key or unreadable body is logged and reported as "Please try
                        // Again".
                        ignored.printStackTrace();
                        if (forgorTpinListener != null)
                            forgorTpinListener.onForTpinFailureResponse("Please try Again");
                    }
                } else {
                    // Reached when Retrofit gives no body, which includes non-2xx responses.
                    if (forgorTpinListener != null)
                        forgorTpinListener.onForTpinFailureResponse("Please try Again");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are logged and reported as "Please try Again".
                t.printStackTrace();
                if (forgorTpinListener != null)
                    forgorTpinListener.onForTpinFailureResponse("Please try Again");
            }
        });
    }

    public interface forgorTpinListener {
        void onForTpinSuccessResponse(JSONObject jsonObject);

        void onForTpinFailureResponse(String string);
    }
}

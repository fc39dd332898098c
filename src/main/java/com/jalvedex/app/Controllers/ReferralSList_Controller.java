/*
 * Loads a user's referral list from the API and delivers either the "referrals" array or a failure
 * message to one registered listener. Callers get the shared instance, register with
 * setReferralList_listener, and may later unregister with removeReferralList_listener. Because the
 * request is asynchronous, whichever listener is registered when the response arrives is notified,
 * and after removal results are dropped. Failure text comes from the server's "message", an
 * exception's message, or the fixed "No Response From Server".
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralSList_Controller {
    private final String ReferralsTAG = ReferralSList_Controller.class.getSimpleName();
    private static ReferralSList_Controller referralSList_controller;
    /**
     * Single listener slot, shared by everyone who uses the singleton.
     */
    private referralList_Listener referralList_listener;

    private ReferralSList_Controller() {

    }

    public static ReferralSList_Controller getReferralSList_Instance() {
        // Lazily creates the one shared instance; the private constructor prevents any other.
        if (referralSList_controller == null) referralSList_controller = new ReferralSList_Controller();

        return referralSList_controller;
    }

    public void setReferralList_listener(ReferralSList_Controller.referralList_Listener referralList_listener) {
        this.referralList_listener = referralList_listener;
    }

    public void removeReferralList_listener(ReferralSList_Controller.referralList_Listener referralList_listener) {
        // Clears the slot only if the given listener is the one currently set, compared by
        // identity. This way a component that has already been replaced cannot unregister the
        // newer listener.
        if (this.referralList_listener == referralList_listener) this.referralList_listener = null;
    }

    public void getReferralList(String user_id) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        // user_id is passed unchanged to user_referrals, and the request starts on enqueue.
        Call<ResponseBody> call = jsonPlaceHolder.user_referrals(user_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses have a null body in Retrofit and are reported as a failure.
                if (response.body() != null) {
                    try {
                        String jsonResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // On "valid" (case ignored) the "referrals" key is required. If it is
                        // absent, a JSONException is logged and reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("referrals");

                            if (referralList_listener != null)
                                referralList_listener.onReferralListSuccessResponse(jsonArray);
                        } else {
                            if (referralList_listener != null)
                                referralList_listener.onReferralListFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException ignored) {
                        // Parse and read errors are logged and reported as a failure.
                        ignored.printStackTrace();
                        if (referralList_listener != null)
                            referralList_listener.onReferralListFailureResponse(ignored.getMessage());
                    }
                } else if (referralList_listener != null) {
                    referralList_listener.onReferralListFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are logged and reported to the listener as a failure.
                t.printStackTrace();
                if (referralList_listener != null)
                    referralList_listener.onReferralListFailureResponse(t.getMessage());
            }
        });
    }

    public interface referralList_Listener {
        void onReferralListSuccessResponse(JSONArray jsonArray);

        void onReferralListFailureResponse(String message);
    }
}

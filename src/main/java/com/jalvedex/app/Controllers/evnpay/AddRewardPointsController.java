/*
 * Posts a request to credit reward points and turns the server's JSON reply into a success or
 * failure message. A caller fetches the single controller with getInstance, sets an
 * AddRewardsControllerListener, then passes its parameters to addRewardsApiCall. Only an
 * error_code matching "valid" case-insensitively counts as success, and that path sends the
 * optional "message" text. Rejections, malformed JSON, read errors, a null body and transport
 * failures each produce a failure callback, each with its own source of text.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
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

public class AddRewardPointsController {
    private static AddRewardPointsController addRewardPointsController;
    /**
     * Receives every outcome; it is replaced by each setter call, and a null value means results
     * are discarded.
     */
    private AddRewardsControllerListener addRewardsControllerListener;

    /**
     * Lazily builds one shared controller, so every screen shares the same listener slot.
     */
    public static AddRewardPointsController getInstance() {
        if (addRewardPointsController == null) {
            addRewardPointsController = new AddRewardPointsController();
        }
        return addRewardPointsController;
    }

    public void setAddRewardsControllerListener(AddRewardsControllerListener addRewardsControllerListener) {
        this.addRewardsControllerListener = addRewardsControllerListener;
    }

    public interface AddRewardsControllerListener{
        void onAddRewardsSuccess(String successMessage);
        void onAddRewardsFailure(String failureMessage);
    }

    /**
     * The map is handed straight to addRewardPoints; the request runs in the background and this
     * method returns immediately.
     */
    public void addRewardsApiCall(Map<String, String> requestParams) {

        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).addRewardPoints(requestParams);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.body() != null){
                    try {
                        // Turns the whole body into a String and then a JSONObject; failure at
                        // either step jumps to the catch.
                        JSONObject responseObj = new JSONObject(new String(response.body().bytes()));

                        // A reply without error_code throws JSONException here, and the listener
                        // gets that exception's message.
                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {
                            if (addRewardsControllerListener != null){
                                // A missing "message" becomes an empty string rather than an
                                // error.
                                addRewardsControllerListener.onAddRewardsSuccess(responseObj.optString("message"));
                            }
                        }
                        else {
                            if (addRewardsControllerListener != null) {
                                // Failure text comes from the server; if the key is absent the
                                // JSONException text is sent instead.
                                addRewardsControllerListener.onAddRewardsFailure(responseObj.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                        if (addRewardsControllerListener != null) {
                            addRewardsControllerListener.onAddRewardsFailure(e.getLocalizedMessage());
                        }
                    }

                }
                else {

                    if (addRewardsControllerListener != null) {
                        // When no body arrives, the fixed NO_RESP_MSG constant is sent.
                        addRewardsControllerListener.onAddRewardsFailure(Constants.NO_RESP_MSG);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The request never produced a usable response; its localized message, possibly
                // null, is forwarded.
                t.printStackTrace();

                if (addRewardsControllerListener != null) {
                    addRewardsControllerListener.onAddRewardsFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Submits a withdraw-to-bank request and reports the server's reply to one registered listener. A
 * caller gets the shared instance, sets a listener, calls withdrawToBankApiCall, and may remove
 * the listener once done. The asynchronous callback checks the envelope's error_code. Either
 * outcome passes only a message string, and read, parse and transport errors go to the failure
 * callback.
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
import retrofit2.Retrofit;

public class WithdrawToBankController {

    public interface WithdrawToBankControllerListener {
        /**
         * Both callbacks carry a plain message string; success has no structured payload.
         */
        void onWithDrawSuccess(String message);

        void onWithDrawFailure(String message);
    }

    private static WithdrawToBankController withdrawToBankController;
    private WithdrawToBankControllerListener withdrawToBankControllerListener;

    public static WithdrawToBankController getInstance() {
        if (withdrawToBankController == null) {
            withdrawToBankController = new WithdrawToBankController();
        }
        return withdrawToBankController;
    }

    public void setWithdrawToBankControllerListener(WithdrawToBankControllerListener withdrawToBankControllerListener) {
        this.withdrawToBankControllerListener = withdrawToBankControllerListener;
    }

    public void removeWithdrawToBankControllerListener(WithdrawToBankControllerListener withdrawToBankControllerListener) {
        // Clears only when the same instance is registered, so a caller removing its listener late
        // cannot drop one set by another caller.
        if (this.withdrawToBankControllerListener == withdrawToBankControllerListener) this.withdrawToBankControllerListener = null;
    }

    /**
     * queryMap entries go straight to JsonPlaceHolder.withDrawToBank; this method does not check
     * them.
     */
    public void withdrawToBankApiCall(Map<String, String> queryMap) {

        Retrofit retrofit = RetrofitInstance.getApiInstance();
        JsonPlaceHolder jsonPlaceHolder = retrofit.create(JsonPlaceHolder.class);

        Call<ResponseBody> userModelCall = jsonPlaceHolder.withDrawToBank(queryMap);
        userModelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, which Retrofit gives for non-2xx statuses, ends in the final else
                // branch with Constants.NO_RESP_MSG.
                if (response.body() != null) {
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (withdrawToBankControllerListener != null) {
                                // optString returns an empty string when message is missing, so a
                                // valid response reaches onWithDrawSuccess even without any text.
                                withdrawToBankControllerListener.onWithDrawSuccess(jsonObject.optString("message"));
                            }
                        } else {
                            if (withdrawToBankControllerListener != null) {
                                // getString is used here instead, so an error response without
                                // message goes through the catch and reports the JSONException
                                // text.
                                withdrawToBankControllerListener.onWithDrawFailure(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (withdrawToBankControllerListener != null) {
                            withdrawToBankControllerListener.onWithDrawFailure(e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (withdrawToBankControllerListener != null) {
                        withdrawToBankControllerListener.onWithDrawFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (withdrawToBankControllerListener != null) {
                    // Reached on transport-level errors such as no connection or a timeout.
                    withdrawToBankControllerListener.onWithDrawFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

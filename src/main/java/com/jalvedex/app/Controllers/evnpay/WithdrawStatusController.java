/*
 * Asks the web service for the current withdraw status and passes the status string to one
 * registered listener. A caller gets the shared instance, sets a listener, then calls
 * withdrawStatusApiCall. The asynchronous callback checks the envelope's error_code and reads
 * withdraw_status on success or message on failure. Read and JSON errors, an empty body and
 * transport errors are all reported as failures.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WithdrawStatusController {

    public interface WithdrawStatusControllerListener {
        /**
         * Success carries only the raw withdraw_status text; its values are not interpreted here.
         */
        void onWithdrawStatusSuccess(String withdrawStatus);

        void onWithdrawStatusFailure(String message);
    }

    private static WithdrawStatusController withdrawStatusController;
    /**
     * Single listener shared by all callers through the singleton; the setter overwrites it and
     * there is no remove method.
     */
    private WithdrawStatusControllerListener withdrawStatusControllerListener;

    public static WithdrawStatusController getInstance() {
        if (withdrawStatusController == null) {
            withdrawStatusController = new WithdrawStatusController();
        }
        return withdrawStatusController;
    }

    public void setWithdrawStatusControllerListener(WithdrawStatusControllerListener withdrawStatusControllerListener) {
        this.withdrawStatusControllerListener = withdrawStatusControllerListener;
    }

    /**
     * Takes no arguments and builds the request with no parameters of its own.
     */
    public void withdrawStatusApiCall() {
        Retrofit retrofit = RetrofitInstance.getApiInstance();
        JsonPlaceHolder jsonPlaceHolder = retrofit.create(JsonPlaceHolder.class);
        Call<ResponseBody> userModelCall = jsonPlaceHolder.withdrawStatus();
        userModelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx statuses, so those reach the else branch
                // below.
                if (response.body() != null) {
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            // withdraw_status is read only when a listener exists. With no
                            // listener, a response missing that key is ignored; with one, the
                            // missing key throws and the catch reports it as a failure.
                            if (withdrawStatusControllerListener != null) {
                                String withdraw_status = jsonObject.getString("withdraw_status");
                                withdrawStatusControllerListener.onWithdrawStatusSuccess(withdraw_status);
                            }
                        } else {
                            if (withdrawStatusControllerListener != null) {
                                // A missing message also throws here and is reported through the
                                // catch with the JSONException text.
                                withdrawStatusControllerListener.onWithdrawStatusFailure(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (withdrawStatusControllerListener != null) {
                            withdrawStatusControllerListener.onWithdrawStatusFailure(e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (withdrawStatusControllerListener != null) {
                        withdrawStatusControllerListener.onWithdrawStatusFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Reached on transport-level errors such as no connection or a timeout.
                if (withdrawStatusControllerListener != null) {
                    withdrawStatusControllerListener.onWithdrawStatusFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Fetches the withdrawal history from the server and delivers it to one registered listener.
 * Callers take the shared instance from getWithdrawalReports_Instance, set a
 * withdrawalReportListener, then call WithdrawalReportApi. The callback parses the reply as JSON.
 * It passes the whole object on success, or the server's message when error_code is anything other
 * than "valid". Every other failure gives "Please try again".
 */
package com.jalvedex.app.Controllers.earnings;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalReports_Controller {
    private final String WithdrawalReportTAG = WithdrawalReports_Controller.class.getSimpleName();
    private static WithdrawalReports_Controller withdrawalReports_controller;
    /**
     * Single shared slot. A reply goes to whichever listener is set when it arrives.
     */
    private WithdrawalReports_Controller.withdrawalReportListener withdrawalReportListener;

    private WithdrawalReports_Controller() {
    }

    /**
     * Lazily creates the instance and returns the same one on later calls.
     */
    public static WithdrawalReports_Controller getWithdrawalReports_Instance() {
        if (withdrawalReports_controller == null) {
            withdrawalReports_controller = new WithdrawalReports_Controller();
        }
        return withdrawalReports_controller;
    }

    public void setWithdrawalReportListener(com.jalvedex.app.Controllers.earnings.WithdrawalReports_Controller.withdrawalReportListener withdrawalReportListener) {
        this.withdrawalReportListener = withdrawalReportListener;
    }

    /**
     * Passes data unchanged to withdrawals_history, queues the call and returns without waiting.
     */
    public void WithdrawalReportApi(String data) {

        Call<ResponseBody> withdrawals_history = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).withdrawals_history(data);

        withdrawals_history.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body on non-success HTTP statuses, so those replies get
                // the fixed failure text.
                if (response.body() != null) {
                    try {
                        // Reads the body into memory and decodes it with the platform default
                        // charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Success needs error_code "valid", compared without case. Without
                        // error_code the parse throws and the failure callback runs.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (withdrawalReportListener != null) {
                                withdrawalReportListener.onWithdrawalSuccessResponse(jsonObject);
                            }
                        } else {
                            if (withdrawalReportListener != null) {
                                // Passes on the server's message. A missing "message" throws and
                                // the catch reports a failure instead.
                                withdrawalReportListener.onWithdrawalFailureResponse(jsonObject.getString("message"));
                            }

                        }
                    } catch (JSONException | IOException e) {
                        // Read and parse errors give the same text as a missing reply or a
                        // transport failure.
                        e.printStackTrace();
                        if (withdrawalReportListener != null) {
                            withdrawalReportListener.onWithdrawalFailureResponse("Please try again");
                        }
                    }
                } else {
                    if (withdrawalReportListener != null) {
                        withdrawalReportListener.onWithdrawalFailureResponse("Please try again");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors reach the listener as a generic failure.
                t.printStackTrace();
                if (withdrawalReportListener != null) {
                    withdrawalReportListener.onWithdrawalFailureResponse("Please try again");
                }
            }
        });

    }

    /**
     * Its two method signatures match those of WalletWithdrawalListener. A class implementing both
     * types therefore handles withdrawal replies and history replies in the same two methods.
     */
    public interface withdrawalReportListener {
        void onWithdrawalSuccessResponse(JSONObject jsonObject);

        void onWithdrawalFailureResponse(String error);
    }
}

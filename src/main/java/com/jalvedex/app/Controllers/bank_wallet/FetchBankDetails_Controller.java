/*
 * Loads a user's saved bank details by user id and hands the parsed reply to one listener on a
 * shared instance. fetchBankDetailsApi enqueues the request through RetrofitInstance and
 * JsonPlaceHolder.bank_details. The callback calls onFetchSuccessResponse with the full JSON
 * object when "error_code" equals "valid", ignoring case. Otherwise it calls
 * onFetchFailureResponse with the server's "message". A null body, an unreadable reply and a
 * network failure all give the same "Please try again" text.
 */
package com.jalvedex.app.Controllers.bank_wallet;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchBankDetails_Controller {
    private FetchBankListener fetchBankListener;
    /**
     * Created on the first fetchBankDetails_Instance call and reused afterwards, so its listener
     * field is shared by every caller.
     */
    private static FetchBankDetails_Controller fetchBankDetails_controller;
    private final String FetchBankDetailsTAG = FetchBankDetails_Controller.class.getSimpleName();

    private FetchBankDetails_Controller() {
    }

    /**
     * Builds the instance once and then returns that same object on every later call.
     */
    public static FetchBankDetails_Controller fetchBankDetails_Instance() {
        if (fetchBankDetails_controller == null) {
            fetchBankDetails_controller = new FetchBankDetails_Controller();
        }
        return fetchBankDetails_controller;
    }

    public void setFetchBankListener(FetchBankDetails_Controller.FetchBankListener fetchBankListener) {
        this.fetchBankListener = fetchBankListener;
    }

    public interface FetchBankListener {
        void onFetchSuccessResponse(JSONObject successObject);

        void onFetchFailureResponse(String errorResponse);
    }

    /**
     * Passes userId to the bank_details endpoint and returns at once; the outcome reaches
     * fetchBankListener asynchronously.
     */
    public void fetchBankDetailsApi(String userId) {
        RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class)
                .bank_details(userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as for a non-2xx reply, falls to the retry text below.
                        if (response.body() != null) {
                            try {
                                String response_string = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(response_string);
                                // For example, "error_code":"Valid" passes the whole object on,
                                // while "error_code":"x" with "message":"m" passes "m" to the
                                // failure callback.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (fetchBankListener != null) {
                                        fetchBankListener.onFetchSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (fetchBankListener != null) {
                                        fetchBankListener.onFetchFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Non-JSON text or a missing "error_code" or "message" key is
                                // reported to the listener as a failure.
                                e.printStackTrace();
                                if (fetchBankListener != null) {
                                    fetchBankListener.onFetchFailureResponse("Please try again");
                                }
                            }
                        } else {
                            if (fetchBankListener != null) {
                                fetchBankListener.onFetchFailureResponse("Please try again");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are printed and reported to the listener.
                        t.printStackTrace();
                        if (fetchBankListener != null) {
                            fetchBankListener.onFetchFailureResponse("Please try again");
                        }
                    }
                });
    }
}

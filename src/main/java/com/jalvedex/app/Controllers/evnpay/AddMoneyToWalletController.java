/*
 * Sends a wallet top-up request built from caller-supplied parameters and reports the outcome as
 * plain text. getInstance returns one lazily created controller. The caller registers an
 * AddMoneyControllerListener and then calls addMoneyToWalletApiCall. If the reply's error_code
 * equals "valid", ignoring case, the success callback gets the server's message. Otherwise the
 * failure callback receives one of four texts: the server's message, an exception's message,
 * Constants.NO_RESP_MSG for a null body, or the network throwable's message. Unlike the video
 * controllers, no Context is needed because no resource strings are read.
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

public class AddMoneyToWalletController {
    private static AddMoneyToWalletController addMoneyToWalletController;
    /**
     * Only one listener is kept; a later setAddMoneyControllerListener call replaces the earlier
     * one.
     */
    private AddMoneyControllerListener addMoneyControllerListener;

    /**
     * Creates the instance on first use and reuses it afterwards; no locking is done, so the check
     * assumes calls from one thread.
     */
    public static AddMoneyToWalletController getInstance() {
        if (addMoneyToWalletController == null) {
            addMoneyToWalletController = new AddMoneyToWalletController();
        }
        return addMoneyToWalletController;
    }

    public void setAddMoneyControllerListener(AddMoneyControllerListener addMoneyControllerListener) {
        this.addMoneyControllerListener = addMoneyControllerListener;
    }

    public interface AddMoneyControllerListener {
        void onAddMoneySuccess(String successMessage);

        void onAddMoneyFailure(String failureMessage);
    }

    /**
     * requestParams goes to addMoneyToWallet untouched, so the caller decides every key and value
     * sent.
     */
    public void addMoneyToWalletApiCall(Map<String, String> requestParams) {
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).addMoneyToWallet(requestParams);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body() != null){
                    try {
                        JSONObject responseObj = new JSONObject(new String(response.body().bytes()));

                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {
                            if (addMoneyControllerListener != null) {
                                // optString yields an empty string when "message" is missing, so
                                // success is still reported in that case.
                                addMoneyControllerListener.onAddMoneySuccess(responseObj.optString("message"));
                            }
                        }
                        else {
                            if (addMoneyControllerListener != null) {
                                // Here getString is used instead, so a rejection lacking "message"
                                // throws and is reported through the catch.
                                addMoneyControllerListener.onAddMoneyFailure(responseObj.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                        if (addMoneyControllerListener != null) {
                            // Passes the raw exception text to the listener rather than a fixed
                            // string, so the wording depends on the parser or I/O error.
                            addMoneyControllerListener.onAddMoneyFailure(e.getLocalizedMessage());
                        }
                    }

                }
                else {
                    if (addMoneyControllerListener != null) {
                        // A null body gets the fixed Constants.NO_RESP_MSG text.
                        addMoneyControllerListener.onAddMoneyFailure(Constants.NO_RESP_MSG);
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Connection or conversion failure; the listener receives getLocalizedMessage(),
                // which can be null.
                t.printStackTrace();

                if (addMoneyControllerListener != null) {
                    addMoneyControllerListener.onAddMoneyFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Fetches a user's bank wallet data by user id and reports it to one listener on a shared
 * instance. bankWalletApi enqueues the request. The callback calls onSuccessResponse with the
 * whole JSON object when "error_code" equals "valid", ignoring case. Every other outcome sends
 * onFailureResponse one of two fixed texts. "No data Found" means a reply arrived but was not a
 * success or could not be read. "No Response From Server" means no body or no reply came. The
 * server's "message" field is never read here.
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

public class BankWallet_Controller {
    /**
     * Holds the listener set last through setBankWalletListener; while it is null, results are
     * dropped.
     */
    private bankWalletListener bankWalletListener;
    private static BankWallet_Controller bankWallet_controller;
    private final String BankWalletTag = BankWallet_Controller.class.getSimpleName();

    private BankWallet_Controller() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BankWallet_Controller getBankWallet_Instance() {
        if (bankWallet_controller == null) {
            bankWallet_controller = new BankWallet_Controller();
        }
        return bankWallet_controller;
    }

    public void setBankWalletListener(BankWallet_Controller.bankWalletListener bankWalletListener) {
        this.bankWalletListener = bankWalletListener;
    }

    public interface bankWalletListener {
        void onSuccessResponse(JSONObject jsonObject);

        void onFailureResponse(String errorResponse);
    }

    /**
     * Passes userId to JsonPlaceHolder.bank_wallet and returns immediately; results arrive
     * asynchronously through the listener.
     */
    public void bankWalletApi(String userId) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .bank_wallet(userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as for a non-2xx reply, is reported as no response, the
                        // same as a network failure.
                        if (response.body() != null) {
                            try {
                                String responseString = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(responseString);
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (bankWalletListener != null) {
                                        bankWalletListener.onSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (bankWalletListener != null) {
                                        // A non-"valid" error code gets the same text as a parse
                                        // failure below.
                                        bankWalletListener.onFailureResponse("No data Found");
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Non-JSON text or a missing "error_code" is reported as a
                                // failure.
                                e.printStackTrace();
                                if (bankWalletListener != null) {
                                    bankWalletListener.onFailureResponse("No data Found");
                                }
                            }
                        } else {
                            if (bankWalletListener != null) {
                                bankWalletListener.onFailureResponse("No Response From Server");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are printed and reported to the listener.
                        t.printStackTrace();
                        if (bankWalletListener != null) {
                            bankWalletListener.onFailureResponse("No Response From Server");
                        }
                    }
                });
    }
}

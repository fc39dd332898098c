/*
 * Sends an earnings withdrawal request and reports the result to one registered listener. Callers
 * take the shared instance from walletWithdrawal_Instance, set a WalletWithdrawalListener, then
 * call WalletWithdrawalApi with the withdrawal fields. The callback parses the reply as JSON. It
 * passes the whole object on a "valid" error_code, or the server's message otherwise. All other
 * failures, including a body that does not parse, give "Please Try Again".
 */
package com.jalvedex.app.Controllers.earnings;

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

public class WalletWithdrawal_Controller {
    private final String WalletWithdrawalTAG = WalletWithdrawal_Controller.class.getSimpleName();
    private static WalletWithdrawal_Controller walletWithdrawal_controller;
    /**
     * Single shared slot, looked up when each reply arrives rather than when the call starts.
     */
    private WalletWithdrawalListener walletWithdrawalListener;

    WalletWithdrawal_Controller() {
    }

    /**
     * Creates the instance the first time and returns that same instance afterwards.
     */
    public static WalletWithdrawal_Controller walletWithdrawal_Instance() {
        if (walletWithdrawal_controller == null) {
            walletWithdrawal_controller = new WalletWithdrawal_Controller();
        }
        return walletWithdrawal_controller;
    }

    public void setWalletWithdrawalListener(WalletWithdrawalListener walletWithdrawalListener) {
        this.walletWithdrawalListener = walletWithdrawalListener;
    }

    /**
     * Hands filters to earnings_withdrawal unchanged and returns at once. The outcome arrives only
     * through the listener.
     */
    public void WalletWithdrawalApi(Map<String, String> filters) {

        Call<ResponseBody> earnings_withdrawal = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).earnings_withdrawal(filters);

        earnings_withdrawal.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, which Retrofit gives for non-success HTTP statuses, is reported
                // with the fixed text.
                if (response.body() != null) {
                    try {
                        // Loads the whole body and decodes it with the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Success means error_code equals "valid", ignoring case. A missing
                        // error_code throws and is reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (walletWithdrawalListener != null) {
                                walletWithdrawalListener.onWithdrawalSuccessResponse(jsonObject);
                            }
                        } else {
                            if (walletWithdrawalListener != null) {
                                // Forwards the server's message. A reply without "message" throws,
                                // and a generic failure is reported instead.
                                walletWithdrawalListener.onWithdrawalFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // Read and parse failures end here with the same text as a missing body.
                        e.printStackTrace();
                        if (walletWithdrawalListener != null) {
                            walletWithdrawalListener.onWithdrawalFailureResponse("Please Try Again");
                        }
                    }
                } else {
                    if (walletWithdrawalListener != null) {
                        walletWithdrawalListener.onWithdrawalFailureResponse("Please Try Again");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failed calls are printed, and the listener is told.
                t.printStackTrace();
                if (walletWithdrawalListener != null) {
                    walletWithdrawalListener.onWithdrawalFailureResponse("Please Try Again");
                }
            }
        });

    }

    /**
     * Success gets the parsed reply. Failure gets the server's message or "Please Try Again".
     */
    public interface WalletWithdrawalListener {
        void onWithdrawalSuccessResponse(JSONObject response);

        void onWithdrawalFailureResponse(String response);
    }
}

/*
 * Fetches cash wallet data from the server and delivers it to one registered listener. The shared
 * instance comes from getCashWallet_Instance. A caller sets a cashWalletListener, calls
 * cash_walletApi, and can detach with removeCashWalletListener. The asynchronous callback parses
 * the reply as JSON and passes the whole object on success. Every failure is reported with a fixed
 * text, so the server's own message never reaches the listener.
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

public class CashWallet_Controller {
    private final String CashWalletTAG = CashWallet_Controller.class.getSimpleName();
    private static CashWallet_Controller cashWallet_controller;
    /**
     * Read when each reply arrives. While it is null, replies are parsed and then discarded.
     */
    private cashWalletListener cashWalletListener;

    private CashWallet_Controller() {
    }

    /**
     * Lazily creates the single instance, so every caller shares the listener slot above.
     */
    public static CashWallet_Controller getCashWallet_Instance() {
        if (cashWallet_controller == null) {
            cashWallet_controller = new CashWallet_Controller();
        }
        return cashWallet_controller;
    }

    public void setCashWalletListener(com.jalvedex.app.Controllers.earnings.CashWallet_Controller.cashWalletListener cashWalletListener) {
        this.cashWalletListener = cashWalletListener;
    }

    /**
     * Clears the slot only if it still holds this exact object, compared by reference. Removing a
     * listener that has already been replaced therefore leaves the newer one in place.
     */
    public void removeCashWalletListener(com.jalvedex.app.Controllers.earnings.CashWallet_Controller.cashWalletListener cashWalletListener) {
        if (this.cashWalletListener == cashWalletListener) this.cashWalletListener = null;
    }

    /**
     * data is passed unchanged to cash_wallet. The method returns at once, and the result arrives
     * later through the listener.
     */
    public void cash_walletApi(String data) {

        Call<ResponseBody> cash_wallet = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).cash_wallet(data);

        cash_wallet.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // Loads the full body and decodes it with the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Success needs error_code equal to "valid", ignoring case. A reply
                        // without error_code throws and is reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (cashWalletListener != null) {
                                cashWalletListener.onCashWalletSuccessResponse(jsonObject);
                            }
                        } else {
                            if (cashWalletListener != null) {
                                // A rejected reply and an unparsable one both give "No Data
                                // Found". A missing body or a transport failure gives "No Response
                                // From Server".
                                cashWalletListener.onCashWalletFailureResponse("No Data Found");
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (cashWalletListener != null) {
                            cashWalletListener.onCashWalletFailureResponse("No Data Found");
                        }
                    }
                } else {
                    if (cashWalletListener != null) {
                        cashWalletListener.onCashWalletFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are passed to the listener as a failure.
                t.printStackTrace();
                if (cashWalletListener != null) {
                    cashWalletListener.onCashWalletFailureResponse("No Response From Server");
                }
            }
        });

    }

    /**
     * Success gets the parsed reply, error_code included. Failure gets one of the two fixed texts.
     */
    public interface cashWalletListener {
        void onCashWalletSuccessResponse(JSONObject jsonObject);

        void onCashWalletFailureResponse(String error);
    }
}

/*
 * Loads commission wallet data from the server and reports it to one registered listener. Callers
 * take the shared instance from getCommissionWallet_Instance, set a commissionWalletListener, then
 * call CommissionWalletApi. The callback parses the body as JSON. It sends the whole object to
 * onSuccessResponse when error_code is "valid", and otherwise calls onFailureResponse with a fixed
 * text. The listener is looked up when the reply arrives, so changing it while a call is pending
 * redirects that reply.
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

public class CommissionWallet_controller {
    private final String CommissionWalletTAG = CommissionWallet_controller.class.getSimpleName();
    private static CommissionWallet_controller commissionWallet_controller;
    /**
     * Single slot on the shared instance. There is no remove method, so a caller clears it by
     * passing null to the setter.
     */
    private com.jalvedex.app.Controllers.earnings.CommissionWallet_controller.commissionWalletListener commissionWalletListener;

    private CommissionWallet_controller() {
    }

    /**
     * Creates the instance on first use and returns it on every later call.
     */
    public static CommissionWallet_controller getCommissionWallet_Instance() {
        if (commissionWallet_controller == null) {
            commissionWallet_controller = new CommissionWallet_controller();
        }
        return commissionWallet_controller;
    }

    public void setCommissionWalletListener(com.jalvedex.app.Controllers.earnings.CommissionWallet_controller.commissionWalletListener commissionWalletListener) {
        this.commissionWalletListener = commissionWalletListener;
    }

    /**
     * Queues the call with data unchanged and returns without waiting.
     */
    public void CommissionWalletApi(String data) {

        Call<ResponseBody> commission_wallet = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).commission_wallet(data);

        commission_wallet.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-success HTTP statuses leave body null in Retrofit and are reported as "No
                // Response From Server".
                if (response.body() != null) {
                    try {
                        // Reads the whole body and decodes it with the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Only "valid", in any case, selects the success path. A missing
                        // error_code throws and is reported through onFailureResponse.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (commissionWalletListener != null) {
                                commissionWalletListener.onSuccessResponse(jsonObject);
                            }
                        } else {
                            if (commissionWalletListener != null) {
                                // A rejected reply and a parse failure share "No Data Found". The
                                // server's message is not read.
                                commissionWalletListener.onFailureResponse("No Data Found");
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (commissionWalletListener != null) {
                            commissionWalletListener.onFailureResponse("No Data Found");
                        }
                    }
                } else {
                    if (commissionWalletListener != null) {
                        commissionWalletListener.onFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion errors are printed and reported with the same text as a
                // missing body.
                t.printStackTrace();
                if (commissionWalletListener != null) {
                    commissionWalletListener.onFailureResponse("No Response From Server");
                }
            }
        });

    }

    /**
     * Implemented by the caller to receive the parsed reply or one of the two fixed texts.
     */
    public interface commissionWalletListener {
        void onSuccessResponse(JSONObject jsonObject);

        void onFailureResponse(String error);
    }
}

/*
 * Submits a transfer of earnings to the server and reports the outcome to one registered listener.
 * Callers get the shared instance from getEarningsTransferAmount_Instance, set an
 * earningTransferListener, then call EarningTransferApi with the transfer fields. The callback
 * parses the reply as JSON. It sends the whole object on success, or the server's message on
 * rejection. Parse errors, missing bodies and transport errors all give "Please try Again later".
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

public class EarningsTransferAmount_Controller {
    private final String EarningTransferAmountTAG = EarningsTransferAmount_Controller.class.getSimpleName();

    private static EarningsTransferAmount_Controller earningsTransferAmount_controller;
    /**
     * Shared slot read when a reply arrives. A later setter call takes over replies still pending.
     */
    private EarningsTransferAmount_Controller.earningTransferListener earningTransferListener;

    private EarningsTransferAmount_Controller() {
    }

    /**
     * Lazily creates one instance and returns it on every call.
     */
    public static EarningsTransferAmount_Controller getEarningsTransferAmount_Instance() {
        if (earningsTransferAmount_controller == null) {
            earningsTransferAmount_controller = new EarningsTransferAmount_Controller();
        }
        return earningsTransferAmount_controller;
    }

    public void setEarningTransferListener(EarningsTransferAmount_Controller.earningTransferListener earningTransferListener) {
        this.earningTransferListener = earningTransferListener;
    }

    /**
     * filters goes to earnings_transfer_amount as given. The method returns once the call is
     * queued.
     */
    public void EarningTransferApi(Map<String, String> filters) {

        Call<ResponseBody> earnings_transfer_amount = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).earnings_transfer_amount(filters);

        earnings_transfer_amount.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body null on non-success HTTP statuses, and those replies get
                // the fixed text.
                if (response.body() != null) {
                    try {
                        // Reads the body fully and decodes it with the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // An error_code of "valid" in any letter case means success. A missing
                        // error_code throws and the failure callback gets a fixed text.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (earningTransferListener != null) {
                                earningTransferListener.onEarningTransferSuccessResponse(jsonObject);
                            }
                        } else {
                            if (earningTransferListener != null) {
                                // Passes on the server's message. If "message" is missing, this
                                // throws and the failure callback gets a fixed text.
                                earningTransferListener.onEarningTransferFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // A failure while reading or parsing the body gets the same text as a
                        // transport error.
                        e.printStackTrace();
                        if (earningTransferListener != null) {
                            earningTransferListener.onEarningTransferFailureResponse("Please try Again later");
                        }
                    }
                } else {
                    if (earningTransferListener != null) {
                        earningTransferListener.onEarningTransferFailureResponse("Please try Again later");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are printed and reported to the listener with a fixed text.
                t.printStackTrace();
                if (earningTransferListener != null) {
                    earningTransferListener.onEarningTransferFailureResponse("Please try Again later");
                }
            }
        });

    }

    /**
     * Success receives the parsed reply. Failure receives the server's message or "Please try
     * Again later".
     */
    public interface earningTransferListener {
        void onEarningTransferSuccessResponse(JSONObject response);

        void onEarningTransferFailureResponse(String response);
    }

}

/*
 * Asks a remote service to compute the checksum for a payment order and passes the result to one
 * registered listener. getInstance creates the shared instance on its first call, and every caller
 * then works through that instance. Callers register their listener before calling
 * getChecksumHashApiCall. The reply arrives asynchronously, and the callback reads the listener
 * field only at that moment, so whichever listener is set then gets the result. Each request ends
 * in exactly one success or failure call, and the result is dropped if no listener is set.
 */
package com.jalvedex.app.Controllers;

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
import retrofit2.Retrofit;
import retrofit2.Response;

/**
 * Singleton that asks the Paytm checksum server to sign the order parameters. One listener; a
 * later setPaytmControllerListener call replaces the earlier one.
 */
public class PaytmController {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static PaytmController paytmController;
    /**
     * Read when the reply arrives, not when the request is sent, so a listener swapped in between
     * receives the outcome.
     */
    private PaytmControllerListener paytmControllerListener;

    public static PaytmController getInstance() {
        if (paytmController == null) {
            paytmController = new PaytmController();
        }
        return paytmController;
    }

    public void setPaytmControllerListener(PaytmControllerListener paytmControllerListener) {
        this.paytmControllerListener = paytmControllerListener;
    }

    /**
     * Clears only if the given listener is still the current one, so an older screen cannot detach
     * a newer screen's listener.
     */
    public void removePaytmControllerListener(PaytmControllerListener paytmControllerListener) {
        if (this.paytmControllerListener == paytmControllerListener) this.paytmControllerListener = null;
    }

    public interface PaytmControllerListener {
        void onPaytmSuccessResponse(String checksumHash);

        void onPaytmFailureResponse(String message);
    }

    /**
     * params are the order's Paytm parameters (MID, ORDER_ID, CUST_ID, ...). The reply carries the
     * signature under CHECKSUMHASH; a reply without it is a failure with its "message".
     */
    public void getChecksumHashApiCall(Map<String, String> params) {
        // A new Retrofit is built for each call, with no converter added, so the reply comes back
        // as a raw ResponseBody and is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitInstance.baseUrl(JsonPlaceHolder.PAYTM_API)).build();
        Call<ResponseBody> clientCall = retrofit.create(JsonPlaceHolder.class).generateChecksum(params);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-2xx reply, so an HTTP error takes the else
                // branch and reports Constants.NO_RESP_MSG.
                if (response.body() != null) {
                    try {
                        JSONObject responseObj = new JSONObject(new String(response.body().bytes()));
                        // optString returns "" for a missing key, so the isEmpty test treats a
                        // missing hash and an empty hash the same way.
                        String checksumHash = responseObj.optString("CHECKSUMHASH");

                        if (paytmControllerListener != null) {
                            if (!checksumHash.isEmpty()) {
                                paytmControllerListener.onPaytmSuccessResponse(checksumHash);
                            } else {
                                // Falls back to Constants.NO_RESP_MSG when the reply has no
                                // "message" field.
                                paytmControllerListener.onPaytmFailureResponse(responseObj.optString("message", Constants.NO_RESP_MSG));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // Reading the stream can throw IOException, and a body that is not a JSON
                        // object throws JSONException; both become a failure carrying the
                        // exception text.
                        e.printStackTrace();

                        if (paytmControllerListener != null) {
                            paytmControllerListener.onPaytmFailureResponse(e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (paytmControllerListener != null) {
                        paytmControllerListener.onPaytmFailureResponse(Constants.NO_RESP_MSG);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport errors such as no connection or a timeout, where no HTTP
                // reply exists.
                t.printStackTrace();

                if (paytmControllerListener != null) {
                    paytmControllerListener.onPaytmFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Posts coupon transfer details to the API and reports success or failure to one listener. Callers
 * get the shared instance, set a TransferCouponInterface, then call transferCouponApiCall, and the
 * response is handled asynchronously. A "valid" error_code (case ignored) delivers the full JSON
 * object. Failures carry the server's "message", an exception's localized message, the HTTP status
 * message, or the network error's localized message.
 */
package com.jalvedex.app.Controllers;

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

public class TransferCouponController {
    private static TransferCouponController transferCouponController;
    /**
     * The field is public, so callers can also assign the listener directly; either way only one
     * listener is kept.
     */
    public TransferCouponInterface transferCouponInterface;

    /**
     * With no explicit constructor, the public default one also allows separate instances. This
     * method returns the shared instance and creates it on first use.
     */
    public static TransferCouponController getTransferController() {
        if (transferCouponController == null) {
            transferCouponController = new TransferCouponController();

            return transferCouponController;
        }

        return transferCouponController;
    }

    public void setTransferCouponInterface(TransferCouponController.TransferCouponInterface transferCouponInterface) {
        this.transferCouponInterface = transferCouponInterface;
    }

    public void transferCouponApiCall(Map<String, String> transferDetails) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        // transferDetails is passed unchanged to transferCoupons.
        Call<ResponseBody> call = jsonPlaceHolder.transferCoupons(transferDetails);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, from a non-2xx response, reaches the listener as the HTTP status message.
                if (response.body() != null) {
                    try {
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);

                        // The null check runs first, so with no listener error_code is never read.
                        // With a listener, a missing error_code or message throws and is reported
                        // in the catch below.
                        if (transferCouponInterface != null && jsonObject.getString("error_code").equalsIgnoreCase("valid"))
                            transferCouponInterface.onTransferSuccess(jsonObject);
                        else if (transferCouponInterface != null)
                            transferCouponInterface.onTransferFailure(jsonObject.getString("message"));

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                        if (transferCouponInterface != null)
                            transferCouponInterface.onTransferFailure(e.getLocalizedMessage());
                    }
                } else if (transferCouponInterface != null) {
                    transferCouponInterface.onTransferFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();

                if (transferCouponInterface != null)
                    transferCouponInterface.onTransferFailure(t.getLocalizedMessage());
            }
        });
    }

    public interface TransferCouponInterface {
        void onTransferSuccess(JSONObject jsonObject);

        void onTransferFailure(String string);
    }
}

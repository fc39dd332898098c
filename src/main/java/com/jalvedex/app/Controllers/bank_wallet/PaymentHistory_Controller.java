/*
 * Fetches a user's payment history by user id and reports it to one listener on a shared instance.
 * PaymentHistoryApi enqueues the request, and the callback parses the body as JSON. The whole
 * object goes to onSuccessResponse when "error_code" equals "valid", ignoring case. A reply that
 * is not a success, cannot be parsed or has no body gives "No Data Found". A network failure
 * instead forwards the throwable's message, which may be null.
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

public class PaymentHistory_Controller {
    private paymentHistoryListener paymentHistoryListener;
    private static PaymentHistory_Controller paymentHistory_controller;
    private final String PaymentRequestTAG = PaymentRequest_Controller.class.getSimpleName();

    /**
     * Package-private; callers elsewhere get the shared instance from getPaymentHistory_Instance.
     */
    PaymentHistory_Controller() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PaymentHistory_Controller getPaymentHistory_Instance() {
        if (paymentHistory_controller == null) {
            paymentHistory_controller = new PaymentHistory_Controller();
        }
        return paymentHistory_controller;
    }

    /**
     * Replaces any earlier listener; passing null makes results silent.
     */
    public void setPaymentHistoryListener(PaymentHistory_Controller.paymentHistoryListener paymentHistoryListener) {
        this.paymentHistoryListener = paymentHistoryListener;
    }

    public interface paymentHistoryListener {
        void onSuccessResponse(JSONObject successResponse);

        void onFailureResponse(String errorResponse);
    }

    /**
     * Sends userId to JsonPlaceHolder.payment_history and returns immediately; results arrive
     * asynchronously through the listener.
     */
    public void PaymentHistoryApi(String userId) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .payment_history(userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as Retrofit gives for non-2xx replies, is reported with the
                        // same "No Data Found" text.
                        if (response.body() != null) {
                            try {
                                String responseString = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Any error code other than "valid", ignoring case, gives the
                                // fixed "No Data Found" text; the server's "message" is not read.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (paymentHistoryListener != null) {
                                        paymentHistoryListener.onSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (paymentHistoryListener != null) {
                                        paymentHistoryListener.onFailureResponse("No Data Found");
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Non-JSON text or a missing "error_code" is reported as a
                                // failure.
                                e.printStackTrace();
                                if (paymentHistoryListener != null) {
                                    paymentHistoryListener.onFailureResponse("No Data Found");
                                }
                            }
                        } else {
                            if (paymentHistoryListener != null) {
                                paymentHistoryListener.onFailureResponse("No Data Found");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are printed and reported to the listener.
                        t.printStackTrace();
                        if (paymentHistoryListener != null) {
                            // Unlike the other failure branches here, this passes the throwable's
                            // own message rather than a fixed text.
                            paymentHistoryListener.onFailureResponse(t.getMessage());
                        }
                    }
                });
    }
}

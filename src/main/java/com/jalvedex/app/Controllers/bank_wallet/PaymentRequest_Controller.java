/*
 * Sends a payment request through the shared Retrofit API and reports the outcome to one
 * registered listener. A caller takes the single instance from getPaymentRequestInstance,
 * registers a PaymentRequestListener, then calls PaymentRequestApi with the request fields. The
 * asynchronous callback parses the reply body as JSON. It hands either the whole object to
 * onPaymentSuccessResponse or a text to onPaymentFailureResponse. The listener field is the only
 * shared state and is read when the reply arrives, so it must be set by then for the result to be
 * seen.
 */
package com.jalvedex.app.Controllers.bank_wallet;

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

public class PaymentRequest_Controller {
    private final String PaymentRequestTAG = PaymentRequest_Controller.class.getSimpleName();
    /**
     * Created lazily by getPaymentRequestInstance and kept afterwards, so every caller shares one
     * listener slot.
     */
    private static PaymentRequest_Controller paymentRequestController;
    /**
     * Replaced by each setPaymentRequestListener call. A reply still in flight goes to whichever
     * listener is set when it arrives, and is dropped if none is.
     */
    private PaymentRequestListener paymentRequestListener;

    PaymentRequest_Controller() {
    }

    public static PaymentRequest_Controller getPaymentRequestInstance() {
        if (paymentRequestController == null) {
            paymentRequestController = new PaymentRequest_Controller();
        }
        return paymentRequestController;
    }

    public void setPaymentRequestListener(PaymentRequestListener paymentRequestListener) {
        this.paymentRequestListener = paymentRequestListener;
    }

    /**
     * Returns once the call is queued. filters goes unchanged to payment_request, and the result
     * comes back only through the listener.
     */
    public void PaymentRequestApi(Map<String, String> filters) {

        Call<ResponseBody> payment_request = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).payment_request(filters);

        payment_request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body null for non-success HTTP statuses, so such replies end
                // here with "No Response From Server".
                if (response.body() != null) {
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Only an error_code of "valid", in any letter case, counts as success. A
                        // missing error_code throws, and then the failure callback runs.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (paymentRequestListener != null) {
                                paymentRequestListener.onPaymentSuccessResponse(jsonObject);
                            }
                        } else {
                            if (paymentRequestListener != null) {
                                // If "message" is absent, this throws and the failure callback
                                // runs from the catch block instead.
                                paymentRequestListener.onPaymentFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (paymentRequestListener != null) {
                            paymentRequestListener.onPaymentFailureResponse("Invalid Response From Server");
                        }
                    }
                } else {
                    if (paymentRequestListener != null) {
                        paymentRequestListener.onPaymentFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are reported to the listener as a failure.
                t.printStackTrace();
                if (paymentRequestListener != null) {
                    paymentRequestListener.onPaymentFailureResponse("No Response From Server");
                }
            }
        });

    }

    /**
     * The success method receives the parsed reply, error_code included. The failure method gets
     * the server's message or one of the fixed texts above.
     */
    public interface PaymentRequestListener {
        void onPaymentSuccessResponse(JSONObject response);

        void onPaymentFailureResponse(String response);
    }
}

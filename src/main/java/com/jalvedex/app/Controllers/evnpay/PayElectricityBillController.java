/*
 * Pays an electricity bill through two endpoints, a direct payment and an online payment, and
 * reports each outcome to one shared listener. Callers take the singleton from getInstance, set
 * the listener, then call one of the two pay methods. Each method has its own success and failure
 * callbacks, so the listener can tell which request finished. Responses are not mapped to a model.
 * Only the message field of the JSON is passed on.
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

public class PayElectricityBillController {

/**
 * Created lazily and reused by all callers.
 */
private static PayElectricityBillController payElectricityBillController;
/**
 * One slot only, read when each response arrives; a result is dropped if no listener is set by
 * then.
 */
private PayElectricityBillControllerListener payElectricityBillControllerListener;

public static PayElectricityBillController getInstance(){
if(payElectricityBillController == null)
payElectricityBillController = new PayElectricityBillController();
return payElectricityBillController;
}

/**
 * The success callbacks receive the response's message text as a string.
 * onPayElectricityBillSuccess gets that text too, whatever its parameter name suggests.
 */
public interface PayElectricityBillControllerListener{
void onPayElectricityBillSuccess(String paymentId);
void onPayElectricityBillThruPaymentSuccess(String message);
void onPayElectricityBillFailure(String msg);
void onPayElectricityBillThruPaymentFailure(String msg);

}

public void setPayElectricityBillControllerListener(PayElectricityBillControllerListener payElectricityBillControllerListener){
this.payElectricityBillControllerListener = payElectricityBillControllerListener;
}

/**
 * Identity check, so only the listener that is currently set can remove itself.
 */
public void removePayElectricityBillControllerListener(PayElectricityBillControllerListener payElectricityBillControllerListener) {
if (this.payElectricityBillControllerListener == payElectricityBillControllerListener) this.payElectricityBillControllerListener = null;
}

/**
 * Returns at once; the outcome reaches onPayElectricityBillSuccess or onPayElectricityBillFailure
 * later.
 */
public void  payElectricityBillApiCall(Map<String, String> map){

    JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
    Call<ResponseBody> call = jsonPlaceHolderApi.payElectricityBill(map);
            call.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A null body, which Retrofit gives for non-2xx responses, is reported as a failure
            // with the shared no-response message.
            if (response.body() != null) {
                try {
                    String res = new String(response.body().bytes());
                    JSONObject jsonObject = new JSONObject(res);
                    // On success optString returns "" when message is absent, so the success
                    // callback still fires. On failure getString throws for a missing message, and
                    // the exception text is reported instead.
                    if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                        if (payElectricityBillControllerListener != null)
                            payElectricityBillControllerListener.onPayElectricityBillSuccess(jsonObject.optString("message"));
                    } else {
                        if (payElectricityBillControllerListener != null)
                            payElectricityBillControllerListener.onPayElectricityBillFailure(jsonObject.getString("message"));
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    if (payElectricityBillControllerListener != null)
                        payElectricityBillControllerListener.onPayElectricityBillFailure(e.getLocalizedMessage());
                }
            } else {
                if (payElectricityBillControllerListener != null)
                    payElectricityBillControllerListener.onPayElectricityBillFailure(Constants.NO_RESP_MSG);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Reached when no HTTP response was obtained; the message can be null.
            t.printStackTrace();
            if (payElectricityBillControllerListener != null)
                payElectricityBillControllerListener.onPayElectricityBillFailure(t.getLocalizedMessage());
        }
    });

}

    /**
     * Same flow as payElectricityBillApiCall but against the online payment endpoint, reporting
     * only through the ThruPayment callbacks.
     */
    public void  payBillThruOnlineApiCall(Map<String, String> map){

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.payBillThruOnline(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        // error_code "valid" in any case means success; a missing error_code
                        // throws and goes to the catch.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (payElectricityBillControllerListener != null)
                                payElectricityBillControllerListener.onPayElectricityBillThruPaymentSuccess(jsonObject.optString("message"));
                        } else {
                            if (payElectricityBillControllerListener != null)
                                payElectricityBillControllerListener.onPayElectricityBillThruPaymentFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (payElectricityBillControllerListener != null)
                            payElectricityBillControllerListener.onPayElectricityBillThruPaymentFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (payElectricityBillControllerListener != null)
                        payElectricityBillControllerListener.onPayElectricityBillThruPaymentFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures on this path go to the ThruPayment failure callback, not the
                // general one.
                t.printStackTrace();
                if (payElectricityBillControllerListener != null)
                    payElectricityBillControllerListener.onPayElectricityBillThruPaymentFailure(t.getLocalizedMessage());
            }
        });

    }
}

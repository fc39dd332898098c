/*
 * Checks an IFSC code by sending the given parameters and reports the result to one shared
 * listener. Callers take the singleton, set the listener, call checkIfscApiCall, and later receive
 * onIfscCheckSuccess or onIfscCheckFailure. Success requires an error_code equal to "valid" in any
 * case, and the whole body is mapped onto IfscCheckModel. Parse errors, server-side errors and
 * network failures are all reported with a message through the single failure callback.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.IfscCheckModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IfscCheckController {

    private static IfscCheckController ifscCheckController;
    /**
     * Read at response time, so the result goes to the listener current when the reply arrives.
     */
    private IfscCheckControllerListener ifscCheckControllerListener;

    public static IfscCheckController getInstance() {
        if (ifscCheckController == null)
            ifscCheckController = new IfscCheckController();
        return ifscCheckController;
    }

    public interface IfscCheckControllerListener {
        void onIfscCheckSuccess(IfscCheckModel ifscCheckModel);

        void onIfscCheckFailure(String msg);

    }

    public void setIfscCheckControllerListener(IfscCheckControllerListener ifscCheckControllerListener) {
        this.ifscCheckControllerListener = ifscCheckControllerListener;
    }

    /**
     * Clears by identity only, so an old screen removing itself leaves a newer registration in
     * place.
     */
    public void removeIfscCheckControllerListener(IfscCheckControllerListener ifscCheckControllerListener) {
        if (this.ifscCheckControllerListener == ifscCheckControllerListener) this.ifscCheckControllerListener = null;
    }

    /**
     * Asynchronous; returns before the check completes.
     */
    public void checkIfscApiCall(Map<String, String> params) {

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.checkIfsc(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit returns a null body for non-2xx status codes, so those are reported
                // with the shared no-response message.
                if (response.body() != null) {
                    try {
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            Gson gson = new Gson();
                            // The model is built before the listener check, so parsing happens
                            // even when no listener will receive it.
                            IfscCheckModel ifscCheckModel = gson.fromJson(res, IfscCheckModel.class);
                            if (ifscCheckControllerListener != null)
                                ifscCheckControllerListener.onIfscCheckSuccess(ifscCheckModel);
                        } else {
                            if (ifscCheckControllerListener != null)
                                ifscCheckControllerListener.onIfscCheckFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (ifscCheckControllerListener != null)
                            ifscCheckControllerListener.onIfscCheckFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (ifscCheckControllerListener != null)
                        ifscCheckControllerListener.onIfscCheckFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures end here; the localized message may be null.
                t.printStackTrace();
                if (ifscCheckControllerListener != null)
                    ifscCheckControllerListener.onIfscCheckFailure(t.getLocalizedMessage());
            }
        });

    }
}

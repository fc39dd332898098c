/*
 * Sends a map of form parameters to the mobile-number validation endpoint and reports the result
 * to one registered listener. A caller gets the shared instance, sets a listener, then calls
 * validateMobileNumberApiCall. The response is handled asynchronously, and the envelope's
 * error_code decides the outcome. On success the whole response is mapped into a
 * ValidateMobileNumberModel; otherwise the server's message is reported. Parse, read and transport
 * errors go to the same failure callback.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.ValidateMobileNumberModel;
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
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;

public class ValidateMobileNumberController {

    public interface ValidateMobileNumberControllerListener {
        void onValidateMobileSuccess(ValidateMobileNumberModel validateMobileNumberModel);

        void onValidateMobileFailure(String message);
    }

    private static ValidateMobileNumberController validateMobileNumberController;
    /**
     * One listener slot, and there is no remove method here. The shared instance keeps the
     * listener until the setter replaces it.
     */
    private ValidateMobileNumberControllerListener validateMobileNumberControllerListener;

    public static ValidateMobileNumberController getInstance() {
        if (validateMobileNumberController == null) {
            validateMobileNumberController = new ValidateMobileNumberController();
        }
        return validateMobileNumberController;
    }

    public void setValidateMobileNumberControllerListener(ValidateMobileNumberControllerListener validateMobileNumberControllerListener) {
        this.validateMobileNumberControllerListener = validateMobileNumberControllerListener;
    }

    /**
     * params is passed unchanged to JsonPlaceHolder.validateMobileNumber; its keys are whatever
     * that endpoint expects.
     */
    public void validateMobileNumberApiCall(@FieldMap Map<String, String> params) {

        Retrofit retrofit = RetrofitInstance.getApiInstance();
        JsonPlaceHolder jsonPlaceHolder = retrofit.create(JsonPlaceHolder.class);

        Call<ResponseBody> userModelCall = jsonPlaceHolder.validateMobileNumber(params);
        userModelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, which Retrofit gives for non-2xx statuses, is reported as
                // Constants.NO_RESP_MSG.
                if (response.body() != null) {
                    try {
                        // bytes() reads and consumes the body, so the text is kept in
                        // responseString and used both for the org.json check and for the Gson
                        // mapping below.
                        String responseString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            Gson gson = new Gson();
                            // Gson maps the full response text, envelope fields included, rather
                            // than one nested field.
                            ValidateMobileNumberModel validateMobileNumberModel = gson.fromJson(responseString, ValidateMobileNumberModel.class);
                            if (validateMobileNumberControllerListener != null) {
                                validateMobileNumberControllerListener.onValidateMobileSuccess(validateMobileNumberModel);
                            }
                        } else {
                            if (validateMobileNumberControllerListener != null) {
                                // If the server leaves out message, getString throws, and the
                                // catch reports the exception's message instead.
                                validateMobileNumberControllerListener.onValidateMobileFailure(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (validateMobileNumberControllerListener != null) {
                            validateMobileNumberControllerListener.onValidateMobileFailure(e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (validateMobileNumberControllerListener != null) {
                        validateMobileNumberControllerListener.onValidateMobileFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport-level errors such as no connection or a timeout, where no
                // response exists to parse.
                t.printStackTrace();
                if (validateMobileNumberControllerListener != null) {
                    validateMobileNumberControllerListener.onValidateMobileFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Loads conversion values from the server with a request that takes no arguments, and passes the
 * reply to a single listener. Callers get the singleton, set the listener, then call converterApi,
 * and the callback arrives later. Success requires error_code to equal "valid" ignoring case; the
 * listener then receives the whole JSON object and reads the rates from it. A failure carries one
 * of three texts: the server's message, the exception's localized message, or the fixed text "No
 * Response From Server" when there is no body.
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton that fetches conversion values; every outcome, including a parse or read error, reaches
 * its listener.
 */
public class CurrencyConverter_Controller {
    private final String CurrencyConverterTAG = CurrencyConverter_Controller.class.getSimpleName();

    private static CurrencyConverter_Controller currencyConverterController;

    private CurrencyConverter_Controller.converterListener converterListener;

    private CurrencyConverter_Controller() {
    }

    /**
     * Lazily builds the one instance, and the listener on it is shared by every caller.
     */
    public static CurrencyConverter_Controller getConverterInstance() {

        if (currencyConverterController == null)
            currencyConverterController = new CurrencyConverter_Controller();

        return currencyConverterController;

    }


    /**
     * Replacing the listener redirects any reply still pending to the new one.
     */
    public void setConverterListener(CurrencyConverter_Controller.converterListener listener) {
        this.converterListener = listener;
    }


    /**
     * Returns immediately after queuing the call. Repeated calls each produce their own callback
     * to the current listener.
     */
    public void converterApi() {

        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = apiHolder.getConversionValues();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String json_text = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(json_text);

                        String error_code = jsonObject.getString("error_code");
                        // The comparison ignores case, so "VALID" or "Valid" also counts as
                        // success.
                        if (error_code.equalsIgnoreCase("valid")) {
                            if (converterListener != null) {
                                converterListener.onConverterSuccessResponse(jsonObject);
                            }
                        } else {
                            if (converterListener != null) {
                                converterListener.onConverterFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // Missing fields or unreadable JSON are printed and reported to the listener.
                        e.printStackTrace();
                        if (converterListener != null) {
                            converterListener.onConverterFailureResponse(e.getLocalizedMessage());
                        }
                    }
                } else {
                    // A null body, which Retrofit gives for a non-2xx status, reports the fixed
                    // message.
                    if (converterListener != null) {
                        converterListener.onConverterFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors, such as a timeout or no connection, pass the throwable's
                // localized message.
                t.printStackTrace();
                if (converterListener != null) {
                    converterListener.onConverterFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }


    public interface converterListener {
        void onConverterSuccessResponse(JSONObject jsonObject);

        void onConverterFailureResponse(String message);
    }
}

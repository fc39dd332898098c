/*
 * Fetches daily sales for an invoice id from the web service and hands the parsed JSON reply to
 * one registered listener. A caller gets the shared instance, sets the listener, then calls
 * dailySalesApi. The request runs asynchronously, and its outcome goes to the listener's success
 * or failure method, or nowhere when no listener is set. A reply counts as success only when its
 * error_code is "valid" in any letter case. Every other outcome becomes a fixed failure text.
 */
package com.jalvedex.app.Controllers.myBusiness;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailySales_Controller {

    /**
     * Created on the first getDailySales_Instance call and then reused, so every caller shares
     * this instance and its listener.
     */
    private static DailySales_Controller dailySales_controller;

    /**
     * Holds one listener, and a later setDailySalesListener replaces the earlier one. The field is
     * read when the reply arrives, not when the request is sent, so whichever listener is set at
     * that moment gets the result.
     */
    private dailySalesListener dailySalesListener;

    private final String DailySalesTAG = DailySales_Controller.class.getSimpleName();

    private DailySales_Controller() {
    }

    public static DailySales_Controller getDailySales_Instance() {

        if (dailySales_controller == null) {

            dailySales_controller = new DailySales_Controller();
        }

        return dailySales_controller;
    }

    public void setDailySalesListener(DailySales_Controller.dailySalesListener dailySalesListener) {

        this.dailySalesListener = dailySalesListener;
    }

    /**
     * Queues the request and returns at once. The result comes later through the callback below.
     */
    public void dailySalesApi(String invoiceId){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).daily_sales(invoiceId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit gives a null body for non-2xx replies, so those become the retry
                // message.
                if(response.body() != null){

                    try {

                        // bytes() reads the whole body, and the String constructor decodes it with
                        // the platform default charset.
                        String str = new String(response.body().bytes());

                        // A body that is not a JSON object, such as an HTML error page, throws
                        // JSONException here and ends in the catch.
                        JSONObject object = new JSONObject(str);

                        // The match ignores case. A reply without error_code throws into the
                        // catch, which reports a failure to the listener.
                        if(object.getString("error_code").equalsIgnoreCase("valid")){

                            if(dailySalesListener != null){

                                dailySalesListener.onDailySalesSuccessListener(object);
                            }
                        }else{

                            if(dailySalesListener != null){

                                // Any other error_code, for example "invalid", yields this fixed
                                // text. The server's own message is never read.
                                dailySalesListener.onDailySalesFailureResponse("No data found");
                            }
                        }
                    } catch (JSONException | IOException e) {

                        e.printStackTrace();

                        if(dailySalesListener != null){

                            dailySalesListener.onDailySalesFailureResponse("Please try again");
                        }
                    }
                }else{

                    if(dailySalesListener != null){

                        dailySalesListener.onDailySalesFailureResponse("Please try again");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Transport failures are printed and reported to the listener.
                t.printStackTrace();

                if(dailySalesListener != null){

                    dailySalesListener.onDailySalesFailureResponse("Please try again");
                }
            }
        });
    }

    /**
     * Implemented by the caller, and it runs when the reply is handled.
     */
    public interface dailySalesListener{

        void onDailySalesSuccessListener(JSONObject object);

        void onDailySalesFailureResponse(String message);
    }
}

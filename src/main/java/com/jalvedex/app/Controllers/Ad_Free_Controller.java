/*
 * Sends an ad-free purchase request through the shared Retrofit API and passes the parsed reply to
 * one registered listener. Callers take the single instance, set a listener, then call Ad_FreeApi
 * with the form parameters, and the reply arrives asynchronously. If error_code equals "valid" in
 * any letter case, the reply goes to the success callback. Any other code goes to the failure
 * callback with the server's message.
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

public class Ad_Free_Controller {
    private final String AdFreeTAG = Ad_Free_Controller.class.getSimpleName();

    private Ad_Free_Listener ad_free_listener;

    private static Ad_Free_Controller ad_free_controller;

    private Ad_Free_Controller() {
    }

    /**
     * Created lazily on the first call. Later calls return the same object, so the listener set on
     * it is shared by every caller.
     */
    public static Ad_Free_Controller getAd_free_Instance() {

        if (ad_free_controller == null) {
            ad_free_controller = new Ad_Free_Controller();
        }

        return ad_free_controller;
    }

    /**
     * Replaces any earlier listener. A reply goes to whichever listener is set when it arrives,
     * not the one set when the request was sent.
     */
    public void setAd_free_listener(Ad_Free_Listener ad_free_listener) {
        this.ad_free_listener = ad_free_listener;
    }

    public void Ad_FreeApi(Map<String, String> params) {

        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = apiHolder.video_ad_free_purchase(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String json_text = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(json_text);
                        String error_code = jsonObject.getString("error_code");
                        if (error_code.equalsIgnoreCase("valid")) {
                            if (ad_free_listener != null) {
                                ad_free_listener.onAd_FreeSuccessResponse(jsonObject);
                            }
                        } else {
                            if (ad_free_listener != null) {
                                ad_free_listener.onAd_FreeFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // Parse and read errors are only printed, and the listener gets no
                        // callback. The listener also gets no callback for a null body or a
                        // transport failure.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    public interface Ad_Free_Listener {
        void onAd_FreeSuccessResponse(JSONObject jsonObject);

        void onAd_FreeFailureResponse(String message);
    }

}

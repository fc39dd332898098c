/*
 * Fetches banner ad entries for a top slot and a bottom slot, and each slot has its own listener.
 * Both request methods call the same ads endpoint with the banner argument and parse the reply the
 * same way. They differ only in which listener field they report to, so the two slots can load at
 * once without mixing results. A reply counts only when the HTTP status is successful, a body is
 * present and error_code equals "valid" ignoring case; the data array then goes to the success
 * callback. Every other parsed outcome, exception or transport failure goes to that slot's failure
 * callback.
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Ads_Controller {

    private static Ads_Controller ads_controller;

    private AdsBannerTop_Listener adsBannerTop_listener;
    private AdsBannerBottom_Listener adsBannerBottom_listener;

    /**
     * Returns the one lazily created instance, so listeners set through it are shared by all
     * callers.
     */
    public static Ads_Controller getInstance() {
        if (ads_controller == null)
            ads_controller = new Ads_Controller();

        return ads_controller;
    }

    /**
     * Replaces the previous top listener. The callback goes to whichever listener is set when the
     * reply arrives.
     */
    public void setAdsBannerTop_listener(AdsBannerTop_Listener listener) {
        this.adsBannerTop_listener = listener;
    }

    /**
     * Starts an asynchronous request and returns at once. Results arrive only through the top
     * listener.
     */
    public void getAdsBannerTopAPi(String banner) {
        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        Call<ResponseBody> call = apiHolder.ads(banner);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or a null body is dropped without any callback, unlike the
                // parse and transport failures below.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws JSONException when error_code is absent, and the catch
                        // turns that into a failure callback carrying the exception message.
                        String error_code = jsonObject.getString("error_code");

                        if (error_code.equalsIgnoreCase("valid")) {
                            if (adsBannerTop_listener != null) {
                                // data must be a JSON array; if it is missing or not an array,
                                // getJSONArray throws into the catch below, which reports a failure.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                adsBannerTop_listener.onAdsBannerTopSuccessResponse(jsonArray);
                            }
                        } else {
                            if (adsBannerTop_listener != null) {
                                // Any code other than valid, for example "invalid" or "error",
                                // passes the server's message field. If that field is absent, the
                                // catch reports the failure instead.
                                adsBannerTop_listener.onAdsBannerTopFailureResponse(jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException exception) {
                        exception.printStackTrace();
                        if (adsBannerTop_listener != null) {
                            adsBannerTop_listener.onAdsBannerTopFailureResponse(exception.getMessage());
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are printed and reported to the top listener.
                t.printStackTrace();
                if (adsBannerTop_listener != null) {
                    adsBannerTop_listener.onAdsBannerTopFailureResponse(t.getMessage());
                }
            }
        });
    }

    public void setAdsBannerBottom_listener(AdsBannerBottom_Listener adsBannerBottom_listener) {
        this.adsBannerBottom_listener = adsBannerBottom_listener;
    }

    /**
     * Follows the same flow as the top-banner request, but every outcome goes to the bottom
     * listener.
     */
    public void getAdsBannerBottomAPi(String banner) {
        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        Call<ResponseBody> call = apiHolder.ads(banner);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Responses with a failing HTTP status or no body end here with no callback.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responseString);
                        String error_code = jsonObject.getString("error_code");

                        if (error_code.equalsIgnoreCase("valid")) {
                            if (adsBannerBottom_listener != null) {
                                // As in the top request, a missing or non-array data field throws
                                // and is reported as a failure.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                adsBannerBottom_listener.onAdsBannerBottomSuccessResponse(jsonArray);
                            }
                        } else {
                            if (adsBannerBottom_listener != null) {
                                adsBannerBottom_listener.onAdsBannerBottomFailureResponse(jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException exception) {
                        exception.printStackTrace();
                        if (adsBannerBottom_listener != null) {
                            adsBannerBottom_listener.onAdsBannerBottomFailureResponse(exception.getMessage());
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (adsBannerBottom_listener != null) {
                    adsBannerBottom_listener.onAdsBannerBottomFailureResponse(t.getMessage());
                }
            }
        });
    }


    /**
     * Callback pair for the top slot. Success receives the raw data array for the caller to read.
     */
    public interface AdsBannerTop_Listener {
        void onAdsBannerTopSuccessResponse(JSONArray jsonArray);

        void onAdsBannerTopFailureResponse(String message);
    }

    public interface AdsBannerBottom_Listener {
        void onAdsBannerBottomSuccessResponse(JSONArray jsonArray);

        void onAdsBannerBottomFailureResponse(String message);
    }
}

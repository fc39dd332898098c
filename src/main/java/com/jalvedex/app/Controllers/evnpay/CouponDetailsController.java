/*
 * Loads the details of a coupon and delivers them as a CouponDetailsModel. A caller takes the
 * shared controller from getInstance, registers a CouponDetailsControllerListener, then calls
 * getCouponDetailsApiCall with its parameters. The body is parsed twice. First it becomes a
 * JSONObject to check that error_code equals "valid", ignoring case, and to read a rejection
 * message. Then, on success, Gson maps the same text onto CouponDetailsModel. Rejections, I/O or
 * JSON errors, a null body and network failures reach the failure callback as text.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.CouponDetailsModel;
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

public class CouponDetailsController {

    private static CouponDetailsController couponDetailsController;

    /**
     * Single receiver for both callbacks; replaced by each setter call and ignored while null.
     */
    private CouponDetailsControllerListener couponDetailsControllerListener;

    /**
     * Lazy creation of the one shared controller; later calls reuse it.
     */
    public static CouponDetailsController getInstance() {
        if (couponDetailsController == null) {
            couponDetailsController = new CouponDetailsController();
        }
        return couponDetailsController;
    }

    public void setCouponDetailsControllerListener(CouponDetailsControllerListener couponDetailsControllerListener) {
        this.couponDetailsControllerListener = couponDetailsControllerListener;
    }

    public interface CouponDetailsControllerListener {
        void onCouponDetailsSuccess(CouponDetailsModel couponDetailsModel);

        void onCouponDetailsFailure(String errorMessage);
    }

    /**
     * requestParams is passed untouched to couponDetails; the request runs in the background and
     * this method returns immediately.
     */
    public void getCouponDetailsApiCall(Map<String, String> requestParams) {
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).couponDetails(requestParams);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body() != null) {
                    try {
                        // The text is kept in a variable because the body can be read only once,
                        // and it is needed by both the JSON check and Gson.
                        String responseString = new String(response.body().bytes());

                        JSONObject responseObj = new JSONObject(responseString);

                        // A missing error_code key throws here, so the listener receives the
                        // JSONException message.
                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {

                            // Gson maps the whole reply onto the model, not a nested field, so the
                            // model's fields match the top-level JSON keys.
                            CouponDetailsModel couponsDataModel = new Gson().fromJson(responseString, CouponDetailsModel.class);

                            if (couponDetailsControllerListener != null) {
                                couponDetailsControllerListener.onCouponDetailsSuccess(couponsDataModel);
                            }
                        } else {
                            if (couponDetailsControllerListener != null) {
                                // getString requires "message"; without it the catch reports the
                                // exception text instead.
                                couponDetailsControllerListener.onCouponDetailsFailure(responseObj.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (couponDetailsControllerListener != null) {
                            // Exception text rather than a fixed string is sent, so the wording
                            // depends on which parse or read step failed.
                            couponDetailsControllerListener.onCouponDetailsFailure(e.getLocalizedMessage());
                        }
                    }

                } else {
                    if (couponDetailsControllerListener != null) {
                        // A response with no body yields Constants.NO_RESP_MSG.
                        couponDetailsControllerListener.onCouponDetailsFailure(Constants.NO_RESP_MSG);
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when the request fails outright; the listener receives the localized
                // message, which may be null.
                t.printStackTrace();

                if (couponDetailsControllerListener != null) {
                    couponDetailsControllerListener.onCouponDetailsFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

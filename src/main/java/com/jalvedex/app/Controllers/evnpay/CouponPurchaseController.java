/*
 * Sends coupon purchase requests, one paid online and one paid from the wallet, and reports each
 * outcome to a single registered listener. Callers take the shared instance from getInstance, set
 * a listener, then call a buy method with the request fields. The request runs asynchronously, and
 * the answer arrives later through the listener. Both methods treat an error_code of "valid" as
 * success and map the whole body onto CouponSuccessModel; other handled outcomes go to
 * onCouponDetailsFailure.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.CouponSuccessModel;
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

public class CouponPurchaseController {

    /**
     * Created on the first getInstance call and reused after that, so every caller shares one
     * controller and its single listener slot.
     */
    private static CouponPurchaseController couponPurchaseController;
    /**
     * Read when a response arrives, not when the request is sent, so a result goes to whichever
     * listener is set at that moment, or is dropped if none is.
     */
    private CouponPurchaseControllerListener couponPurchaseControllerListener;

    public static CouponPurchaseController getInstance() {
        if (couponPurchaseController == null)
            couponPurchaseController = new CouponPurchaseController();
        return couponPurchaseController;
    }

    /**
     * Both purchase paths share one failure callback, so a failure message does not say which
     * purchase produced it.
     */
    public interface CouponPurchaseControllerListener {
        void onCouponPurchaseThruOnlineSuccess(CouponSuccessModel couponSuccessModel);

        void onCouponPurchaseThruWalletSuccess(CouponSuccessModel couponSuccessModel);

        void onCouponDetailsFailure(String msg);
    }

    public void setCouponPurchaseControllerListener(CouponPurchaseControllerListener couponPurchaseControllerListener) {
        this.couponPurchaseControllerListener = couponPurchaseControllerListener;
    }

    /**
     * Compares by identity and clears the slot only if the given listener is still the current
     * one, so a screen detaching late cannot remove a listener set by another screen.
     */
    public void removeCouponPurchaseControllerListener(CouponPurchaseControllerListener couponPurchaseControllerListener) {
        if (this.couponPurchaseControllerListener == couponPurchaseControllerListener) this.couponPurchaseControllerListener = null;
    }

    /**
     * Returns at once; the result reaches onCouponPurchaseThruOnlineSuccess or
     * onCouponDetailsFailure later.
     */
    public void buyVoucherApiCallThruOnline(Map<String, String> map) {

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.buyVoucherThruOnline(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-2xx responses, so HTTP errors take the
                // no-response branch instead of being parsed.
                if (response.body() != null) {
                    try {
                        // bytes() reads the whole body once and decodes it with the platform
                        // default charset; the same text is then read by org.json for the status
                        // and by Gson for the model.
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        // A missing error_code makes getString throw, which lands in the catch;
                        // the check ignores case, so "VALID" also counts as success.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            Gson gson = new Gson();
                            CouponSuccessModel couponSuccessModel = gson.fromJson(res, CouponSuccessModel.class);
                            if (couponPurchaseControllerListener != null)
                                couponPurchaseControllerListener.onCouponPurchaseThruOnlineSuccess(couponSuccessModel);
                        } else {
                            if (couponPurchaseControllerListener != null)
                                couponPurchaseControllerListener.onCouponDetailsFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (couponPurchaseControllerListener != null)
                            couponPurchaseControllerListener.onCouponDetailsFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (couponPurchaseControllerListener != null)
                        couponPurchaseControllerListener.onCouponDetailsFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response was obtained, such as a connection or timeout
                // error; the message passed on can be null.
                t.printStackTrace();
                if (couponPurchaseControllerListener != null)
                    couponPurchaseControllerListener.onCouponDetailsFailure(t.getLocalizedMessage());
            }
        });

    }

    /**
     * Same flow as the online purchase but against the wallet endpoint, with success going to
     * onCouponPurchaseThruWalletSuccess.
     */
    public void buyVoucherApiCallThruWallet(Map<String, String> map) {

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.buyVoucherThruWallet(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            Gson gson = new Gson();
                            CouponSuccessModel couponSuccessModel = gson.fromJson(res, CouponSuccessModel.class);
                            if (couponPurchaseControllerListener != null)
                                couponPurchaseControllerListener.onCouponPurchaseThruWalletSuccess(couponSuccessModel);
                        } else {
                            // If the message field is absent, getString throws here and the
                            // listener gets the exception text instead.
                            if (couponPurchaseControllerListener != null)
                                couponPurchaseControllerListener.onCouponDetailsFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (couponPurchaseControllerListener != null)
                            couponPurchaseControllerListener.onCouponDetailsFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (couponPurchaseControllerListener != null)
                        couponPurchaseControllerListener.onCouponDetailsFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (couponPurchaseControllerListener != null)
                    couponPurchaseControllerListener.onCouponDetailsFailure(t.getLocalizedMessage());
            }
        });

    }
}

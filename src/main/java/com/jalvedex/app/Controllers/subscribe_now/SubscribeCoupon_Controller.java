/*
 * Submits a subscription paid by coupon, sending a parameter map through coupon_subscribe in an
 * asynchronous Retrofit request, and reports the outcome to a single registered listener. The JSON
 * reply's "error_code" picks the branch: "valid" in any letter case passes the whole object to
 * onCouponSuccessResponse, and any other code passes the server's "message". Failures get fixed
 * texts that tell two cases apart: "Invalid Response From Server" when the body cannot be read or
 * parsed, and "No Response From Server" for an error status or a transport failure.
 */
package com.jalvedex.app.Controllers.subscribe_now;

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

public class SubscribeCoupon_Controller {

    private final String SubscribeCouponTAG = SubscribeCoupon_Controller.class.getSimpleName();
    /**
     * Created on the first getSubscribeCoupon_Instance call and reused afterwards. The private
     * constructor makes that method the only source of instances.
     */
    private static SubscribeCoupon_Controller subscribeCoupon_controller;
    /**
     * Read when the reply arrives, so the listener present at that moment receives the result,
     * even if it changed after the request started.
     */
    private subCouponListener subCouponListener;

    private SubscribeCoupon_Controller() {
    }

    public static SubscribeCoupon_Controller getSubscribeCoupon_Instance() {
        if (subscribeCoupon_controller==null){
            subscribeCoupon_controller = new SubscribeCoupon_Controller();
        }

        return subscribeCoupon_controller;
    }

    public void setSubCouponListener(subCouponListener subCouponListener1) {
        subCouponListener = subCouponListener1;
    }

    /**
     * Returns immediately, and the subscription result reaches the listener later. How the map is
     * encoded is set by the coupon_subscribe declaration in JsonPlaceHolder.
     */
    public void subscribeWallet(Map<String,String> parameter){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.coupon_subscribe(parameter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status leaves body() null and yields "No Response From Server".
                // Transport failures are reported from onFailure.
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which
                        // reports a failure.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "Valid" succeeds, while any other code
                        // such as "invalid" forwards the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(subCouponListener!=null){
                                subCouponListener.onCouponSuccessResponse(object);
                            }
                        }
                        else {
                            if(subCouponListener!=null){
                                subCouponListener.onCouponFailureResponse(object.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if(subCouponListener!=null){
                            // This text marks a reply that arrived but could not be read or
                            // parsed, unlike the null-body and transport cases below.
                            subCouponListener.onCouponFailureResponse("Invalid Response From Server");
                        }
                    }
                }else {
                    if(subCouponListener!=null){
                        subCouponListener.onCouponFailureResponse("No Response From Server");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if(subCouponListener!=null){
                    // The same text as a null body, so the listener cannot tell a transport
                    // failure from an error status.
                    subCouponListener.onCouponFailureResponse("No Response From Server");
                }
            }
        });
    }


    public interface subCouponListener {
        void onCouponSuccessResponse(JSONObject object);
        void onCouponFailureResponse(String result);
    }
}

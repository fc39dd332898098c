/*
 * Checks a coupon code with the server through an asynchronous Retrofit request and tells a single
 * registered listener whether the code is accepted. Each call to SponsorCheckApi replaces
 * latestCall, and both callbacks return early unless they belong to that call, so when checks
 * overlap only the newest one reports. The reply is parsed as JSON. An "error_code" of "valid" in
 * any letter case sends the object to the success callback. Any other code, a null body, a parse
 * error or a transport failure sends a text to the failure callback: the server "message", the
 * HTTP reason phrase or an exception description.
 */
package com.jalvedex.app.Controllers.subscribe_now;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckCoupon_Controller {

    /**
     * Created on the first getCheckCouponInstance call and reused afterwards, so latestCall and
     * the listener are shared by every caller of that method.
     */
    private static CheckCoupon_Controller checkCouponController;
    /** The lookup sent last: an earlier lookup's reply may arrive after it, and is then dropped. */
    private Call<ResponseBody> latestCall;
    private final String CheckSponsorTAG = CheckSponsorId_Controller.class.getSimpleName();
    private checkCouponListener checkCouponListener;

    CheckCoupon_Controller() {
    }

    public static CheckCoupon_Controller getCheckCouponInstance(){
        if (checkCouponController == null){
            checkCouponController = new CheckCoupon_Controller();
        }

        return checkCouponController;
    }

    /**
     * One listener at a time. The latest one set receives the latest call's result, even one
     * already in flight.
     */
    public void setCheckCouponListener(checkCouponListener checkCouponListener1) {
        checkCouponListener = checkCouponListener1;
    }

    /**
     * Example: codes "A" then "B" are sent in quick succession. If A's reply arrives after B was
     * sent, A's call no longer equals latestCall, and A is ignored even when B has not answered
     * yet.
     */
    public void SponsorCheckApi(String coupon_code){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.check_coupon(coupon_code);
        // Assigned before enqueue, because both callbacks compare their call against this field.
        latestCall = call;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An identity comparison: it holds only while no newer SponsorCheckApi call has
                // replaced latestCall.
                if (call != latestCall) return;
                // A null body (non-2xx status), an unreadable reply and transport failures are
                // all reported to the listener as failures.
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which
                        // reports a failure.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "Valid" succeeds, while "invalid" goes
                        // to the failure callback with the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(checkCouponListener!=null){
                                checkCouponListener.onCheckCouponSuccessResponse(object);
                            }
                        }
                        else {
                            if(checkCouponListener!=null){
                                checkCouponListener.onCheckCouponFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if(checkCouponListener!=null){
                            // toString puts the exception class name before its message, so the
                            // listener receives text such as "org.json.JSONException: ...".
                            checkCouponListener.onCheckCouponFailureResponse(e.toString());
                        }
                    }
                }
                else if(checkCouponListener!=null){
                    // message() is the HTTP status reason phrase, which can be an empty string.
                    checkCouponListener.onCheckCouponFailureResponse(response.message());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Stale failures are dropped as well, so an older check that failed cannot
                // override the result of a newer one.
                if (call != latestCall) return;
                t.printStackTrace();
                if(checkCouponListener!=null){
                    // Sends the class name plus message from toString, so the text is never null.
                    checkCouponListener.onCheckCouponFailureResponse(t.toString());
                }
            }
        });
    }


    public interface checkCouponListener{
        void onCheckCouponSuccessResponse(JSONObject object);
        void onCheckCouponFailureResponse(String message);
    }

}

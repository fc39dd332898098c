/*
 * Fetches the coupons a user has already used with one asynchronous Retrofit request and reports
 * the outcome to a single registered listener. The reply body is parsed as a JSON object, and its
 * "error_code" picks the branch: "valid" in any letter case delivers the whole object, and any
 * other code delivers the server's "message". A null body, an unreadable reply and a transport
 * failure also go to onFailureResponse, so every outcome reaches the listener when one is set.
 */
package com.jalvedex.app.Controllers.subscribe_coupons;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsedCoupons_Controller {

    /**
     * Created on the first getUsedCoupons_Instance call and reused afterwards. The constructor is
     * package-private, so code outside this package obtains the object only through that method.
     */
    private static UsedCoupons_Controller usedCoupons_controller;
    private final String UsedCouponsTAG = UsedCoupons_Controller.class.getSimpleName();
    /**
     * A single slot that is read when the reply arrives. Setting a new listener replaces the old
     * one, even for requests already in flight.
     */
    private UsedCouponsListener usedCouponsListener;

    UsedCoupons_Controller() {
    }

    public static UsedCoupons_Controller getUsedCoupons_Instance() {
        if (usedCoupons_controller == null) {
            usedCoupons_controller = new UsedCoupons_Controller();
        }
        return usedCoupons_controller;
    }

    public void setUsedCouponsListener(UsedCouponsListener usedCouponsListener) {
        this.usedCouponsListener = usedCouponsListener;
    }

    
    /**
     * Returns at once, and the result reaches the listener later from the Retrofit callback.
     */
    public void getUsedCouponsApi(String userId){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.user_used_coupons(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, and the
                        // failure callback fires then.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so an error_code of "Valid" reaches
                        // onSuccessResponse, while "invalid" or "expired" reaches
                        // onFailureResponse with the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(usedCouponsListener!=null){
                                usedCouponsListener.onSuccessResponse(object);
                            }
                        }
                        else {
                            if(usedCouponsListener!=null){
                                usedCouponsListener.onFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (usedCouponsListener!=null){
                            // Passes on the exception's own message text, which Throwable allows
                            // to be null.
                            usedCouponsListener.onFailureResponse(e.getMessage());
                        }
                    }
                }else {
                    if (usedCouponsListener!=null){
                        // Retrofit leaves body() null for non-2xx statuses, so every such status
                        // maps to this fixed text.
                        usedCouponsListener.onFailureResponse("No Response From Server");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Uses the same text as a null body, so the listener cannot tell a transport
                // failure from an error status.
                if (usedCouponsListener!=null){
                    usedCouponsListener.onFailureResponse("No Response From Server");
                }
            }
        });
    }


    public interface UsedCouponsListener {
        void onSuccessResponse(JSONObject object);
        void onFailureResponse(String message);
    }

}

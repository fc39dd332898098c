/*
 * Loads a user's coupons with one asynchronous Retrofit request and reports the result to a single
 * registered listener. The parsed reply's "error_code" picks the branch: "valid" in any letter
 * case passes the whole JSON object on, and any other code passes the server's "message".
 * Unreadable replies and null bodies fall back to the localized server_Response string, read
 * through the static context captured by getCouponsInstance. Transport failures forward the
 * throwable's localized message. getCouponsInstance must therefore run before userCouponsApi, so
 * that the context is set when a fallback string is needed.
 */
package com.jalvedex.app.Controllers.subscribe_coupons;

import android.content.Context;

import com.jalvedex.app.R;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCoupons_Controllers {

    /**
     * Created on the first getCouponsInstance call and reused afterwards, so the listener is
     * shared by every caller of that method.
     */
    private static UserCoupons_Controllers coupons_controllers;
    /**
     * Static and overwritten on every getCouponsInstance call, so it holds the application Context
     * of whichever Context was passed last.
     */
    static Context context;
    private final String UserCouponsTAG = UserCoupons_Controllers.class.getSimpleName();
    private UserCouponsListener userCouponsListener;

    UserCoupons_Controllers() {
    }

    public static UserCoupons_Controllers getCouponsInstance(Context context1) {
        if (coupons_controllers == null) {
            coupons_controllers = new UserCoupons_Controllers();
        }

        // context1 must be non-null, or getApplicationContext throws NullPointerException before
        // the instance is returned.
        context = context1.getApplicationContext();

        return coupons_controllers;
    }

    public void setUserCouponsListener(UserCouponsListener listener) {
        this.userCouponsListener = listener;
    }


    /**
     * Returns immediately, and the outcome reaches the listener later from the Retrofit callback.
     */
    public void userCouponsApi(String userId){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.user_coupons(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which reports
                        // the server_Response string resource.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "VALID" counts as success and "invalid"
                        // goes to the failure branch with the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(userCouponsListener!=null){
                                userCouponsListener.onUserCouponsSuccessResponse(object);
                            }
                        }
                        else {
                            if(userCouponsListener!=null){
                                userCouponsListener.onUserCouponsFailureResponse(object.getString("message"));
                            }
                        }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    if(userCouponsListener!=null){
                        // Getting this string needs the static context. If no getCouponsInstance
                        // call has set it, this line throws NullPointerException inside the
                        // callback.
                        userCouponsListener.onUserCouponsFailureResponse(context.getString(R.string.server_Response));
                    }
                }
            }else {
                if(userCouponsListener!=null){
                    // A null body (a non-2xx status) gives the same resource text as a parse
                    // failure, so the listener sees the two cases alike.
                    userCouponsListener.onUserCouponsFailureResponse(context.getString(R.string.server_Response));
                }
            }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getLocalizedMessage();
                if(userCouponsListener!=null){
                    // The localized message can be null for a throwable created without a message,
                    // and it is passed on as it is.
                    userCouponsListener.onUserCouponsFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }


    public interface UserCouponsListener {
        void onUserCouponsSuccessResponse(JSONObject object);
        void onUserCouponsFailureResponse(String message);
    }

}

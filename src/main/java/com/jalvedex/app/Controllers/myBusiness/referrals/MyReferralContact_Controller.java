/*
 * Requests a user's referral contacts by id and hands the parsed JSON reply to one registered
 * listener. Callers take the shared instance, set a listener, then call getReferralList, which
 * returns at once while Retrofit runs the request in the background. Each request ends in at most
 * one listener call: success with the whole reply, or failure with a message. Because the listener
 * is a single field, the last one set receives results, even for requests started before it was
 * replaced.
 */
package com.jalvedex.app.Controllers.myBusiness.referrals;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReferralContact_Controller {

    private final String MyReferralContactTAG = MyReferralContact_Controller.class.getSimpleName();
    /**
     * Created on the first call to getMyReferralContactInstance and returned by every later call.
     */
    private static MyReferralContact_Controller myReferralContactController;
    private MyReferralListener myReferralListener;

    /**
     * Package-private, so other classes in this package can still make separate instances that
     * keep their own listener.
     */
    MyReferralContact_Controller() {
    }

    public static MyReferralContact_Controller getMyReferralContactInstance() {
        if(myReferralContactController==null) {
            myReferralContactController = new MyReferralContact_Controller();
        }
        return myReferralContactController;
    }

    public void setMyReferralListener(MyReferralListener listener){
        myReferralListener = listener;
    }

    /**
     * The id is passed unchanged to myReferralContacts, with no check for null or empty.
     */
    public void getReferralList(String id) {
        Call<ResponseBody> call = RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class).myReferralContacts(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-2xx statuses, so server error replies take
                // this branch too.
                if(response.body()!=null) {
                    try {
                        // bytes() consumes the body, which is then decoded with the platform
                        // default charset.
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);
                        // "valid" is matched ignoring case. A missing "error_code", or a missing
                        // "message" on the failure path, throws and is reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")){
                            if (myReferralListener !=null)
                                myReferralListener.onReferralListSuccessResponse(jsonObject);
                        } else {
                            if (myReferralListener !=null)
                                myReferralListener.onReferralListFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // Read or parse errors get a different message from the null-body branch
                        // below, so the listener can tell them apart.
                        if (myReferralListener !=null)
                            myReferralListener.onReferralListFailureResponse("Invalid Response From Server");
                    }
                } else {
                    if (myReferralListener !=null)
                        myReferralListener.onReferralListFailureResponse("No Response From Server");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are logged and reported to the listener as a failure.
                t.printStackTrace();
                if (myReferralListener !=null)
                    myReferralListener.onReferralListFailureResponse("No Response From Server");
            }
        });
    }

    /**
     * Implemented by the caller; on success the object still holds error_code alongside the data.
     */
    public interface MyReferralListener{
        void onReferralListSuccessResponse(JSONObject response);
        void onReferralListFailureResponse(String error);
    }

}

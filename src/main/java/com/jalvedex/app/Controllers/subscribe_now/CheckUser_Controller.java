/*
 * Checks a user id with the server through an asynchronous Retrofit request built from a parameter
 * map, and reports the outcome to a single registered listener. Each UserCheckApi call records its
 * Call in latestCall, and both callbacks return at once for any other call, so only the newest of
 * several overlapping checks is reported. The JSON reply's "error_code" chooses the branch:
 * "valid" in any letter case passes the object to onCheckUserSuccessResponse. Every other outcome
 * passes a message string to onCheckUserFailureResponse: the server's "message", the HTTP reason
 * phrase, or the text of an exception or throwable.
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

public class CheckUser_Controller {

    /**
     * Created on the first getCheckUserInstance call and reused afterwards, so every caller of
     * that method shares latestCall and the listener.
     */
    private static CheckUser_Controller checkUserController;
    /** The lookup sent last: an earlier lookup's reply may arrive after it, and is then dropped. */
    private Call<ResponseBody> latestCall;
    private final String CheckUserTAG = CheckUser_Controller.class.getSimpleName();
    private checkUserListener checkUserListener;

    CheckUser_Controller() {
    }

    public static CheckUser_Controller getCheckUserInstance(){
        if (checkUserController == null){
            checkUserController = new CheckUser_Controller();
        }

        return checkUserController;
    }

    /**
     * Single listener slot. The latest listener receives the latest call's result, even one
     * already in flight.
     */
    public void setCheckUserListener(checkUserListener checkUserListener1) {
        checkUserListener = checkUserListener1;
    }

    /**
     * Example: ids "u1" then "u2" are checked back to back. If the reply for "u1" arrives after
     * "u2" was sent, it fails the latestCall test and is discarded, and the listener hears only
     * about "u2".
     */
    public void UserCheckApi(Map<String,String> parameter){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.check_userid(parameter);
        // Stored before enqueue, because the callbacks compare their call against this field.
        latestCall = call;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An identity comparison with the most recently sent call; replies to earlier
                // calls stop here.
                if (call != latestCall) return;
                // A null body from a non-2xx status and transport failures both end in the
                // failure callback.
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which reports
                        // it through the failure callback.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "Valid" succeeds, while "invalid" goes
                        // to the failure callback with the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(checkUserListener!=null){
                                checkUserListener.onCheckUserSuccessResponse(object);
                            }
                        }
                        else {
                            if(checkUserListener!=null){
                                checkUserListener.onCheckUserFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if(checkUserListener!=null){
                            // getMessage may be null, and it is passed on unchanged.
                            checkUserListener.onCheckUserFailureResponse(e.getMessage());
                        }
                    }
                }
                else if(checkUserListener!=null){
                    // message() is the reason phrase of the non-2xx reply, and it can be an empty
                    // string.
                    checkUserListener.onCheckUserFailureResponse(response.message());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A stale transport failure is ignored too, so it cannot overwrite the result of a
                // newer check.
                if (call != latestCall) return;
                t.printStackTrace();
                if(checkUserListener!=null){
                    // The throwable's message may be null, and it is forwarded as it is.
                    checkUserListener.onCheckUserFailureResponse(t.getMessage());
                }
            }
        });
    }


    public interface checkUserListener{
        void onCheckUserSuccessResponse(JSONObject object);
        void onCheckUserFailureResponse(String message);
    }

}

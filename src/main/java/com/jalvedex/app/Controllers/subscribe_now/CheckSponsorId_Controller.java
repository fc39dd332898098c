/*
 * Validates a sponsor id with the server through an asynchronous Retrofit request built from a
 * parameter map, and reports the verdict to a single registered listener. Each SponsorCheckApi
 * call stores its Call in latestCall, and both callbacks ignore any call that is no longer the
 * latest, so only the newest of several overlapping checks reaches the listener. The JSON reply's
 * "error_code" decides the branch: "valid" in any letter case gives onCheckSponsorSuccessResponse
 * the whole object. Other codes, null bodies, parse errors and transport failures give
 * onCheckSponsorFailureResponse a message string.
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

public class CheckSponsorId_Controller {

    /**
     * Created on the first getCheckSponsorInstance call and reused afterwards, so latestCall and
     * the listener are shared by every caller of that method.
     */
    private static CheckSponsorId_Controller checkSponsorId;
    /** The lookup sent last: an earlier lookup's reply may arrive after it, and is then dropped. */
    private Call<ResponseBody> latestCall;
    private final String CheckSponsorTAG = CheckSponsorId_Controller.class.getSimpleName();
    /**
     * A single slot read inside the callbacks, so a listener set after a check starts still
     * receives that check's result.
     */
    private checkSponsorListener checkSponsorListener;

    CheckSponsorId_Controller() {
    }

    public static CheckSponsorId_Controller getCheckSponsorInstance(){
        if (checkSponsorId == null){
            checkSponsorId = new CheckSponsorId_Controller();
        }

        return checkSponsorId;
    }

    public void setCheckSponsorListener(checkSponsorListener checkSponsorListener1) {
        checkSponsorListener = checkSponsorListener1;
    }

    /**
     * Example: two lookups are sent while the user is typing. The first reply to arrive after the
     * second was sent fails the latestCall test and is discarded, and only the second lookup's
     * reply is delivered.
     */
    public void SponsorCheckApi(Map<String,String> parameter){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.check_sponsorid(parameter);
        // Must be stored before enqueue, because both callbacks compare against it.
        latestCall = call;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An identity check: a reply for any earlier call returns here without touching
                // the listener.
                if (call != latestCall) return;
                // Non-2xx statuses (null body) and transport failures report a failure callback.
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which
                        // reports a failure to the listener.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "VALID" passes, while "invalid" goes to
                        // the failure callback with the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(checkSponsorListener!=null){
                                checkSponsorListener.onCheckSponsorSuccessResponse(object);
                            }
                        }
                        else {
                            if(checkSponsorListener!=null){
                                checkSponsorListener.onCheckSponsorFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if(checkSponsorListener!=null){
                            // getMessage can be null, and the listener receives it unchanged.
                            checkSponsorListener.onCheckSponsorFailureResponse(e.getMessage());
                        }
                    }
                }
                else if(checkSponsorListener!=null){
                    // message() is the HTTP reason phrase of the non-2xx reply, and it can be an
                    // empty string.
                    checkSponsorListener.onCheckSponsorFailureResponse(response.message());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // An outdated transport failure is dropped too, so it cannot replace the result of
                // the newest lookup.
                if (call != latestCall) return;
                t.printStackTrace();
                if(checkSponsorListener!=null){
                    // getMessage can be null for a throwable without detail text.
                    checkSponsorListener.onCheckSponsorFailureResponse(t.getMessage());
                }
            }
        });
    }


    public interface checkSponsorListener{
        void onCheckSponsorSuccessResponse(JSONObject object);
        void onCheckSponsorFailureResponse(String message);
    }

}

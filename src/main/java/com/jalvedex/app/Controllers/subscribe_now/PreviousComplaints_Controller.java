/*
 * Retrieves a user's earlier complaints with one asynchronous Retrofit request and reports them to
 * a single registered listener. The reply body is parsed as JSON, and an "error_code" of "valid"
 * in any letter case hands the whole object to onSuccessResponse. Any other code forwards the
 * server's "message" to onFailureResposne. An unreadable reply, a null body and a transport
 * failure all forward one fixed server-error text. Every path therefore ends in one listener call
 * when a listener is set.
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

public class PreviousComplaints_Controller {

    /**
     * Created on the first getPreviousComplaints_Instance call and reused afterwards.
     */
    private static PreviousComplaints_Controller previousComplaints_controller;
    private final String PreviousComplaintsTag = PreviousComplaints_Controller.class.getSimpleName();
    private previousComplaintsListener previousComplaintsListener;

    /**
     * Private, so getPreviousComplaints_Instance is the only way to obtain an instance.
     */
    private PreviousComplaints_Controller() {
    }

    public static PreviousComplaints_Controller getPreviousComplaints_Instance() {
        if (previousComplaints_controller==null){
            previousComplaints_controller = new PreviousComplaints_Controller();
        }
        return previousComplaints_controller;
    }

    public void setPreviousComplaintsListener(PreviousComplaints_Controller.previousComplaintsListener previousComplaintsListener) {
        // A single slot read when the reply arrives. A new listener replaces the old one, even for
        // requests already in flight.
        this.previousComplaintsListener = previousComplaintsListener;
    }



    /**
     * Returns immediately, and the list or error arrives later through the listener.
     */
    public void getPreviousComplaintApi(String user_id){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.complaints(user_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body()!=null){
                    String result;
                    try {
                        // Decodes the body with the platform default charset.
                        result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which
                        // reports the fixed server-error text.
                        String error_code = object.getString("error_code");


                        // The comparison ignores case, so "VALID" counts as success, while
                        // "invalid" goes to the failure branch with the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(previousComplaintsListener!=null){
                                previousComplaintsListener.onSuccessResponse(object);
                            }
                        }
                        else{
                            if(previousComplaintsListener!=null){
                                previousComplaintsListener.onFailureResposne(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if(previousComplaintsListener!=null){
                            // A parse or read failure gives the same text as a null body or a
                            // transport failure, so the listener cannot tell these cases apart.
                            previousComplaintsListener.onFailureResposne("Server error. try after some time");
                        }
                    }
                }
                else{
                    if(previousComplaintsListener!=null){
                        // Retrofit gives a null body for non-2xx statuses, so every error status
                        // ends here.
                        previousComplaintsListener.onFailureResposne("Server error. try after some time");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(previousComplaintsListener!=null){
                    // Nothing is printed or passed from the throwable, and the listener receives
                    // only the fixed text.
                    previousComplaintsListener.onFailureResposne("Server error. try after some time");
                }
            }
        });
    }

    public interface previousComplaintsListener{
        void onSuccessResponse(JSONObject object);
        void onFailureResposne(String message);
    }

}

/*
 * Loads a user's business details by id and hands the JSON reply to one registered listener.
 * Callers get the shared instance from getBusinessDetails_Instance, set a BusinessDetailsListener,
 * and then call getBusinessDetailsApi, which only enqueues the request and returns. When the reply
 * or a network error arrives, at most one listener method runs, on whichever listener the shared
 * instance holds at that moment.
 */
package com.jalvedex.app.Controllers.myBusiness.team_status;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBusinessDetails_Controller {

    private final String UserBusinessDetailsTAG = UserBusinessDetails_Controller.class.getSimpleName();
    /**
     * Holds the single instance after the first call to getBusinessDetails_Instance.
     */
    private static UserBusinessDetails_Controller businessDetails_controller;
    private BusinessDetailsListener businessDetailsListener;

    /**
     * Private, so the getter is the only source of instances.
     */
    private UserBusinessDetails_Controller(){

    }

    public static UserBusinessDetails_Controller getBusinessDetails_Instance(){
        if (businessDetails_controller == null){
            businessDetails_controller = new UserBusinessDetails_Controller();
        }
        return businessDetails_controller;
    }

    /**
     * Replaces any earlier listener; passing null silences results for requests still in flight.
     */
    public void setBusinessDetailsListener(UserBusinessDetails_Controller.BusinessDetailsListener businessDetailsListener) {
        this.businessDetailsListener = businessDetailsListener;
    }

    /**
     * id goes unchanged to user_business_details.
     */
    public void getBusinessDetailsApi(String id){
        Call<ResponseBody> call = RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class).user_business_details(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx statuses also produce a null body in Retrofit and are reported as no
                // response.
                if(response.body()!=null) {
                    try {
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);
                        // Success is "error_code" equal to "valid" ignoring case. Otherwise the
                        // server "message" is passed on. A missing key throws, is caught, and is
                        // reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")){
                            if (businessDetailsListener!=null)
                                businessDetailsListener.onSuccessResponse(jsonObject);
                        } else {
                            if (businessDetailsListener!=null)
                                businessDetailsListener.onFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // Read or JSON errors reuse the no-response message, so the listener sees
                        // one text for every failure the server did not describe.
                        if (businessDetailsListener!=null)
                            businessDetailsListener.onFailureResponse("No Response From Server");
                    }
                } else {
                    if (businessDetailsListener!=null)
                        businessDetailsListener.onFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures print a trace and are reported as a failure.
                t.printStackTrace();
                if (businessDetailsListener!=null)
                    businessDetailsListener.onFailureResponse("No Response From Server");
            }
        });
    }



    /**
     * On success the listener gets the reply with error_code still present.
     */
    public interface BusinessDetailsListener {
        void onSuccessResponse(JSONObject jsonObject);
        void onFailureResponse(String error);
    }

}

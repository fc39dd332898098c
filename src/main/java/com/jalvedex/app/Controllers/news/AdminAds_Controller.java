/*
 * Calls the argument-free adminAds endpoint on the api Retrofit instance and reports the JSON
 * reply to one registered listener. Callers get the shared instance from getAdminAds_Instance, set
 * an AdminAds_Listener, then call getAdminAds_Api; the result arrives asynchronously through
 * Retrofit's callback. Failure texts come from the reply, the HTTP response or the exception
 * itself, so the class keeps no Context.
 */
package com.jalvedex.app.Controllers.news;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminAds_Controller {

    private AdminAds_Listener adminAds_listener;
    /**
     * Created on the first getAdminAds_Instance call and reused afterwards, so its listener field
     * is shared by every caller.
     */
    private static AdminAds_Controller adminAds_controller;
    private final String AdminAds_TAG = AdminAds_Controller.class.getSimpleName();

    private AdminAds_Controller(){
    }

    public static AdminAds_Controller getAdminAds_Instance(){
        if (adminAds_controller == null){
            adminAds_controller = new AdminAds_Controller();
        }
        return adminAds_controller;
    }

    public void setAdminAds_listener(AdminAds_Listener adminAds_listener) {
        this.adminAds_listener = adminAds_listener;
    }

    public interface AdminAds_Listener{
        void onAdminAds_SuccessResponse(JSONObject jsonObject);
        void onAdminAds_FailureResponse(String message);
    }

    //AdminAds API
    public void getAdminAds_Api(){

        // Both success and failure paths reach the listener through
        // onAdminAds_SuccessResponse or onAdminAds_FailureResponse.
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).adminAds();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body from an unsuccessful status is reported as a failure.
                if (response.body() != null){
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        String res = jsonObject.getString("error_code");
                        // This match is exact and case-sensitive, unlike the other controllers.
                        // "Valid" is treated as a non-success.
                        if (res.equals("valid")){
                            if (adminAds_listener != null ){
                                adminAds_listener.onAdminAds_SuccessResponse(jsonObject);
                            }
                        } else if (adminAds_listener != null){
                            // The failure text is the error_code value itself, not a message
                            // field; for example, error_code "expired" reports "expired".
                            adminAds_listener.onAdminAds_FailureResponse(res);
                        }
                    }catch (JSONException | IOException e){
                        e.printStackTrace();
                        if (adminAds_listener != null){
                            // Reports the parser or read error text, which can be null for an
                            // exception without a message.
                            adminAds_listener.onAdminAds_FailureResponse(e.getMessage());
                        }
                    }
                } else if (adminAds_listener != null){
                    // Sends the HTTP reason phrase, for example "Not Found" for a 404; it may be
                    // empty when the server sends none.
                    adminAds_listener.onAdminAds_FailureResponse(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is printed and reported to the listener.
                t.printStackTrace();
                if (adminAds_listener != null){
                    // Uses getMessage, which can be null, so the listener may receive null.
                    adminAds_listener.onAdminAds_FailureResponse(t.getMessage());
                }
            }
        });
    }

}

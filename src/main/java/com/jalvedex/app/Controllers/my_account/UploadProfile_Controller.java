/*
 * Posts a map of fields through the update_profile endpoint and hands the outcome to one
 * registered listener. Callers take the shared instance from uploadProfileInstance, which also
 * stores the application context, set an uploadProfileListener, then call UploadProfileApiCall.
 * Retrofit runs the request asynchronously. Its callback parses the body as JSON and checks
 * error_code. It sends the whole object to the success method when error_code reads "valid" in any
 * case, and a text message to the failure method otherwise.
 */
package com.jalvedex.app.Controllers.my_account;

import android.content.Context;

import com.jalvedex.app.R;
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

public class UploadProfile_Controller {

    private uploadProfileListener uploadProfileListener;
    private static UploadProfile_Controller profile_controller;
    /**
     * Shared by all instances and read only inside the callbacks to load the server_Response
     * string. It holds the application context rather than the caller's, so it does not keep an
     * activity alive.
     */
    static Context context;
    private final String UploadProfileTAG = UploadProfile_Controller.class.getSimpleName();
    /**
     * Package-private, so code in this package can create further instances; those share the
     * static context but keep their own listener.
     */
    UploadProfile_Controller(){

    }

    /**
     * Creates the instance on first call; each call still refreshes the context, even when the
     * instance already exists.
     */
    public static UploadProfile_Controller uploadProfileInstance(Context context){
        UploadProfile_Controller.context = context.getApplicationContext();
        if (profile_controller == null){
            profile_controller = new UploadProfile_Controller();
        }
        return profile_controller;
    }

    public void setUploadProfileListener(UploadProfile_Controller.uploadProfileListener uploadProfileListener) {
        this.uploadProfileListener = uploadProfileListener;
    }

    //INTERFACE
    public interface uploadProfileListener{
        void onProfileSuccessResponse(JSONObject jsonObject);
        void onProfileFailureResponse(String message);
    }


    //API CALL
    public void UploadProfileApiCall(Map<String, String> map) {

        // A new service proxy is created from the shared Retrofit instance on every call.
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolder.update_profile(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A non-2xx status leaves the body null in Retrofit, which ends in the generic
                // server text.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        String res = jsonObject.getString("error_code");
                        if (res.equalsIgnoreCase("valid")) {
                            if (uploadProfileListener != null) {
                                uploadProfileListener.onProfileSuccessResponse(jsonObject);
                            }
                        } else {
                            if (uploadProfileListener != null) {
                                // Example: error_code "invalid" with message "x" calls
                                // onProfileFailureResponse("x"). If message is absent, getString
                                // throws and the catch sends the generic text instead.
                                uploadProfileListener.onProfileFailureResponse(jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        // A read error or malformed JSON is printed and reported to the listener
                        // as the generic server message.
                        e.printStackTrace();
                        if (uploadProfileListener != null) {
                            uploadProfileListener.onProfileFailureResponse(context.getString(R.string.server_Response));
                        }
                    }
                } else {
                    if (uploadProfileListener != null) {
                        uploadProfileListener.onProfileFailureResponse(context.getString(R.string.server_Response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (uploadProfileListener != null) {
                    uploadProfileListener.onProfileFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }

}

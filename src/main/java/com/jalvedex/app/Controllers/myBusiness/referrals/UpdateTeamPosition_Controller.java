/*
 * Sends a map of team-position fields to the server and tells one registered listener whether the
 * update was accepted. Callers obtain the shared instance, set an UpdateTeamListener, then call
 * getUpdateTeamApi; the request runs asynchronously and ends in at most one listener call. Because
 * the listener is a single field on a shared instance, only the most recently set one is notified.
 */
package com.jalvedex.app.Controllers.myBusiness.referrals;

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

public class UpdateTeamPosition_Controller {

    private final String UpdateTeamPositionTAG = UpdateTeamPosition_Controller.class.getSimpleName();
    private static UpdateTeamPosition_Controller updateTeamPositionController;
    private UpdateTeamListener updateTeamListener;

    /**
     * Private, so getUpdateTeamPositionInstance is the only way to obtain an instance.
     */
    private UpdateTeamPosition_Controller() {

    }

    public static UpdateTeamPosition_Controller getUpdateTeamPositionInstance() {
        if(updateTeamPositionController==null) {
            updateTeamPositionController = new UpdateTeamPosition_Controller();
        }

        return updateTeamPositionController;
    }

    public void setUpdateTeamListener(UpdateTeamListener listener) {
        updateTeamListener = listener;
    }

    /**
     * The map goes unchanged to update_team_position; the server decides which keys it must hold,
     * and nothing is checked here.
     */
    public void getUpdateTeamApi(Map<String, String> params) {
        Call<ResponseBody> call = RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class).update_team_position(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx statuses also leave body() null in Retrofit and end here.
                if(response.body()!=null) {
                    try {
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);
                        // Any "error_code" other than "valid" (ignoring case) is a failure
                        // carrying the server's "message". Missing keys end in the catch, which
                        // reports a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")){
                            if (updateTeamListener !=null)
                                updateTeamListener.onSuccessResponse(jsonObject);
                        } else {
                            if (updateTeamListener !=null)
                                updateTeamListener.onFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // Read or parse errors here share the transport-failure message, so the
                        // listener cannot tell them apart.
                        if (updateTeamListener !=null)
                            updateTeamListener.onFailureResponse("No Response From Server");
                    }
                } else {
                    if (updateTeamListener !=null)
                        updateTeamListener.onFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures print a trace and are reported as a failure.
                t.printStackTrace();
                if (updateTeamListener !=null)
                    updateTeamListener.onFailureResponse("No Response From Server");
            }
        });
    }


    /**
     * Success receives the full reply, error_code included; failure receives either the server
     * message or a fixed text.
     */
    public interface UpdateTeamListener {
        void onSuccessResponse(JSONObject response);
        void onFailureResponse(String error);
    }
}

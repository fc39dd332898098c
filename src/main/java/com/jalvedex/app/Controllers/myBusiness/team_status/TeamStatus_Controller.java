/*
 * Queries the server for a user's team status using a map of request fields and passes the JSON
 * reply to one registered listener. The flow is getTeamStatusInstance, then setTeamStatusListener,
 * then teamStatusApi, which returns immediately while the call completes in the background. The
 * outcome is at most one listener call, and only the listener most recently set on the shared
 * instance receives it.
 */
package com.jalvedex.app.Controllers.myBusiness.team_status;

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

public class TeamStatus_Controller {

    private final String TeamStatusTAG = TeamStatus_Controller.class.getSimpleName();
    /**
     * Built on the first request for the instance and kept for the life of the class.
     */
    private static TeamStatus_Controller teamStatus_controller;
    /**
     * The field has the same name as its interface type; when it is null, replies are still read
     * and parsed but nobody is told.
     */
    private teamStatusListener teamStatusListener;

    private TeamStatus_Controller(){

    }

    public static TeamStatus_Controller getTeamStatusInstance(){
        if (teamStatus_controller == null){
            teamStatus_controller = new TeamStatus_Controller();
        }
        return teamStatus_controller;
    }

    public void setTeamStatusListener(teamStatusListener listener) {
        this.teamStatusListener = listener;
    }

    /**
     * params are forwarded unchanged to user_team_status.
     */
    public void teamStatusApi(Map<String, String> params){
        Call<ResponseBody> call = RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class).user_team_status(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, from an empty reply or a non-2xx status, is reported like a network
                // failure.
                if(response.body()!=null) {
                    try {
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);
                        // Success needs "error_code" equal to "valid" ignoring case. If a needed
                        // key is absent, the JSONException is caught and reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")){
                            if (teamStatusListener!=null)
                                teamStatusListener.onSuccessResponse(jsonObject);
                        } else {
                            if (teamStatusListener!=null)
                                teamStatusListener.onFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // Read and parse errors use the same message as the no-response cases.
                        if (teamStatusListener!=null)
                            teamStatusListener.onFailureResponse("No Response From Server");
                    }
                } else {
                    if (teamStatusListener!=null)
                        teamStatusListener.onFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are logged and reported as a failure.
                t.printStackTrace();
                if (teamStatusListener!=null)
                    teamStatusListener.onFailureResponse("No Response From Server");
            }
        });
    }



    public interface teamStatusListener {
        void onSuccessResponse(JSONObject jsonObject);
        void onFailureResponse(String error);
    }

}

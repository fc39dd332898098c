/*
 * Fetches the details of a user's team members with a map of request fields and delivers the JSON
 * reply to one registered listener. Usage is getTeamViewInstance, then setTeamViewListener, then
 * user_team_members_details; the last returns at once and the outcome arrives later through at
 * most one listener call. The listener is read only when the reply arrives, so it must be set by
 * then to be notified.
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

public class TeamView_Controller {

    private final String TeamViewTAG = TeamView_Controller.class.getSimpleName();
    private static TeamView_Controller teamView_controller;
    private teamViewListener teamViewListener;

    /**
     * Package-private, so classes in this package may build their own instance besides the shared
     * one.
     */
    TeamView_Controller() {
    }

    public static TeamView_Controller getTeamViewInstance() {
        if (teamView_controller == null) {
            teamView_controller = new TeamView_Controller();
        }
        return teamView_controller;
    }

    public void setTeamViewListener(teamViewListener teamViewListener) {
        this.teamViewListener = teamViewListener;
    }

    /**
     * params are passed unchanged to the API method of the same name.
     */
    public void user_team_members_details(Map<String, String> params) {
        Call<ResponseBody> call = RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class).user_team_members_details(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit returns a null body for non-2xx statuses as well as for empty replies.
                if (response.body() != null) {
                    try {
                        String s = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(s);
                        // "valid" is compared ignoring case. A missing "error_code", or a missing
                        // "message" on the failure path, throws and is reported as a failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (teamViewListener != null)
                                teamViewListener.onSuccessResponse(jsonObject);
                        } else {
                            if (teamViewListener != null)
                                teamViewListener.onFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // Read or parse failures get their own message, distinct from the "NO
                        // Response From Server" text used for a null body or a transport error.
                        if (teamViewListener != null)
                            teamViewListener.onFailureResponse("Invalid Response From Server");
                    }
                } else {
                    if (teamViewListener != null)
                        teamViewListener.onFailureResponse("NO Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are logged and reported to the listener.
                t.printStackTrace();
                if (teamViewListener != null)
                    teamViewListener.onFailureResponse("NO Response From Server");
            }
        });
    }

    /**
     * Success hands over the whole reply, error_code included.
     */
    public interface teamViewListener {
        void onSuccessResponse(JSONObject jsonObject);
        void onFailureResponse(String error);
    }
}

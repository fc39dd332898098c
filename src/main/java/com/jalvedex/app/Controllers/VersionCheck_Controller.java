/*
 * Sends the installed app version to the update-check endpoint and reports the outcome through one
 * listener held by a process-wide instance. versionCheckApi builds a service from RetrofitInstance
 * and enqueues the request. The callback turns each reply into at most one listener call: the
 * parsed JSON object on success, or a message string on failure. The listener read is whichever
 * was set last with setVersionCheckListener, so it should be set before versionCheckApi is called;
 * with no listener set, every outcome is silently dropped.
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionCheck_Controller {
    private final String VersionCheckTAG = VersionCheck_Controller.class.getSimpleName();
   /**
    * Created lazily by getVersionCheckInstance and shared by every caller, so a listener set by
    * one screen replaces the one set by another.
    */
   private static VersionCheck_Controller versionCheck_controller;
   private VersionCheckListener versionCheckListener;
    private VersionCheck_Controller() {
    }
    /**
     * Builds the instance on the first call only and returns that same object on every later call.
     */
    public static  VersionCheck_Controller getVersionCheckInstance() {
      if (versionCheck_controller == null) {
          versionCheck_controller = new VersionCheck_Controller();
      }
      return versionCheck_controller;
    }
    public void setVersionCheckListener(VersionCheckListener versionCheckListener) {
        this.versionCheckListener = versionCheckListener;
    }
    public interface VersionCheckListener {
        void onVersionSuccessResponse(JSONObject successResponse);
        void onVersionFailureResponse(String errorResponse);
    }
    /**
     * Returns as soon as the call is enqueued; the result arrives later through onResponse or
     * onFailure, so callers must wait for the listener rather than expect a return value.
     */
    public void versionCheckApi(String appVersion) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .check_for_update(appVersion)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit leaves the body null for non-2xx replies, so those fall to the
                        // "No Response From Server" branch below.
                        if (response.body() != null) {
                            try {
                                // bytes() reads the whole body in one go and can throw
                                // IOException, which the catch below handles.
                                String responseString = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Only a "status" equal to "valid", ignoring case, counts as
                                // success, so "VALID" and "Valid" both pass; any other value sends
                                // the server's "message" text to the failure callback.
                                if (jsonObject.getString("status").equalsIgnoreCase("valid")) {
                                    if (versionCheckListener != null) {
                                        versionCheckListener.onVersionSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (versionCheckListener != null) {
                                        versionCheckListener.onVersionFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // If "status" or "message" is missing or the body is not JSON,
                                // the listener is told the reply could not be read.
                                e.printStackTrace();
                                if (versionCheckListener != null) {
                                    versionCheckListener.onVersionFailureResponse("Invalid Response From Server");
                                }
                            }
                        } else {
                            if (versionCheckListener != null) {
                                versionCheckListener.onVersionFailureResponse("No Response From Server");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network or conversion failures are printed and reported to the
                        // listener.
                        t.printStackTrace();
                        if (versionCheckListener != null) {
                            versionCheckListener.onVersionFailureResponse("No Response From Server");
                        }
                    }
                });
    }
}

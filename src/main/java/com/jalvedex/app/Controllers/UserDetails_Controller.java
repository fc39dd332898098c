/*
 * Fetches a user's details by contact and sends the result to two independent listener slots, one
 * of each listener type, so two receivers can get the same response. Callers get the shared
 * instance, set one or both listeners, then call UserDetailApi. The response arrives
 * asynchronously, and each outcome goes to whichever slots are set at that moment,
 * userDetailsListener first. A "valid" error_code (case ignored) delivers the full JSON object;
 * other outcomes deliver the server's "message", an exception's localized message, or an empty
 * string when there is no body.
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

public class UserDetails_Controller {
    private final String UserDetailTAG = UserDetails_Controller.class.getSimpleName();
    private static UserDetails_Controller userDetailsController;
    /**
     * Slot for the general listener, which can be cleared with removeUserDetailsListener.
     */
    private userDetailsListener userDetailsListener;
    /**
     * Second slot, filled only by setEvnPayHomeDetailsListener. It has no remove method, so it
     * keeps its listener until it is set again, possibly to null.
     */
    private UserDetails_Controller.EvnPayHomeDetailsListener evnPayHomeDetailsListener;

    /**
     * The constructor is package-private, so outside this package the shared instance from
     * getUserDetailsInstance is the only way to get one.
     */
    UserDetails_Controller() {

    }

    public static UserDetails_Controller getUserDetailsInstance() {
        if (userDetailsController == null) userDetailsController = new UserDetails_Controller();

        return userDetailsController;
    }

    public void setEvnPayHomeDetailsListener(UserDetails_Controller.EvnPayHomeDetailsListener evnPayHomeDetailsListener) {
        this.evnPayHomeDetailsListener = evnPayHomeDetailsListener;
    }

    public void setUserDetailsListener(UserDetails_Controller.userDetailsListener userDetailsListener) {
        this.userDetailsListener = userDetailsListener;
    }

    public void removeUserDetailsListener(UserDetails_Controller.userDetailsListener userDetailsListener) {
        // Clears the slot only when the given listener is the current one, compared by identity,
        // so an older listener cannot unregister a newer one.
        if (this.userDetailsListener == userDetailsListener) this.userDetailsListener = null;
    }

    public void UserDetailApi(String Contact) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        // Contact is sent unchanged to user_details.
        Call<ResponseBody> call = jsonPlaceHolder.user_details(Contact);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String jsonResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            // Both slots receive the same JSONObject instance, one after the
                            // other.
                            if (userDetailsListener != null)
                                userDetailsListener.onUserDetailsSuccessResponse(jsonObject);

                            if (evnPayHomeDetailsListener != null)
                                evnPayHomeDetailsListener.onUserDetailsSuccessResponse(jsonObject);
                        } else {
                            // If "message" is missing, the JSONException thrown here is reported
                            // to both listeners by the catch below.
                            if (userDetailsListener != null)
                                userDetailsListener.onUserDetailsFailureResponse(jsonObject.getString("message"));

                            if (evnPayHomeDetailsListener != null)
                                evnPayHomeDetailsListener.onUserDetailsFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException ignored) {
                        // Parse and read errors are logged and reported to both listeners.
                        ignored.printStackTrace();

                        if (userDetailsListener != null)
                            userDetailsListener.onUserDetailsFailureResponse(ignored.getLocalizedMessage());

                        if (evnPayHomeDetailsListener != null)
                            evnPayHomeDetailsListener.onUserDetailsFailureResponse(ignored.getLocalizedMessage());
                    }
                } else {
                    if (userDetailsListener != null)
                        userDetailsListener.onUserDetailsFailureResponse("");

                    if (evnPayHomeDetailsListener != null)
                        evnPayHomeDetailsListener.onUserDetailsFailureResponse("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();

                if (userDetailsListener != null)
                    userDetailsListener.onUserDetailsFailureResponse(t.getLocalizedMessage());

                if (evnPayHomeDetailsListener != null)
                    evnPayHomeDetailsListener.onUserDetailsFailureResponse(t.getLocalizedMessage());
            }
        });
    }

    public interface userDetailsListener {
        void onUserDetailsSuccessResponse(JSONObject jsonObject);

        void onUserDetailsFailureResponse(String string);
    }

    public interface EvnPayHomeDetailsListener {
        void onUserDetailsSuccessResponse(JSONObject jsonObject);

        void onUserDetailsFailureResponse(String string);
    }
}

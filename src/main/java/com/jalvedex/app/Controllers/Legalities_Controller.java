/*
 * Fetches legal content from the API and hands its "data" array to one registered listener. Only
 * the success path notifies anyone. A non-"valid" error_code, a missing body, a parse or read
 * error and a network failure are either logged or ignored, so the listener receives no call in
 * those cases. Callers get the shared instance, set the listener, then call getLegalities_Api.
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Legalities_Controller {
    private static Legalities_Controller legalities_controller;
    /**
     * One listener at a time; setting it again replaces the previous one.
     */
    private Legalities_Listener legalities_listener;

    private Legalities_Controller() {

    }

    public static Legalities_Controller getLegalities_Instance() {
        if (legalities_controller == null) legalities_controller = new Legalities_Controller();

        return legalities_controller;
    }

    public void setLegalities_listener(Legalities_Controller.Legalities_Listener legalities_listener) {
        this.legalities_listener = legalities_listener;
    }

    public void getLegalities_Api() {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        Call<ResponseBody> call = jsonPlaceHolder.legalities();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, as for non-2xx responses, falls through with no callback at all.
                if (response.body() != null) {
                    try {
                        String jsonResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // Both conditions must hold, so with a null listener the response is
                        // parsed but nothing is delivered. A missing "data" key throws
                        // JSONException, which is only logged.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")
                                && legalities_listener != null) {
                            legalities_listener.onLegalitiesSuccessResponse(jsonObject.getJSONArray("data"));
                        }
                    } catch (JSONException | IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public interface Legalities_Listener {
        void onLegalitiesSuccessResponse(JSONArray jsonArray);
    }
}

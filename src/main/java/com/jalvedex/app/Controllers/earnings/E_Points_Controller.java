/*
 * Fetches a user's E-Points records and level income records over Retrofit and hands each parsed
 * "data" array to the listener set for that kind. Both fetches share one lazily created instance.
 * Its two listener fields are read only when a reply arrives, so whichever listener is set at that
 * moment receives it. Both replies pass through records, and a network failure is only printed.
 */
package com.jalvedex.app.Controllers.earnings;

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

/**
 * A shared instance that fetches the E-Points records and the level income records, each reported
 * to its own listener. The rows of the "data" array carry amount, details, description and date.
 */
public class E_Points_Controller {
    /**
     * Created on the first getE_points_Instance call and kept for the life of the process, so a
     * listener set by one screen stays until it is replaced.
     */
    private static E_Points_Controller e_points_controller;
    private E_Points_Listener e_points_listener;
    private OnLevelIncome_Listener levelIncome_listener;

    private E_Points_Controller() {
    }

    public static E_Points_Controller getE_points_Instance() {
        if (e_points_controller == null) {
            e_points_controller = new E_Points_Controller();
        }
        return e_points_controller;
    }

    public void setE_points_listener(E_Points_Listener e_points_listener) {
        this.e_points_listener = e_points_listener;
    }

    public void setLevelIncome_listener(OnLevelIncome_Listener levelIncome_listener) {
        this.levelIncome_listener = levelIncome_listener;
    }

    public void getE_Points(String userId) {
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getEpoints(userId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both a non-"valid" error_code and a "valid" reply with no rows reach the
                // listener as an empty array.
                JSONArray data = records(response);
                // The listener is read here, when the reply arrives, not when the call was made;
                // if none is set, the reply is dropped.
                if (data != null && e_points_listener != null) {
                    e_points_listener.onE_PointsSuccessResponse(data);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Neither listener has a failure method, so a screen gets no callback when the
                // request fails.
                t.printStackTrace();
            }
        });
    }

    public void getLevelIncome(String userId) {
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getLevelIncome(userId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONArray data = records(response);
                if (data != null && levelIncome_listener != null) {
                    levelIncome_listener.onLevelIncomeSuccessResponse(data);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The "data" array of a reply whose error_code is "valid"; any other error_code means no
     * records, so an empty array. Null for a null body or an unreadable reply: nothing is reported.
     */
    private JSONArray records(Response<ResponseBody> response) {
        // Retrofit leaves body() null for non-2xx replies, so those are dropped just like
        // failures.
        if (response.body() == null) {
            return null;
        }
        try {
            // bytes() reads the body to its end, so it cannot be read a second time.
            JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
            // getString throws JSONException when error_code is absent, which lands in the catch
            // and yields null.
            if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                return jsonObject.getJSONArray("data");
            }
            return new JSONArray();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface E_Points_Listener {
        void onE_PointsSuccessResponse(JSONArray data);
    }

    public interface OnLevelIncome_Listener {
        void onLevelIncomeSuccessResponse(JSONArray data);
    }
}

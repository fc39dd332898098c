/*
 * Sends a map of TPIN verification fields to the API and reports the verdict to one registered
 * listener. Callers get the shared instance, set a TpinAuthListener, then call VerifyTpin, and the
 * result arrives asynchronously. A "valid" error_code (case ignored) passes the full JSON object
 * to onTipSuccessResponse. Any other error_code passes the server's "message" to
 * onTpinFailureResponse, and every other failure sends "No Response From Server".
 */
package com.jalvedex.app.Controllers;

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

public class TpinAuth_Controller {
    private final String TpinAuthTAG = TpinAuth_Controller.class.getSimpleName();
    private static TpinAuth_Controller tpinAuthController;
    /**
     * Single listener slot. Setting it again replaces it, and while it is null outcomes are
     * dropped.
     */
    private TpinAuthListener tpinAuthListener;

    /**
     * The constructor is package-private, so classes in this package can create instances besides
     * the shared one from getTpinAuthInstance.
     */
    TpinAuth_Controller() {
    }

    public static TpinAuth_Controller getTpinAuthInstance() {
        // Lazily creates the shared instance on the first call.
        if (tpinAuthController == null) tpinAuthController = new TpinAuth_Controller();

        return tpinAuthController;
    }

    public void setTpinAuthListener(TpinAuth_Controller.TpinAuthListener tpinAuthListener) {
        this.tpinAuthListener = tpinAuthListener;
    }

    public void VerifyTpin(Map<String, String> TpinMap) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        // TpinMap goes to verify_tpin unchanged, with whatever keys and values the caller
        // supplies.
        Call<ResponseBody> call = jsonPlaceHolder.verify_tpin(TpinMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String jsonResponse = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (tpinAuthListener != null)
                                tpinAuthListener.onTipSuccessResponse(jsonObject);
                        } else {
                            if (tpinAuthListener != null)
                                tpinAuthListener.onTpinFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException ignored) {
                        // A missing key or unreadable body is logged and reported to the listener.
                        ignored.printStackTrace();
                        if (tpinAuthListener != null)
                            tpinAuthListener.onTpinFailureResponse("No Response From Server");
                    }
                } else {
                    if (tpinAuthListener != null)
                        tpinAuthListener.onTpinFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are logged and reported to the listener.
                t.printStackTrace();
                if (tpinAuthListener != null)
                    tpinAuthListener.onTpinFailureResponse("No Response From Server");
            }
        });
    }

    public interface TpinAuthListener {
        void onTipSuccessResponse(JSONObject jsonObject);

        void onTpinFailureResponse(String string);
    }
}

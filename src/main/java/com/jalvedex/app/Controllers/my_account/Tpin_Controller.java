/*
 * Sends a map of request fields through the update_tpin endpoint and reports the parsed JSON reply
 * to one registered listener. Callers fetch the shared instance with getTpinInstance, register a
 * TpinListener, then call updateTpin. Retrofit's enqueue runs the request asynchronously, so the
 * result arrives later through exactly one of the two listener methods, or through none if no
 * listener is set. A reply whose error_code is "valid" in any case goes to the success method with
 * the whole JSON object; every other outcome reaches the failure method as text.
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

public class Tpin_Controller {

    /**
     * Static and overwritten with the application context on every getTpinInstance call.
     * updateTpin is reachable only after that call, so the callbacks can read it to load the
     * server_Response text.
     */
    static Context context;
    /**
     * A single slot: setting a new listener replaces the old one, even for a request already in
     * flight.
     */
    private TpinListener tpinListener;
    private static Tpin_Controller tpinController;
    private final String TpinTAG = Tpin_Controller.class.getSimpleName();

    private Tpin_Controller(){}

    public static Tpin_Controller getTpinInstance(Context context){
        Tpin_Controller.context = context.getApplicationContext();
        if (tpinController == null){
            tpinController = new Tpin_Controller();
        }
        return tpinController;
    }

    public void setTpinListener(TpinListener tpinListener) {
        this.tpinListener = tpinListener;
    }

    public interface TpinListener{
        void onTpinSuccessResponse(JSONObject jsonObject);
        void onTpinFailureResponse(String message);
    }

    public void updateTpin(Map<String,String> map){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).update_tpin(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx statuses, so those get the generic server
                // text below.
                if (response.body() != null){
                    try {

                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        // If error_code or message is missing, a JSONException is thrown. It is
                        // printed, and the failure listener gets the generic server_Response text.
                        String res = jsonObject.getString("error_code");
                        // Example: "VALID" or "valid" counts as success; "invalid" sends the
                        // reply's message field to the failure method.
                        if (res.equalsIgnoreCase("valid")){


                            if (tpinListener != null){
                                tpinListener.onTpinSuccessResponse(jsonObject);
                            }
                        }else {
                            if (tpinListener != null){
                                tpinListener.onTpinFailureResponse(jsonObject.getString("message"));
                            }
                        }

                    }catch (JSONException | IOException e){
                        e.printStackTrace();
                        if (tpinListener != null){
                            tpinListener.onTpinFailureResponse(context.getString(R.string.server_Response));
                        }
                    }
                }else {
                    if (tpinListener != null){
                        tpinListener.onTpinFailureResponse(context.getString(R.string.server_Response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (tpinListener != null){
                    // getLocalizedMessage can be null for an exception without a message, so the
                    // listener may receive null.
                    tpinListener.onTpinFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }
}

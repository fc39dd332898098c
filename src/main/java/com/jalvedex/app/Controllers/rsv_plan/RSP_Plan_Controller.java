/*
 * Sends two asynchronous Retrofit requests and hands each parsed JSON reply to its own listener.
 * One request lists RSV plans for a user id; the other submits an RSV purchase built from a
 * parameter map. Both take the same path: create the service from RetrofitInstance, enqueue the
 * call, read the body as text, parse it as a JSONObject, and branch on its "error_code" field,
 * where "valid" in any letter case means success. Each listener sits in an instance field that is
 * read when the reply arrives, so register it on the instance from getRsv_plan_Instance before
 * calling. The plan request reports success only, while the purchase request also forwards the
 * server's "message" on any other code.
 */
package com.jalvedex.app.Controllers.rsv_plan;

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

public class RSP_Plan_Controller {

    /**
     * Created on the first getRsv_plan_Instance call and returned unchanged on every later call,
     * so the listeners set on it are shared by every caller of that method.
     */
    private static RSP_Plan_Controller rsv_plan_controller;
    /**
     * Read inside the callback rather than when the request starts, so replacing or clearing the
     * listener while a request is in flight changes who hears its result.
     */
    private OnRSV_Plan_Listener rsv_plan_listener;
    private OnPurchase_RSV_Listener purchase_rsv_listener;

    public static RSP_Plan_Controller getRsv_plan_Instance() {
        if (rsv_plan_controller == null) {
            rsv_plan_controller = new RSP_Plan_Controller();
        }
        return rsv_plan_controller;
    }

    public void setOnRSV_plan_listener(OnRSV_Plan_Listener rsv_plan_listener) {
        this.rsv_plan_listener = rsv_plan_listener;
    }

    /**
     * The listener is called only when error_code is "valid". Any other code, a null body,
     * unreadable text and transport failures end in a printed stack trace with no callback at all.
     */
    public void getRsvPlan(String user_id){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.getRSV_Plans(user_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body() != null){
                    try {
                        // Decodes the body bytes with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // getString throws JSONException when the key is absent, and that lands in
                        // the catch below.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "VALID" and "Valid" both succeed, while
                        // "invalid" does not.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(rsv_plan_listener!=null){
                                rsv_plan_listener.OnRsvPlanSuccessResponse(object);
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void setPurchase_rsv_listener(OnPurchase_RSV_Listener purchase_rsv_listener) {
        this.purchase_rsv_listener = purchase_rsv_listener;
    }

    /**
     * The way the map is encoded into the request is set by the purchase_RSV declaration in
     * JsonPlaceHolder. This method only passes the map through.
     */
    public void getRSV_Purchase_API(Map<String,String> parameter){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.purchase_RSV(parameter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body()!=null){
                    try {
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        String error_code = object.getString("error_code");

                        if(error_code.equalsIgnoreCase("valid")){
                            if(purchase_rsv_listener!=null){
                                purchase_rsv_listener.onPurchaseSuccessResponse(object);
                            }
                        }else {
                            if(purchase_rsv_listener!=null){
                                // A reply without "message" throws JSONException while this
                                // argument is being built. The failure callback is then skipped,
                                // and only the stack trace is printed.
                                purchase_rsv_listener.onPurchaseFailureResponse(object.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public interface OnRSV_Plan_Listener {
        void OnRsvPlanSuccessResponse(JSONObject object);
    }

    public interface OnPurchase_RSV_Listener {
        void onPurchaseSuccessResponse(JSONObject object);
        void onPurchaseFailureResponse(String result);
    }

}

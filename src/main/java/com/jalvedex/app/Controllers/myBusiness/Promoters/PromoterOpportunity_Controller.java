/*
 * Fetches promoter opportunity data, with no input from the caller, and delivers it to a single
 * listener. The usual sequence is getOpportunityInstance, setOpportunityListener, then
 * getOpportunityApi. The reply is handled asynchronously, and the listener set at that moment is
 * notified. A "valid" error_code, ignoring case, sends the whole JSON object to the success
 * method. A non-valid code or a missing body sends a fixed text. Parse and transport errors send
 * the exception's own message instead.
 */
package com.jalvedex.app.Controllers.myBusiness.Promoters;

import android.content.Context;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoterOpportunity_Controller {

    static Context context;

    /**
     * Created on the first getOpportunityInstance call and reused by every caller afterwards.
     */
    private static PromoterOpportunity_Controller opportunity_controller;

    /**
     * One listener at a time. A later set replaces it, and null drops results.
     */
    private PromoterOpportunity_Controller.OpportunityListener opportunityListener;

    private final String PromoterOpportunityTAG = PromoterOpportunity_Controller.class.getSimpleName();

    PromoterOpportunity_Controller() {
    }

    public static PromoterOpportunity_Controller getOpportunityInstance() {
        if (opportunity_controller == null) {
            opportunity_controller = new PromoterOpportunity_Controller();
        }
        return opportunity_controller;
    }

    public void setOpportunityListener(PromoterOpportunity_Controller.OpportunityListener opportunityListener) {
        this.opportunityListener = opportunityListener;
    }

    /**
     * The request carries no parameters, so repeated calls ask for the same data.
     */
    public void getOpportunityApi(){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).promoter_opportunity();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // When the body is null (non-2xx reply), the else branch reports a failure.
                if(response.body() != null){

                    try {

                        // Reads the whole body into memory using the platform default charset.
                        String str = new String(response.body().bytes());

                        // A body that is not a JSON object throws JSONException, and its
                        // description becomes the failure message.
                        JSONObject object = new JSONObject(str);

                        // The match ignores case. A reply without error_code throws into the catch,
                        // which reports a failure.
                        if(object.getString("error_code").equalsIgnoreCase("valid")){

                            if (opportunityListener != null){

                                opportunityListener.onOpportunitySuccessResponse(object);
                            }
                        }else {

                            if(opportunityListener != null){

                                // A non-valid code gets the same fixed text as a missing body. The
                                // server's "message" field is not read, so the listener cannot
                                // tell these cases apart.
                                opportunityListener.onOpportunityFailureResponse("No Response From Server");
                            }
                        }

                    } catch (IOException | JSONException e) {

                        e.printStackTrace();

                        if(opportunityListener != null){

                            // The exception's own text goes to the listener, not a fixed message,
                            // so the wording depends on the parser or I/O layer.
                            opportunityListener.onOpportunityFailureResponse(e.getLocalizedMessage());
                        }
                    }
                }else {

                    if(opportunityListener != null){

                        opportunityListener.onOpportunityFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                t.printStackTrace();

                if(opportunityListener != null){

                    // getLocalizedMessage may be null for some throwables.
                    opportunityListener.onOpportunityFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Implemented by the caller. Failure messages may come from fixed text or from exception text.
     */
    public interface OpportunityListener{

        void onOpportunitySuccessResponse(JSONObject object);

        void onOpportunityFailureResponse(String message);
    }
}

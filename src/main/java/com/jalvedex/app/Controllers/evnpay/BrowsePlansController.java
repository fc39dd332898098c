/*
 * Asks the service for the available plans using caller-supplied parameters and hands back the
 * whole parsed reply. The single instance comes from getInstance, and results go to the
 * BrowsePlansControllerListener set on it. The request is started by addMoneyToWalletApiCall,
 * which calls the browsePlans endpoint. A "valid" error_code passes the full JSONObject to the
 * success callback, leaving the caller to read the plan data. Every other outcome is reduced to a
 * failure message.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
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

public class BrowsePlansController {
    private static BrowsePlansController browsePlansController;
    /**
     * One listener at a time; setting a new one drops the previous, so two screens cannot both
     * receive plan results.
     */
    private BrowsePlansControllerListener browsePlansControllerListener;

    /**
     * Creates the controller once and returns that same object on later calls.
     */
    public static BrowsePlansController getInstance() {
        if (browsePlansController == null) {
            browsePlansController = new BrowsePlansController();
        }
        return browsePlansController;
    }

    public void setBrowsePlansControllerListener(BrowsePlansControllerListener browsePlansControllerListener) {
        this.browsePlansControllerListener = browsePlansControllerListener;
    }

    public interface BrowsePlansControllerListener {
        void onBrowsePlansSuccess(JSONObject responseObj);

        void onBrowsePlansFailure(String failureMessage);
    }

    /**
     * Despite its name, this method sends requestParams to browsePlans; it queues the call and
     * returns before any result exists.
     */
    public void addMoneyToWalletApiCall(Map<String, String> requestParams) {
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).browsePlans(requestParams);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body() != null){
                    try {
                        // The body is read fully and parsed; text that is not a JSON object lands
                        // in the catch.
                        JSONObject responseObj = new JSONObject(new String(response.body().bytes()));

                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {
                            if (browsePlansControllerListener != null) {
                                // The entire response object is passed on, including the
                                // error_code and message fields.
                                browsePlansControllerListener.onBrowsePlansSuccess(responseObj);
                            }
                        }
                        else {
                            if (browsePlansControllerListener != null) {
                                // getString throws when "message" is missing, so such a rejection
                                // is reported with the exception text instead.
                                browsePlansControllerListener.onBrowsePlansFailure(responseObj.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                        if (browsePlansControllerListener != null) {
                            // Parse or read failures surface as the exception's own localized
                            // text.
                            browsePlansControllerListener.onBrowsePlansFailure(e.getLocalizedMessage());
                        }
                    }

                }
                else {
                    if (browsePlansControllerListener != null) {
                        // A null body, such as on many non-2xx statuses, gives the fixed
                        // NO_RESP_MSG.
                        browsePlansControllerListener.onBrowsePlansFailure(Constants.NO_RESP_MSG);
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport-level failure; the throwable's localized message, which may be null,
                // is forwarded.
                t.printStackTrace();

                if (browsePlansControllerListener != null) {
                    browsePlansControllerListener.onBrowsePlansFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

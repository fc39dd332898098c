/*
 * Looks up user packages from a key/value map and reports the result to one listener. Only the
 * most recently sent request is allowed to report. Each PromoterBuyUpgradeApi call records its
 * Call in latestCall, and both callbacks return early for any other call. This keeps a slow, older
 * reply from overwriting a newer one. Otherwise the flow matches the sibling controllers. "valid"
 * in any case succeeds, other codes relay the server message, and unreadable replies or transport
 * errors yield "No Response From Server".
 */
package com.jalvedex.app.Controllers.myBusiness.Promoters;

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

public class Buy_and_Upgrade_Controller {

    /**
     * Lazily created and shared. latestCall lives on this shared instance, so requests from every
     * caller compete for the latest slot.
     */
    private static Buy_and_Upgrade_Controller buyAndUpgradeController;
    /** The lookup sent last: an earlier lookup's reply may arrive after it, and is then dropped. */
    private Call<ResponseBody> latestCall;

    /**
     * The field is read at reply time. Replacing it redirects results of requests already in
     * flight.
     */
    private buyUpgradeListener buyUpgradeListener;

    private final String BuyUpgradeTAG = Buy_and_Upgrade_Controller.class.getSimpleName();

    Buy_and_Upgrade_Controller() {
    }

    public static Buy_and_Upgrade_Controller getBuyAndUpgradeInstance() {

        if (buyAndUpgradeController == null) {

            buyAndUpgradeController =   new Buy_and_Upgrade_Controller();
        }

        return buyAndUpgradeController;
    }

    public void setBuyUpgradeListener(buyUpgradeListener buyUpgradeListener) {

        this.buyUpgradeListener = buyUpgradeListener;
    }

    /**
     * Queues the request and returns immediately. Calling again before the reply makes the earlier
     * request's result be ignored.
     */
    public void PromoterBuyUpgradeApi(Map<String, String> map){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).user_packages(map);
        // Assigned before enqueue, so latestCall already points to this call when a callback
        // checks it.
        latestCall = call;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Identity check on the Call object. For example, request A is sent, then B. When
                // A's reply arrives, latestCall is B, so A is skipped. latestCall is never
                // cleared, so the newest call always passes.
                if (call != latestCall) return;

                // Retrofit gives a null body for non-2xx replies, and that case becomes "No
                // Response From Server".
                if(response.body() != null){

                    try {

                        String str = new String(response.body().bytes());

                        JSONObject object = new JSONObject(str);

                        // "valid" matches regardless of case. Without error_code, the
                        // JSONException lands in the catch, which reports a failure.
                        if(object.getString("error_code").equalsIgnoreCase("valid")){

                            if(buyUpgradeListener != null){

                                buyUpgradeListener.onBuyUpgradeSuccessResponse(object);
                            }
                        }else {

                            if(buyUpgradeListener != null){

                                // The server's text is relayed. If "message" is missing, the
                                // catch reports a failure instead.
                                buyUpgradeListener.onBuyUpgradeFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {

                        e.printStackTrace();

                        if(buyUpgradeListener != null){

                            buyUpgradeListener.onBuyUpgradeFailureResponse("No Response From Server");
                        }
                    }
                }else {

                    if(buyUpgradeListener != null){

                        buyUpgradeListener.onBuyUpgradeFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Stale failures are dropped too, so an old request's timeout cannot report an
                // error over a newer success.
                if (call != latestCall) return;

                // Failures before any reply are printed and reported to the listener.
                t.printStackTrace();

                if(buyUpgradeListener != null){

                    buyUpgradeListener.onBuyUpgradeFailureResponse("No Response From Server");
                }
            }
        });
    }

    /**
     * Implemented by the caller. It hears only about the latest request.
     */
    public interface buyUpgradeListener{

        void onBuyUpgradeSuccessResponse(JSONObject object);

        void onBuyUpgradeFailureResponse(String message);
    }
}

/*
 * Submits a package purchase built from a key/value map and reports the server's verdict to one
 * listener. The caller gets the shared instance, registers a buyPackageListener, then calls
 * BuyPackageApi. The request is queued asynchronously, and the listener current at reply time is
 * notified. An error_code of "valid", ignoring case, passes the whole JSON object to the success
 * method. Any other code forwards the server's message. Missing bodies, parse errors and network
 * failures all yield "No Response From Server".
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

public class Buy_Package_Controller {

    /**
     * Lazily built by getBuyPackageInstance and reused, so all callers share one listener slot.
     */
    private static Buy_Package_Controller buy_package_controller;

    /**
     * Replaced by each setBuyPackageListener call. When null, replies are consumed without
     * notifying anyone.
     */
    private Buy_Package_Controller.buyPackageListener buyPackageListener;

    private final String BuyPackageTAG = Buy_Package_Controller.class.getSimpleName();

    Buy_Package_Controller() {
    }

    public static Buy_Package_Controller getBuyPackageInstance() {

        if (buy_package_controller == null) {

            buy_package_controller = new Buy_Package_Controller();
        }

        return buy_package_controller;
    }

    public void setBuyPackageListener(Buy_Package_Controller.buyPackageListener buyPackageListener) {

        this.buyPackageListener = buyPackageListener;
    }

    /**
     * The map is passed to buy_package, which forms the request from it. The method returns before
     * the server answers.
     */
    public void BuyPackageApi(Map<String, String> map){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).buy_package(map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit leaves the body null on non-2xx replies. That case gets the same text
                // as a network failure.
                if (response.body() != null){

                    try {

                        // Reads the full body once, decoded with the platform default charset.
                        String str = new String(response.body().bytes());

                        // For example, {"error_code":"VALID"} goes to onBuyPackageSuccessResponse.
                        // {"error_code":"failed","message":"Low balance"} sends "Low balance" to
                        // the failure method.
                        JSONObject object = new JSONObject(str);

                        // Case-insensitive comparison. A missing error_code throws into the catch,
                        // which reports a failure.
                        if(object.getString("error_code").equalsIgnoreCase("valid")){

                            if(buyPackageListener != null){

                                buyPackageListener.onBuyPackageSuccessResponse(object);
                            }
                        }else {

                            if(buyPackageListener != null){

                                // Forwards the server's message. If the message is absent, the
                                // catch reports a failure instead.
                                buyPackageListener.onBuyPackageFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {

                        e.printStackTrace();

                        if(buyPackageListener != null){

                            buyPackageListener.onBuyPackageFailureResponse("No Response From Server");
                        }
                    }
                }else {

                    if(buyPackageListener != null){

                        buyPackageListener.onBuyPackageFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network failures are printed and reported to the listener.
                t.printStackTrace();

                if(buyPackageListener != null){

                    buyPackageListener.onBuyPackageFailureResponse("No Response From Server");
                }
            }
        });
    }

    /**
     * Callback contract for the purchase result. A handled reply reaches one of its two methods.
     */
    public interface buyPackageListener{

        void onBuyPackageSuccessResponse(JSONObject object);

        void onBuyPackageFailureResponse(String message);
    }
}

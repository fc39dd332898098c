/*
 * Submits a subscription paid from the wallet, sending a parameter map through wallet_subscribe in
 * an asynchronous Retrofit request, and reports the outcome to a single registered listener. The
 * parsed JSON reply's "error_code" chooses the path: "valid" in any letter case passes the whole
 * object to onWalletSuccessResponse, and other codes pass the server's "message" to
 * onWalletFailureResponse. A reply that cannot be read or parsed yields "Invalid Response From
 * Server". An error status or a transport failure yields "No Response From Server".
 */
package com.jalvedex.app.Controllers.subscribe_now;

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

public class SubscribeWallet_Controller {

    private final String SubscribeWalletTAG = SubscribeWallet_Controller.class.getSimpleName();
    /**
     * Created on the first getSubscribeWalletInstance call and reused afterwards. The private
     * constructor makes that method the only source of instances.
     */
    private static SubscribeWallet_Controller subscribeWalletController;
    /**
     * Read inside the callback, so a listener replaced while a request is in flight receives that
     * request's result.
     */
    private subWalletListener subWalletListener;

    private SubscribeWallet_Controller() {
    }

    public static SubscribeWallet_Controller getSubscribeWalletInstance() {
        if (subscribeWalletController==null){
            subscribeWalletController = new SubscribeWallet_Controller();
        }

        return subscribeWalletController;
    }

    public void setSubWalletListener(subWalletListener subWalletListener1) {
        subWalletListener = subWalletListener1;
    }

    /**
     * Returns immediately, and the subscription result reaches the listener later. How the map is
     * encoded is set by the wallet_subscribe declaration in JsonPlaceHolder.
     */
    public void subscribeWallet(Map<String,String> parameter){
        JsonPlaceHolder arrange = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = arrange.wallet_subscribe(parameter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status leaves body() null and yields "No Response From Server".
                // Transport failures are reported through onFailure.
                if(response.body()!=null){
                    try {
                        // Decodes the body with the platform default charset.
                        String result = new String(response.body().bytes());
                        JSONObject object = new JSONObject(result);
                        // A missing "error_code" or "message" throws into the catch, which
                        // reports a failure.
                        String error_code = object.getString("error_code");

                        // The comparison ignores case, so "VALID" succeeds, while any other code
                        // such as "failed" forwards the server's message.
                        if(error_code.equalsIgnoreCase("valid")){
                            if(subWalletListener!=null){
                                subWalletListener.onWalletSuccessResponse(object);
                            }
                        }
                        else {
                            if(subWalletListener!=null){
                                subWalletListener.onWalletFailureResponse(object.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if(subWalletListener!=null){
                            // Marks a reply that arrived but could not be read or parsed, unlike
                            // the null-body and transport cases, which report "No Response From
                            // Server".
                            subWalletListener.onWalletFailureResponse("Invalid Response From Server");
                        }
                    }
                }else {
                    if(subWalletListener!=null){
                        subWalletListener.onWalletFailureResponse("No Response From Server");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if(subWalletListener!=null){
                    // The same text as a null body, so the listener sees a transport failure and
                    // an error status alike.
                    subWalletListener.onWalletFailureResponse("No Response From Server");
                }
            }
        });
    }


    public interface subWalletListener{
        void onWalletSuccessResponse(JSONObject object);
        void onWalletFailureResponse(String result);
    }

}

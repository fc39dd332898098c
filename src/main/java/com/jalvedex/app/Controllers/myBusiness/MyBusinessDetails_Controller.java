/*
 * Loads business details for an id through the my_business endpoint and passes the parsed JSON
 * object to one registered listener. The caller takes the shared instance, sets a
 * businessDetailsLister, then calls MyBusinessApi. The reply is handled later on Retrofit's
 * callback. Failure texts tell cases apart: an unreadable or malformed body gives "Invalid
 * Response From Server". A null body or transport error gives "NO Response From Server". A
 * non-valid error_code passes on the server's message.
 */
package com.jalvedex.app.Controllers.myBusiness;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBusinessDetails_Controller {

    /**
     * Made lazily by getMyBusinessDetailsInstance and shared afterwards. Its listener is shared
     * too.
     */
    private static MyBusinessDetails_Controller myBusinessDetailsController;

    /**
     * Read when the reply arrives, so a listener set after the request but before the reply still
     * receives it. Null means the result is discarded.
     */
    private businessDetailsLister businessDetailsLister;

    private final String MyBusinessDetailsTAG = MyBusinessDetails_Controller.class.getSimpleName();

    MyBusinessDetails_Controller() {
    }

    public static MyBusinessDetails_Controller getMyBusinessDetailsInstance() {

        if (myBusinessDetailsController == null) {

            myBusinessDetailsController =   new MyBusinessDetails_Controller();
        }

        return myBusinessDetailsController;
    }

    public void setBusinessDetailsLister(MyBusinessDetails_Controller.businessDetailsLister businessDetailsLister) {

        this.businessDetailsLister = businessDetailsLister;
    }

    /**
     * Sends the id to the my_business service method and returns before any reply.
     */
    public void MyBusinessApi(String invoiceId){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).my_business(invoiceId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A null body, which Retrofit gives for non-2xx status codes, skips parsing
                // entirely.
                if(response.body() != null){

                    try {

                        // The entire body is read into memory and decoded with the platform
                        // default charset.
                        String str = new String(response.body().bytes());

                        JSONObject object = new JSONObject(str);

                        // "valid" in any letter case counts as success. If error_code is absent,
                        // control jumps to the catch, which reports a failure.
                        if(object.getString("error_code").equalsIgnoreCase("valid")){

                            if(businessDetailsLister != null){

                                businessDetailsLister.onSuccessResponse(object);
                            }
                        }else {

                            if(businessDetailsLister != null){

                                // The server message is passed through. If it is missing,
                                // JSONException is thrown and the catch reports a failure.
                                businessDetailsLister.onFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {

                        e.printStackTrace();

                        if(businessDetailsLister != null){

                            // Reached when reading the body fails, the text is not a JSON object,
                            // or a required key is missing.
                            businessDetailsLister.onFailureResponse("Invalid Response From Server");
                        }
                    }
                }else {

                    if(businessDetailsLister != null){

                        // This text is shared with the transport-failure path, so the listener
                        // cannot tell a non-2xx reply from a network error.
                        businessDetailsLister.onFailureResponse("NO Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Transport errors are printed and reported to the listener.
                t.printStackTrace();

                if(businessDetailsLister != null){

                    businessDetailsLister.onFailureResponse("NO Response From Server");
                }
            }
        });
    }

    /**
     * Implemented by the screen that shows the details. Each handled reply ends in one of these
     * methods.
     */
    public interface businessDetailsLister{

        void onSuccessResponse(JSONObject object);

        void onFailureResponse(String message);
    }
}

/*
 * Requests the user's balance from the server and passes the parsed result to one registered
 * listener. A caller gets the shared instance, sets its listener, then calls getUserBalanceApiCall
 * with request parameters. The asynchronous callback checks the response's error_code and then
 * either maps the whole body into a UserBalanceModel or reports a failure message.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBalanceController
{
    public interface UserBalanceControllerListener
    {
        void onUserBalanceSuccess(UserBalanceModel userBalanceModel);
        void onUserBalanceFailure(String message);
    }

    /**
     * Lazily created shared instance holding the single listener slot.
     */
    private static UserBalanceController userBalanceController;
    private UserBalanceControllerListener userBalanceControllerListener;

    public static UserBalanceController getInstance()
    {
        if (userBalanceController == null)
        {
            userBalanceController = new UserBalanceController();
        }
        return  userBalanceController;
    }

    public void setUserBalanceControllerListener(UserBalanceControllerListener userBalanceControllerListener)
    {
        this.userBalanceControllerListener = userBalanceControllerListener;
    }

    /**
     * Clears the slot only if the given listener is the current one, so a caller removing an older
     * listener cannot unregister one set after it.
     */
    public void removeUserBalanceControllerListener(UserBalanceControllerListener userBalanceControllerListener)
    {
        if (this.userBalanceControllerListener == userBalanceControllerListener) this.userBalanceControllerListener = null;
    }

    /**
     * The parameter map goes to the endpoint unchanged, and the result arrives later through the
     * listener, which is read at response time.
     */
    public void getUserBalanceApiCall(Map<String,String> params)
    {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        retrofit2.Call<ResponseBody> call = jsonPlaceHolder.getUserBalance(params);
        call.enqueue(new retrofit2.Callback<ResponseBody>()
        {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
            {
                if (response.body() != null)
                {
                    try
                    {
                        String strResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(strResponse);
                        // JSONObject is used only for this check and for reading "message"; a
                        // missing error_code throws and lands in the catch.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid"))
                        {
                            Gson gson = new Gson();
                            // Gson maps the whole top-level body rather than a nested key, so
                            // UserBalanceModel fields correspond to top-level response fields.
                            UserBalanceModel userBalanceModel = gson.fromJson(strResponse, UserBalanceModel.class);

                            if (userBalanceControllerListener != null)
                            {
                                userBalanceControllerListener.onUserBalanceSuccess(userBalanceModel);
                            }
                        }
                        else
                        {
                            if (userBalanceControllerListener != null)
                            {
                                userBalanceControllerListener.onUserBalanceFailure(jsonObject.getString("message"));
                            }
                        }
                    }
                    catch (JSONException | IOException e)
                    {
                        // Malformed JSON or a failed body read is reported with the exception's
                        // localized message, which may be null.
                        e.printStackTrace();
                        if (userBalanceControllerListener != null)
                        {
                            userBalanceControllerListener.onUserBalanceFailure(e.getLocalizedMessage());
                        }
                    }
                }
                else
                {
                    // Retrofit leaves body null for unsuccessful HTTP responses, and these are
                    // reported as Constants.NO_RESP_MSG.
                    if (userBalanceControllerListener != null)
                    {
                        userBalanceControllerListener.onUserBalanceFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
            {
                // Reached when no HTTP response exists, as on a network error or cancellation; the
                // throwable's message is passed on.
                t.printStackTrace();
                if (userBalanceControllerListener != null)
                {
                    userBalanceControllerListener.onUserBalanceFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Fetches the utility provider list from the web service and passes it to one registered listener.
 * A caller gets the shared instance, sets a listener, then calls utilityProvidersApiCall. The
 * Retrofit callback arrives asynchronously, checks the JSON envelope's error_code, and uses Gson
 * to turn the value under a caller-chosen key into UtilityProviderModel objects. A server error, a
 * parse or read error, an empty body or a transport failure each becomes a failure call. No call
 * is made if no listener is set when the response arrives.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UtilityProvidersController {

    /**
     * Success gets the parsed list. Failure gets the server's message, an exception's localized
     * message, or Constants.NO_RESP_MSG.
     */
    public interface UtilityProvidersControllerListener {
        void onUtilityProvidersSuccess(List<UtilityProviderModel> utilityProvidersModelsList);

        void onUtilityProvidersFailure(String message);
    }

    /**
     * Created on the first getInstance call and returned on every later one, so every caller
     * shares the listener field below.
     */
    private static UtilityProvidersController utilityProvidersController;
    /**
     * Holds only one listener: setting another replaces it. The callbacks read this field when the
     * response arrives, not when the request starts.
     */
    private UtilityProvidersControllerListener utilityProvidersControllerListener;

    public static UtilityProvidersController getInstance() {
        if (utilityProvidersController == null) {
            utilityProvidersController = new UtilityProvidersController();
        }
        return utilityProvidersController;
    }

    public void setUtilityProvidersControllerListener(UtilityProvidersControllerListener utilityProvidersControllerListener) {
        this.utilityProvidersControllerListener = utilityProvidersControllerListener;
    }

    public void removeUtilityProvidersControllerListener(UtilityProvidersControllerListener utilityProvidersControllerListener) {
        // Compares by reference, so a caller removing its own listener cannot clear one that
        // another caller registered after it.
        if (this.utilityProvidersControllerListener == utilityProvidersControllerListener) this.utilityProvidersControllerListener = null;
    }

    /**
     * serverKey names the response field whose value holds the provider array. The same endpoint
     * is called whatever key is passed.
     */
    public void utilityProvidersApiCall(final String serverKey) {

        Retrofit retrofit = RetrofitInstance.getApiInstance();
        JsonPlaceHolder jsonPlaceHolder = retrofit.create(JsonPlaceHolder.class);

        Call<ResponseBody> userModelCall = jsonPlaceHolder.getUtilityProviders();
        userModelCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-2xx HTTP statuses, so those reach the final
                // else branch with the generic no-response message.
                if (response.body() != null) {
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws JSONException if error_code is absent, and the catch
                        // reports that as a failure. The comparison ignores case, so "VALID" also
                        // counts as success.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            String receivedData = jsonObject.getString(serverKey);

                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds UtilityProviderModel objects and not untyped maps.
                            final ArrayList<UtilityProviderModel> utilityProviderModels = gson.fromJson(receivedData, new TypeToken<ArrayList<UtilityProviderModel>>() {
                            }.getType());
                            if (utilityProvidersControllerListener != null) {
                                utilityProvidersControllerListener.onUtilityProvidersSuccess(utilityProviderModels);
                            }
                        } else {
                            if (utilityProvidersControllerListener != null) {
                                utilityProvidersControllerListener.onUtilityProvidersFailure(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (utilityProvidersControllerListener != null) {
                            utilityProvidersControllerListener.onUtilityProvidersFailure(e.getLocalizedMessage());
                        }
                    }
                } else {
                    if (utilityProvidersControllerListener != null) {
                        utilityProvidersControllerListener.onUtilityProvidersFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport-level errors such as no connection or a timeout, where
                // there is no response to parse.
                t.printStackTrace();
                if (utilityProvidersControllerListener != null) {
                    utilityProvidersControllerListener.onUtilityProvidersFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

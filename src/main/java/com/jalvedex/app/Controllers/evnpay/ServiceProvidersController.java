/*
 * Loads the provider list for a service code from the server and delivers it to one of two
 * listeners, chosen by the caller's from argument. When from is "dth" (any case), the response is
 * parsed into UtilityProviderModel entries and sent with reward points and refund income to the
 * DTH listener. Any other from value parses OperatorCodeModel entries plus a "states" list and
 * sends them with reward points to the general listener. The type argument is not sent to the
 * server; its lowercase form names the response key that holds the provider array. Both listeners
 * are single slots on a shared, lazily created instance and are read when the response arrives.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.OperatorCodeModel;
import com.jalvedex.app.models.evnPay.StateModel;
import com.jalvedex.app.models.evnPay.UtilityProviderModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProvidersController
{
    /**
     * General result: providers, states and reward points arrive together in one success call.
     */
    public interface ServiceProvidersControllerListener
    {
        void onServiceProvidersSuccess(List<OperatorCodeModel> operatorCodeModelList, List<StateModel> stateModelList, String rewardsPoints);
        void onServiceProvidersFailure(String message);
    }

    /**
     * DTH result: no states list, but a refund value in addition to reward points.
     */
    public interface DthProvidersControllerListener
    {
        void onDthProvidersSuccess(List<UtilityProviderModel> utilityProviderModelList, String rewardsPoints, String refund);
        void onDthProvidersFailure(String message);
    }

    /**
     * Shared instance holding both listener slots, so every caller of getInstance registers into
     * the same slots.
     */
    private static ServiceProvidersController serviceProvidersController;
    private ServiceProvidersControllerListener serviceProvidersControllerListener;
    private DthProvidersControllerListener dthProvidersControllerListener;

    public static ServiceProvidersController getInstance()
    {
        if (serviceProvidersController == null)
        {
            serviceProvidersController = new ServiceProvidersController();
        }
        return serviceProvidersController;
    }

    public void setDthProvidersControllerListener(DthProvidersControllerListener dthProvidersControllerListener)
    {
        this.dthProvidersControllerListener = dthProvidersControllerListener;
    }

    /**
     * Clears the DTH slot only if the given listener is still the current one, so releasing a
     * stale listener leaves a newer registration in place.
     */
    public void removeDthProvidersControllerListener(DthProvidersControllerListener dthProvidersControllerListener)
    {
        if (this.dthProvidersControllerListener == dthProvidersControllerListener) this.dthProvidersControllerListener = null;
    }

    public void setServiceProvidersControllerListener(ServiceProvidersControllerListener serviceProvidersControllerListener)
    {
        this.serviceProvidersControllerListener = serviceProvidersControllerListener;
    }

    /**
     * Uses the same identity check as the DTH slot, applied to the general listener.
     */
    public void removeServiceProvidersControllerListener(ServiceProvidersControllerListener serviceProvidersControllerListener)
    {
        if (this.serviceProvidersControllerListener == serviceProvidersControllerListener) this.serviceProvidersControllerListener = null;
    }

    /**
     * serviceCode is the only value sent in the request; type and from are captured by the
     * callback and only steer parsing and routing.
     */
    public void serviceProvidersApiCall(final String type, String serviceCode, final String from)
    {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        retrofit2.Call<ResponseBody> call = jsonPlaceHolder.getServiceProviders(serviceCode);
        call.enqueue(new retrofit2.Callback<ResponseBody>()
        {
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
            {
                if (response.body() != null)
                {
                    try
                    {
                        String strResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(strResponse);
                        // A missing error_code throws JSONException, which the catch below handles
                        // in the same way as malformed JSON.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid"))
                        {
                            if (from.equalsIgnoreCase("dth"))
                            {
                                // The provider array sits under a key named after the lowercased
                                // type. Example: type "DTH" reads key "dth", and if that key is
                                // absent getString throws and the failure path runs.
                                String operatorCode = jsonObject.getString(type.toLowerCase());
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<UtilityProviderModel>>() {}.getType();
                                List<UtilityProviderModel> utilityProviderModelList = gson.fromJson(operatorCode, listType);

                                // reward_points and refund_income are read only inside this
                                // listener check, so when no DTH listener is registered, their
                                // absence raises nothing.
                                if (dthProvidersControllerListener != null)
                                {
                                    dthProvidersControllerListener.onDthProvidersSuccess(utilityProviderModelList,
                                            jsonObject.getString("reward_points"), jsonObject.getString("refund_income"));
                                }
                                // Returning here keeps the DTH path from also running the operator
                                // and states parsing below.
                                return;
                            }

                            String operatorCode = jsonObject.getString(type.toLowerCase());
                            Gson gson = new Gson();

                            Type listType = new TypeToken<ArrayList<OperatorCodeModel>>() {}.getType();
                            List<OperatorCodeModel> operatorCodeModelList = gson.fromJson(operatorCode, listType);

                            // The general path needs a "states" key; without it getString throws,
                            // and the listener gets a failure instead of a partial result.
                            String state = jsonObject.getString("states");
                            Type stateListType = new TypeToken<ArrayList<StateModel>>() {}.getType();
                            List<StateModel> stateModelList = gson.fromJson(state, stateListType);
                            if (serviceProvidersControllerListener != null)
                            {
                                serviceProvidersControllerListener.onServiceProvidersSuccess(operatorCodeModelList, stateModelList,
                                        jsonObject.getString("reward_points"));
                            }
                        }
                        else
                        {
                            // Failures are routed by the same from check as successes, so each
                            // listener only hears about calls made for its own kind.
                            if (from.equalsIgnoreCase("dth"))
                            {
                                if (dthProvidersControllerListener != null)
                                {
                                    dthProvidersControllerListener.onDthProvidersFailure(Constants.NO_RESP_MSG);
                                }
                            }
                            else
                            {
                                if (serviceProvidersControllerListener != null)
                                {
                                    serviceProvidersControllerListener.onServiceProvidersFailure(jsonObject.getString("message"));
                                }
                            }
                        }
                    }
                    catch (JSONException | IOException e)
                    {
                        e.printStackTrace();
                        if (from.equalsIgnoreCase("dth"))
                        {
                            if (dthProvidersControllerListener != null)
                            {
                                dthProvidersControllerListener.onDthProvidersFailure(Constants.NO_RESP_MSG);
                            }
                        }
                        else
                        {
                            if (serviceProvidersControllerListener != null)
                            {
                                serviceProvidersControllerListener.onServiceProvidersFailure(e.getLocalizedMessage());
                            }
                        }
                    }
                }
                else
                {
                    // Retrofit leaves body null for unsuccessful HTTP responses, and both branches
                    // report Constants.NO_RESP_MSG here.
                    if (from.equalsIgnoreCase("dth"))
                    {
                        if (dthProvidersControllerListener != null)
                        {
                            dthProvidersControllerListener.onDthProvidersFailure(Constants.NO_RESP_MSG);
                        }
                    }
                    else
                    {
                        if (serviceProvidersControllerListener != null)
                        {
                            serviceProvidersControllerListener.onServiceProvidersFailure(Constants.NO_RESP_MSG);
                        }
                    }
                }
            }

            // Transport errors and cancellations, which produce no HTTP response, are routed by
            // from like the other outcomes and pass on the throwable's localized message.
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
            {
                t.printStackTrace();
                if (from.equalsIgnoreCase("dth"))
                {
                    if (dthProvidersControllerListener != null)
                    {
                        dthProvidersControllerListener.onDthProvidersFailure(t.getLocalizedMessage());
                    }
                }
                else
                {
                    if (serviceProvidersControllerListener != null)
                    {
                        serviceProvidersControllerListener.onServiceProvidersFailure(t.getLocalizedMessage());
                    }
                }
            }
        });
    }
}

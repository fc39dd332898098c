/*
 * Submits a recharge payment to the server by one of two routes, online or wallet, and reports the
 * result to one registered listener. Callers get the shared instance, register a listener, then
 * call rechargeApiCallThruOnline or rechargeApiCallThruWallet with the payment parameters. Both
 * calls parse the same JSON envelope and differ only in the endpoint used and in which success
 * callback receives the server's message. Every failure from either route arrives at
 * onRechargePaymentFailure.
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

public class RechargePaymentController
{
    /**
     * Success is split by route but failure is shared, so a failure callback cannot tell which
     * route produced it.
     */
    public interface RechargePaymentControllerListener
    {
        void onRechargePaymentThruOnlineSuccess(String message);
        void onRechargePaymentThruWalletSuccess(String message);
        void onRechargePaymentFailure(String message);
    }

    /**
     * Lazily created shared instance holding the single listener slot that both payment routes
     * read.
     */
    private static RechargePaymentController rechargePaymentController;
    private RechargePaymentControllerListener rechargePaymentControllerListener;

    public static RechargePaymentController getInstance()
    {
        if (rechargePaymentController == null)
        {
            rechargePaymentController = new RechargePaymentController();
        }
        return rechargePaymentController;
    }

    public void setRechargePaymentControllerListener(RechargePaymentControllerListener rechargePaymentControllerListener)
    {
        this.rechargePaymentControllerListener = rechargePaymentControllerListener;
    }

    /**
     * Clears the slot only when the given listener is the one currently set, so a caller releasing
     * an older listener cannot remove one registered after it.
     */
    public void removeRechargePaymentControllerListener(RechargePaymentControllerListener rechargePaymentControllerListener)
    {
        if (this.rechargePaymentControllerListener == rechargePaymentControllerListener) this.rechargePaymentControllerListener = null;
    }

    /**
     * The parameter map is passed to the endpoint as given, with no fields added or checked here.
     * The result comes back later through the listener, which is read at response time.
     */
    public void rechargeApiCallThruOnline(Map<String,String> paymentParams)
    {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        retrofit2.Call<ResponseBody> call = jsonPlaceHolder.rechargePaymentThruOnline(paymentParams);
        call.enqueue(new retrofit2.Callback<ResponseBody>()
        {
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
            {
                // Retrofit leaves body null for unsuccessful HTTP responses, so those are reported
                // with Constants.NO_RESP_MSG.
                if (response.body() != null)
                {
                    try
                    {
                        String strResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(strResponse);
                        // Only an error_code of "valid", in any case, is success. Either way the
                        // text passed on comes from the "message" key, and a missing key throws
                        // JSONException into the catch below.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid"))
                        {
                            if (rechargePaymentControllerListener != null)
                            {
                                rechargePaymentControllerListener.onRechargePaymentThruOnlineSuccess(jsonObject.getString("message"));
                            }
                        }
                        else
                        {
                            if (rechargePaymentControllerListener != null)
                            {
                                rechargePaymentControllerListener.onRechargePaymentFailure(jsonObject.getString("message"));
                            }
                        }
                    }
                    catch (JSONException | IOException e)
                    {
                        // Malformed JSON, a missing key or a failed body read all end here and are
                        // reported with the exception's localized message, which may be null.
                        e.printStackTrace();
                        if (rechargePaymentControllerListener != null)
                        {
                            rechargePaymentControllerListener.onRechargePaymentFailure(e.getLocalizedMessage());
                        }
                    }
                }
                else
                {
                    if (rechargePaymentControllerListener != null)
                    {
                        rechargePaymentControllerListener.onRechargePaymentFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            // Network errors and cancelled calls, where no HTTP response exists, reach the same
            // failure callback.
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
            {
                t.printStackTrace();
                if (rechargePaymentControllerListener != null)
                {
                    rechargePaymentControllerListener.onRechargePaymentFailure(t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Same flow as rechargeApiCallThruOnline but against the wallet endpoint; only a valid
     * response is reported differently, through onRechargePaymentThruWalletSuccess.
     */
    public void rechargeApiCallThruWallet(Map<String,String> paymentParams)
    {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        retrofit2.Call<ResponseBody> call = jsonPlaceHolder.rechargePaymentThruWallet(paymentParams);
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
                        // As in the online route, the success text is the server's "message"
                        // value, here passed to the wallet success callback.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid"))
                        {
                            if (rechargePaymentControllerListener != null)
                            {
                                rechargePaymentControllerListener.onRechargePaymentThruWalletSuccess(jsonObject.getString("message"));
                            }
                        }
                        else
                        {
                            if (rechargePaymentControllerListener != null)
                            {
                                rechargePaymentControllerListener.onRechargePaymentFailure(jsonObject.getString("message"));
                            }
                        }
                    }
                    catch (JSONException | IOException e)
                    {
                        e.printStackTrace();
                        if (rechargePaymentControllerListener != null)
                        {
                            rechargePaymentControllerListener.onRechargePaymentFailure(e.getLocalizedMessage());
                        }
                    }
                }
                else
                {
                    if (rechargePaymentControllerListener != null)
                    {
                        rechargePaymentControllerListener.onRechargePaymentFailure(Constants.NO_RESP_MSG);
                    }
                }
            }

            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
            {
                t.printStackTrace();
                if (rechargePaymentControllerListener != null)
                {
                    rechargePaymentControllerListener.onRechargePaymentFailure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Fetches a user's history reports from the server and hands the parsed list to the registered
 * listener that matches the requested type. A caller gets the shared instance, registers the
 * listener for the history kind it wants, then calls paymentHistoryApiCall with a user id and a
 * type. The asynchronous callback reads the JSON envelope, checks its error_code, and routes every
 * outcome by type: "vouchers" goes to the coupons listener, "payments" to the payments listener,
 * and any other value to the withdraw listener. Each of the three listener fields holds at most
 * one listener, and when the matching field is null that outcome is dropped.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.CouponSuccessModel;
import com.jalvedex.app.models.evnPay.PaymentsHistoryModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryController
{
    /**
     * Receives payment history results, whose success list has the same element type as the
     * withdraw history list.
     */
    public interface PaymentsHistoryControllerListener
    {
        void onPaymentHistorySuccess(List<PaymentsHistoryModel> paymentsHistoryModelList);
        void onPaymentHistoryFailure(String message);
    }

    /**
     * Receives results for any type other than "vouchers" or "payments", parsed into the same
     * PaymentsHistoryModel list used for payments.
     */
    public interface WithdrawHistoryControllerListener
    {
        void onWithdrawHistorySuccess(List<PaymentsHistoryModel> paymentsHistoryModelList);
        void onWithdrawHistoryFailure(String message);
    }

    /**
     * Receives results for the "vouchers" type, which are parsed into CouponSuccessModel rather
     * than PaymentsHistoryModel.
     */
    public interface CouponsHistoryControllerListener
    {
        void onCouponsHistorySuccess(List<CouponSuccessModel> couponSuccessModelList);
        void onCouponHistoryFailure(String message);
    }

    /**
     * Lazily created shared instance that holds the listener fields, so every caller of
     * getInstance registers into the same three slots.
     */
    private static PaymentHistoryController paymentHistoryController;
    /**
     * One slot per listener kind: setting a new listener replaces the previous one, and a null
     * value suppresses callbacks of that kind.
     */
    private PaymentsHistoryControllerListener paymentsHistoryControllerListener;
    private WithdrawHistoryControllerListener withdrawHistoryControllerListener;
    private CouponsHistoryControllerListener couponsHistoryControllerListener;

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static PaymentHistoryController getInstance()
    {
        if (paymentHistoryController == null)
        {
            paymentHistoryController = new PaymentHistoryController();
        }
        return paymentHistoryController;
    }

    public void setPaymentsHistoryControllerListener(PaymentsHistoryControllerListener paymentsHistoryControllerListener)
    {
        this.paymentsHistoryControllerListener = paymentsHistoryControllerListener;
    }

    public void setWithdrawHistoryControllerListener(WithdrawHistoryControllerListener withdrawHistoryControllerListener)
    {
        this.withdrawHistoryControllerListener = withdrawHistoryControllerListener;
    }

    public void setCouponsHistoryControllerListener(CouponsHistoryControllerListener couponsHistoryControllerListener)
    {
        this.couponsHistoryControllerListener = couponsHistoryControllerListener;
    }

    /**
     * Nothing is returned; the result arrives later through a listener. The listener is read when
     * the response arrives, not when the call is made, so a listener set or replaced in between is
     * the one that receives it.
     */
    public void paymentHistoryApiCall(final String userId, final String type)
    {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Map<String,String> fields = new HashMap<>();

        // The server uses type to pick the report, and the same value is reused below,
        // case-insensitively, to choose the parser and the listener.
        fields.put("type",type);
        fields.put("user_id",userId);

        retrofit2.Call<ResponseBody> call = jsonPlaceHolder.billPaymentHistory(fields);
        // enqueue runs the request asynchronously, and Retrofit invokes exactly one of onResponse
        // or onFailure for it.
        call.enqueue(new retrofit2.Callback<ResponseBody>()
        {
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response)
            {
                // Retrofit leaves body null for unsuccessful HTTP responses, so those are reported
                // with Constants.NO_RESP_MSG instead of being parsed.
                if (response.body() != null)
                {
                    try
                    {
                        // The body stream can be read only once, so its bytes are turned into a
                        // string here and reused for all JSON parsing.
                        String strResponse = new String(response.body().bytes());

                        JSONObject jsonObject = new JSONObject(strResponse);
                        // Only an error_code equal to "valid", in any case, counts as success. A
                        // missing error_code throws JSONException, which the catch below turns
                        // into a failure callback.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid"))
                        {
                            // The "reports" value is taken as JSON text and handed to Gson, which
                            // does the typed list parsing.
                            String statusList = jsonObject.getString("reports");
                            Gson gson = new Gson();

                            // Example: type "Vouchers" matches here and yields a
                            // CouponSuccessModel list, while "payments" or "withdraw" fall through
                            // to the else branch.
                            if (type.equalsIgnoreCase("vouchers"))
                            {
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so Gson builds CouponSuccessModel objects rather
                                // than untyped maps.
                                Type couponsListType = new TypeToken<ArrayList<CouponSuccessModel>>(){}.getType();
                                ArrayList<CouponSuccessModel> couponsSuccessReportsList = gson.fromJson(statusList,couponsListType);

                                if (couponsHistoryControllerListener != null)
                                {
                                    couponsHistoryControllerListener.onCouponsHistorySuccess(couponsSuccessReportsList);
                                }
                            }
                            else
                            {
                                Type listType = new TypeToken<ArrayList<PaymentsHistoryModel>>() {}.getType();
                                ArrayList<PaymentsHistoryModel> paymentsHistoryModels = gson.fromJson(statusList, listType);

                                // Payments and withdrawals share one model and differ only in the
                                // listener. Example: type "withdraw" is parsed the same way but
                                // reaches onWithdrawHistorySuccess.
                                if (type.equalsIgnoreCase("payments"))
                                {
                                    if (paymentsHistoryControllerListener != null)
                                    {
                                        paymentsHistoryControllerListener.onPaymentHistorySuccess(paymentsHistoryModels);
                                    }
                                }
                                else
                                {
                                    if (withdrawHistoryControllerListener != null)
                                    {
                                        withdrawHistoryControllerListener.onWithdrawHistorySuccess(paymentsHistoryModels);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // For any other error_code, the server's "message" is passed on. If
                            // that key is missing, getString throws and the catch reports the
                            // exception's message instead.
                            if (type.equalsIgnoreCase("vouchers"))
                            {
                                if (couponsHistoryControllerListener != null)
                                {
                                    couponsHistoryControllerListener.onCouponHistoryFailure(jsonObject.getString("message"));
                                }
                            }
                            else if (type.equalsIgnoreCase("payments"))
                            {
                                if (paymentsHistoryControllerListener != null)
                                {
                                    paymentsHistoryControllerListener.onPaymentHistoryFailure(jsonObject.getString("message"));
                                }
                            }
                            else
                            {
                                if (withdrawHistoryControllerListener != null)
                                {
                                    withdrawHistoryControllerListener.onWithdrawHistoryFailure(jsonObject.getString("message"));
                                }
                            }
                        }
                    }
                    catch (JSONException | IOException e)
                    {
                        // Covers malformed JSON, missing keys and a failed body read; the listener
                        // receives the exception's localized message, which may be null.
                        e.printStackTrace();
                        if (type.equalsIgnoreCase("vouchers"))
                        {
                            if (couponsHistoryControllerListener != null)
                            {
                                couponsHistoryControllerListener.onCouponHistoryFailure(e.getLocalizedMessage());
                            }
                        }
                        else if (type.equalsIgnoreCase("payments"))
                        {
                            if (paymentsHistoryControllerListener != null)
                            {
                                paymentsHistoryControllerListener.onPaymentHistoryFailure(e.getLocalizedMessage());
                            }
                        }
                        else
                        {
                            if (withdrawHistoryControllerListener != null)
                            {
                                withdrawHistoryControllerListener.onWithdrawHistoryFailure(e.getLocalizedMessage());
                            }
                        }
                    }
                }
                else
                {
                    if (type.equalsIgnoreCase("vouchers"))
                    {
                        if (couponsHistoryControllerListener != null)
                        {
                            couponsHistoryControllerListener.onCouponHistoryFailure(Constants.NO_RESP_MSG);
                        }
                    }
                    else if (type.equalsIgnoreCase("payments"))
                    {
                        if (paymentsHistoryControllerListener != null)
                        {
                            paymentsHistoryControllerListener.onPaymentHistoryFailure(Constants.NO_RESP_MSG);
                        }
                    }
                    else
                    {
                        if (withdrawHistoryControllerListener != null)
                        {
                            withdrawHistoryControllerListener.onWithdrawHistoryFailure(Constants.NO_RESP_MSG);
                        }
                    }
                }
            }

            // Called when no HTTP response was obtained, such as on a network error or a cancelled
            // call; the throwable's message is routed by type with the same rules as above.
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
            {
                t.printStackTrace();
                if (type.equalsIgnoreCase("vouchers"))
                {
                    if (couponsHistoryControllerListener != null)
                    {
                        couponsHistoryControllerListener.onCouponHistoryFailure(t.getLocalizedMessage());
                    }
                }
                else if (type.equalsIgnoreCase("payments"))
                {
                    if (paymentsHistoryControllerListener != null)
                    {
                        paymentsHistoryControllerListener.onPaymentHistoryFailure(t.getLocalizedMessage());
                    }
                }
                else
                {
                    if (withdrawHistoryControllerListener != null)
                    {
                        withdrawHistoryControllerListener.onWithdrawHistoryFailure(t.getLocalizedMessage());
                    }
                }
            }
        });
    }
}

/*
 * Runs two independent server queries, the earnings wallet balance and the earnings transfer
 * balance, and each reports to its own listener. Callers take the shared instance from
 * getEarningWalletBalance_Instance. They register earningWalletListener for
 * EarningsWalletBalanceAPi and OnEarningsTransferBalanceListener for getEarningTransferBalance,
 * then start the query they need. Both callbacks parse the body as JSON and pass the whole object
 * on a "valid" error_code. Every failure on either path, whether a rejection, a bad body, a
 * missing body or a transport error, gives "Please try again".
 */
package com.jalvedex.app.Controllers.earnings;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningWalletBalance_Controller {
    private final String EarningWalletBalanceTAG = EarningWalletBalance_Controller.class.getSimpleName();
    /**
     * Created lazily and shared, so both listener slots below are shared by every caller.
     */
    private static EarningWalletBalance_Controller earningWalletBalance_controller;
    /**
     * Receives only EarningsWalletBalanceAPi results and is read when the reply arrives. Setting
     * it never affects transfer balance replies.
     */
    private earningWalletListener earningWalletListener;
    /**
     * Receives only getEarningTransferBalance results. While it is unset, those replies are
     * dropped after parsing.
     */
    private OnEarningsTransferBalanceListener onEarningsTransferBalanceListener;

    EarningWalletBalance_Controller() {
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static EarningWalletBalance_Controller getEarningWalletBalance_Instance() {
        if (earningWalletBalance_controller == null) {
            earningWalletBalance_controller = new EarningWalletBalance_Controller();
        }
        return earningWalletBalance_controller;
    }

    public void setEarningWalletListener(com.jalvedex.app.Controllers.earnings.EarningWalletBalance_Controller.earningWalletListener earningWalletListener) {
        this.earningWalletListener = earningWalletListener;
    }

    /**
     * Queues the balance query with data unchanged and returns at once. The result comes back
     * through earningWalletListener.
     */
    public void EarningsWalletBalanceAPi(String data) {

        Call<ResponseBody> earnings_wallet_balance = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).earnings_wallet_balance(data);

        earnings_wallet_balance.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-success HTTP statuses, so those replies end
                // in the failure callback.
                if (response.body() != null) {
                    try {
                        // Reads the whole body and decodes it with the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Success needs error_code "valid", compared without case. A missing key
                        // gives the failure callback.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (earningWalletListener != null) {
                                earningWalletListener.onEarningWalletSuccessListener(jsonObject);
                            }
                        } else {
                            if (earningWalletListener != null) {
                                // The server's message is not read, so the listener cannot tell a
                                // rejection from a parse failure.
                                earningWalletListener.onEarningWalletFailureListener("Please try again");
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (earningWalletListener != null) {
                            earningWalletListener.onEarningWalletFailureListener("Please try again");
                        }
                    }
                } else {
                    if (earningWalletListener != null) {
                        earningWalletListener.onEarningWalletFailureListener("Please try again");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are printed and reported to the listener.
                t.printStackTrace();
                if (earningWalletListener != null) {
                    earningWalletListener.onEarningWalletFailureListener("Please try again");
                }
            }
        });

    }

    public void setOnEarningsTransferBalanceListener(OnEarningsTransferBalanceListener onEarningsTransferBalanceListener) {
        this.onEarningsTransferBalanceListener = onEarningsTransferBalanceListener;
    }

    /**
     * Despite the get prefix, this returns nothing. It queues the transfer balance query with data
     * unchanged, and the result arrives through onEarningsTransferBalanceListener.
     */
    public void getEarningTransferBalance(String data) {

        Call<ResponseBody> earnings_transfer_balance = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).earnings_transfer_balance(data);

        earnings_transfer_balance.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // As in the balance query, a null body from a non-success status is reported as a
                // failure.
                if (response.body() != null) {
                    try {
                        // Uses the same whole-body read with the default charset as the balance
                        // query.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // The same "valid" test applies. A reply without error_code gets the
                        // failure callback.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (onEarningsTransferBalanceListener != null) {
                                onEarningsTransferBalanceListener.onEarningTransferBalanceSuccessResponse(jsonObject);
                            }
                        } else {
                            if (onEarningsTransferBalanceListener != null) {
                                onEarningsTransferBalanceListener.onEarningTransferBalanceFailureResponse("Please try again");
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (onEarningsTransferBalanceListener != null) {
                            onEarningsTransferBalanceListener.onEarningTransferBalanceFailureResponse("Please try again");
                        }
                    }
                } else {
                    if (onEarningsTransferBalanceListener != null) {
                        onEarningsTransferBalanceListener.onEarningTransferBalanceFailureResponse("Please try again");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures also reach onEarningsTransferBalanceListener.
                t.printStackTrace();
                if (onEarningsTransferBalanceListener != null) {
                    onEarningsTransferBalanceListener.onEarningTransferBalanceFailureResponse("Please try again");
                }
            }
        });
    }

    /**
     * Success gets the parsed transfer balance reply. Failure always gets "Please try again".
     */
    public interface OnEarningsTransferBalanceListener {
        void onEarningTransferBalanceSuccessResponse(JSONObject jsonObject);

        void onEarningTransferBalanceFailureResponse(String error);
    }

    /**
     * Callback pair for EarningsWalletBalanceAPi. The failure text is always "Please try again".
     */
    public interface earningWalletListener {
        void onEarningWalletSuccessListener(JSONObject jsonObject);

        void onEarningWalletFailureListener(String error);
    }
}

/*
 * Asks the server to transfer an amount and passes the result to one registered listener. Callers
 * get the shared instance from getTransferAmount_Instance, set a transferAmountListener, then call
 * TransferAmountApi with the transfer fields. The queued call's callback parses the body as JSON.
 * An error_code of "valid" sends the whole object to the success method, and anything else reaches
 * the failure method as a text. The listener is read when the reply arrives, not when the call
 * starts.
 */
package com.jalvedex.app.Controllers.bank_wallet;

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

public class TransferAmount_Controller {
    private final String TransferAmountTAG = TransferAmount_Controller.class.getSimpleName();

    private static TransferAmount_Controller transferAmount_controller;
    /**
     * One slot shared by all callers of the single instance. Setting it again replaces the
     * receiver of pending replies.
     */
    private TransferAmount_Controller.transferAmountListener transferAmountListener;

    private TransferAmount_Controller() {
    }

    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static TransferAmount_Controller getTransferAmount_Instance() {
        if (transferAmount_controller == null) {
            transferAmount_controller = new TransferAmount_Controller();
        }
        return transferAmount_controller;
    }

    public void setTransferAmountListener(TransferAmount_Controller.transferAmountListener transferAmountListener) {
        this.transferAmountListener = transferAmountListener;
    }

    /**
     * Does not block. filters is passed to transfer_amount as given, and the outcome arrives later
     * through the listener.
     */
    public void TransferAmountApi(Map<String, String> filters) {

        Call<ResponseBody> transfer_amount = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).transfer_amount(filters);

        transfer_amount.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, which Retrofit gives for non-success HTTP statuses, is treated like
                // no reply at all.
                if (response.body() != null) {
                    try {
                        // Loads the full body and decodes it with the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);

                        // Only "valid", in any letter case, is success. A reply lacking error_code
                        // throws into the catch below.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (transferAmountListener != null) {
                                transferAmountListener.onTransferAmountSuccessResponse(jsonObject);
                            }
                        } else {
                            if (transferAmountListener != null) {
                                // Forwards the server's own message. If the key is missing, this
                                // throws and the failure callback gets the fallback message.
                                transferAmountListener.onTransferAmountFailureResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // Unreadable or non-JSON bodies get the same text as a missing reply, so
                        // the listener cannot tell the two cases apart.
                        e.printStackTrace();
                        if (transferAmountListener != null) {
                            transferAmountListener.onTransferAmountFailureResponse("No Response From Server");
                        }
                    }
                } else {
                    if (transferAmountListener != null) {
                        transferAmountListener.onTransferAmountFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion errors are printed and reported to the listener.
                t.printStackTrace();
                if (transferAmountListener != null) {
                    transferAmountListener.onTransferAmountFailureResponse("No Response From Server");
                }
            }
        });

    }

    /**
     * Success receives the parsed reply. Failure receives either the server's "message" or "No
     * Response From Server".
     */
    public interface transferAmountListener {
        void onTransferAmountSuccessResponse(JSONObject response);

        void onTransferAmountFailureResponse(String response);
    }

}

/*
 * Asks the server to delete a user's bank details by user id and reports the result to one
 * listener on a shared instance. removeBankApi enqueues the request, and the callback reads the
 * body as JSON. When "error_code" equals "valid", ignoring case, the whole object goes to
 * onRemoveBankSuccessResponse. Otherwise the failure callback receives the server's "message". An
 * unreadable reply, a null body and a network failure all yield the same "Please try again" text,
 * so the listener cannot tell them apart.
 */
package com.jalvedex.app.Controllers.bank_wallet;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteBankAccount_Controller {
    private removeBankListener removeBankListener;
    /**
     * Created on the first deleteBankAccount_Instance call and shared afterwards, so the most
     * recently set listener receives every reply.
     */
    private static DeleteBankAccount_Controller deleteBankAccount_controller;
    private final String DeleteBankTAG = DeleteBankAccount_Controller.class.getSimpleName();

    private DeleteBankAccount_Controller() {
    }

    /**
     * Builds the instance once and then keeps returning that same object.
     */
    public static DeleteBankAccount_Controller deleteBankAccount_Instance() {
        if (deleteBankAccount_controller == null) {
            deleteBankAccount_controller = new DeleteBankAccount_Controller();
        }
        return deleteBankAccount_controller;
    }

    public void setRemoveBankListener(DeleteBankAccount_Controller.removeBankListener removeBankListener) {
        this.removeBankListener = removeBankListener;
    }

    public interface removeBankListener {
        void onRemoveBankSuccessResponse(JSONObject successResponse);

        void onRemoveBankFailureResponse(String errorResponse);
    }

    /**
     * Sends userId to JsonPlaceHolder.delete_bank_details and returns before any result; the
     * listener is called later from the callback.
     */
    public void removeBankApi(String userId) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .delete_bank_details(userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as Retrofit gives for non-2xx replies, gets the fixed retry
                        // text below.
                        if (response.body() != null) {
                            try {
                                String responseString = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(responseString);
                                // For example, {"error_code":"valid"} counts as a success, while
                                // {"error_code":"failed","message":"x"} sends "x" to the failure
                                // callback.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (removeBankListener != null) {
                                        removeBankListener.onRemoveBankSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (removeBankListener != null) {
                                        removeBankListener.onRemoveBankFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Bad JSON or a missing "error_code" or "message" key ends here,
                                // and yields the fixed retry text.
                                e.printStackTrace();
                                if (removeBankListener != null) {
                                    removeBankListener.onRemoveBankFailureResponse("Please try again");
                                }
                            }
                        } else {
                            if (removeBankListener != null) {
                                removeBankListener.onRemoveBankFailureResponse("Please try again");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are printed, and the listener receives the fixed retry text.
                        t.printStackTrace();
                        if (removeBankListener != null) {
                            removeBankListener.onRemoveBankFailureResponse("Please try again");
                        }

                    }
                });
    }
}

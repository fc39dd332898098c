/*
 * Submits a user's bank details to the server and reports the outcome to one listener held by a
 * shared instance. AddBankDetailsApi enqueues the request built from the map. The callback parses
 * the reply as JSON and treats an "error_code" of "valid", in any case, as success. Every failure
 * branch passes on a message taken from its source rather than a fixed text: the server's
 * "message", the exception, the HTTP response or the throwable. So the failure string's wording
 * depends on which step went wrong.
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

public class AddBankDetails_Controller {
    private AddBankDetailsListener addBankDetailsListener;
    /**
     * Created on the first getAddBankDetails_Instance call and reused afterwards, so the listener
     * set last receives every reply.
     */
    private static AddBankDetails_Controller addBankDetails_controller;
    private final String AddBankDetailsTag = AddBankDetails_Controller.class.getSimpleName();

    private AddBankDetails_Controller() {
    }

    /**
     * Builds the instance once and then returns that same object on every call.
     */
    public static AddBankDetails_Controller getAddBankDetails_Instance() {
        if (addBankDetails_controller == null) {
            addBankDetails_controller = new AddBankDetails_Controller();
        }
        return addBankDetails_controller;
    }

    public void setAddBankDetailsListener(AddBankDetailsListener addBankDetailsListener) {
        this.addBankDetailsListener = addBankDetailsListener;
    }

    public interface AddBankDetailsListener {
        void onBankAddedFailureResponse(String errorResponse);

        void onBankAddedSuccessResponse(JSONObject successObject);
    }

    /**
     * The map's keys and values go to JsonPlaceHolder.add_bank_details; the method returns before
     * the reply, which reaches the listener asynchronously.
     */
    public void AddBankDetailsApi(Map<String, String> map) {
        RetrofitInstance.getApiInstance()
                .create(JsonPlaceHolder.class)
                .add_bank_details(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as on a non-2xx reply, is reported to the listener as a
                        // failure.
                        if (response.body() != null) {
                            try {
                                String response_string = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(response_string);
                                // For example, "error_code":"VALID" sends the whole object to
                                // onBankAddedSuccessResponse, while any other value forwards the
                                // server's "message" text.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (addBankDetailsListener != null) {
                                        addBankDetailsListener.onBankAddedSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (addBankDetailsListener != null) {
                                        addBankDetailsListener.onBankAddedFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Parse failures or missing keys are printed and reported to the
                                // listener as a failure.
                                e.printStackTrace();
                                if (addBankDetailsListener != null) {
                                    // The exception's own message is forwarded, so the listener
                                    // sees parser or I/O text rather than a fixed string.
                                    addBankDetailsListener.onBankAddedFailureResponse(e.getMessage());
                                }
                            }
                        } else {
                            if (addBankDetailsListener != null) {
                                // response.message() is the reason phrase from the HTTP status
                                // line, not anything from the body.
                                addBankDetailsListener.onBankAddedFailureResponse(response.message());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are printed and reported to the listener as a
                        // failure.
                        t.printStackTrace();
                        if (addBankDetailsListener != null) {
                            // The throwable's message is passed unchanged, so the listener may
                            // receive null.
                            addBankDetailsListener.onBankAddedFailureResponse(t.getMessage());
                        }
                    }
                });
    }
}

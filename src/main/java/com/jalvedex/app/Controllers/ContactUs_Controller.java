/*
 * Submits a complaint form to the server and reports the outcome to one listener. Callers get the
 * lazily created singleton, set a listener and call getContactUsaApi with the form fields as a
 * string map. If error_code equals "valid" in any case, the whole JSON object goes to the success
 * callback; any other code passes the server's message to the failure callback. A missing body, a
 * read or parse error and a network failure all report the fixed text "Try after some time", so
 * the message alone does not tell these three cases apart.
 */
package com.jalvedex.app.Controllers;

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

public class ContactUs_Controller {
    private final String contactUsTAG = ContactUs_Controller.class.getSimpleName();

    private static ContactUs_Controller contactUs_controller;

    private ContactUsListener contactUsListener;

    private ContactUs_Controller() {
    }

    /**
     * Creates the instance on first use and returns the same one afterwards, so all callers share
     * one listener.
     */
    public static ContactUs_Controller getContactUs_Instance() {

        if (contactUs_controller == null)
            contactUs_controller = new ContactUs_Controller();

        return contactUs_controller;

    }


    /**
     * A new listener replaces the old one, and replies to earlier requests reach the new listener.
     */
    public void setContactUsListener(ContactUsListener listener) {
        this.contactUsListener = listener;
    }

    public void getContactUsaApi(Map<String, String> params) {

        JsonPlaceHolder apiHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        // params is sent unmodified to add_complaint. The keys it needs are set by that endpoint
        // and are not checked here.
        Call<ResponseBody> call = apiHolder.add_complaint(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String json_text = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(json_text);
                        String error_code = jsonObject.getString("error_code");
                        if (error_code.equalsIgnoreCase("valid")) {
                            if (contactUsListener != null) {
                                contactUsListener.onContactSuccessResponse(jsonObject);
                            }
                        } else {
                            if (contactUsListener != null) {
                                contactUsListener.onContactFailureResponse(jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        // A JSON or read error is printed and reported as "Try after some time".
                        e.printStackTrace();
                        if (contactUsListener != null) {
                            contactUsListener.onContactFailureResponse("Try after some time");
                        }
                    }
                } else {
                    // A null body, such as the one Retrofit gives for an error HTTP status, gets
                    // the same fixed message as a parse error.
                    if (contactUsListener != null) {
                        contactUsListener.onContactFailureResponse("Try after some time");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are printed and reported as "Try after some time".
                t.printStackTrace();
                if (contactUsListener != null) {
                    contactUsListener.onContactFailureResponse("Try after some time");
                }
            }
        });
    }


    public interface ContactUsListener {
        void onContactSuccessResponse(JSONObject jsonObject);

        void onContactFailureResponse(String message);
    }

}

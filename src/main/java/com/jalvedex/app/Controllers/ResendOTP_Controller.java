/*
 * Asks the API to resend an OTP for the given email and reports the result to one registered
 * listener. Callers get the shared instance, set a listener, then call ResendOtpApi, and the
 * outcome arrives asynchronously. A "valid" error_code (case ignored) delivers the full JSON
 * object, and any other error_code delivers the server's "message". A missing body, a read or
 * parse error and a network failure all deliver the fixed text "No Response From Server".
 */
package com.jalvedex.app.Controllers;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendOTP_Controller {
    private final String ResendOtpTag = ResendOTP_Controller.class.getSimpleName();
    private static ResendOTP_Controller resendOTPController;
    /**
     * One listener at a time. A new set call replaces it, and while it is null results are
     * discarded.
     */
    private resendOtpListener resendOtpListener;

    private ResendOTP_Controller() {
    }

    public static ResendOTP_Controller getResendOTPInstance() {
        // Lazily creates the single shared instance behind the private constructor.
        if (resendOTPController == null) resendOTPController = new ResendOTP_Controller();

        return resendOTPController;
    }

    public void setResendOtpListener(ResendOTP_Controller.resendOtpListener resendOtpListener) {
        this.resendOtpListener = resendOtpListener;
    }

    public void ResendOtpApi(String email) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);

        // email is sent unchanged to resend_otp.
        Call<ResponseBody> call = jsonPlaceHolder.resend_otp(email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String jsonResponse = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (resendOtpListener != null)
                                resendOtpListener.onResendOtpSuccessResponse(jsonObject);
                        } else {
                            if (resendOtpListener != null)
                                resendOtpListener.onResendOtpFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException ignored) {
                        // A missing key or unreadable body is logged and reported to the listener.
                        ignored.printStackTrace();
                        if (resendOtpListener != null)
                            resendOtpListener.onResendOtpFailureResponse("No Response From Server");
                    }
                } else {
                    // A null body, as for non-2xx responses, is treated the same as no response.
                    if (resendOtpListener != null)
                        resendOtpListener.onResendOtpFailureResponse("No Response From Server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are logged and reported to the listener.
                t.printStackTrace();
                if (resendOtpListener != null)
                    resendOtpListener.onResendOtpFailureResponse("No Response From Server");
            }
        });
    }

    public interface resendOtpListener {
        void onResendOtpSuccessResponse(JSONObject jsonObject);

        void onResendOtpFailureResponse(String string);
    }
}

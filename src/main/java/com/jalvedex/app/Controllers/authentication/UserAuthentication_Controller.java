/*
 * Runs the login and registration requests and routes each reply to its own listener on a shared
 * instance. verifyUser posts its map to the authentication endpoint and reports to
 * authenticationListener. userRegistrationApi posts to the registration endpoint and reports to
 * the userRegistration listener. Both count a reply as a success only when "error_code" equals
 * "valid", ignoring case. The static context set by getAuthentication_Instance supplies the
 * server_Response string for every login fallback, while registration failures use a fixed literal
 * text instead.
 */
package com.jalvedex.app.Controllers.authentication;

import android.content.Context;
import android.util.Log;

import com.jalvedex.app.R;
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

public class UserAuthentication_Controller {
    /**
     * Receives outcomes of verifyUser only.
     */
    private authenticationListener authenticationListener;
    /**
     * Receives outcomes of userRegistrationApi only; both listeners can be set at once without
     * affecting each other.
     */
    private userRegistration userRegistration;
    private static UserAuthentication_Controller authentication_controller;
    private final String AuthenticationTAG = UserAuthentication_Controller.class.getSimpleName();
    /**
     * Application Context from the latest getAuthentication_Instance call, read in verifyUser's
     * callbacks to load the server_Response string.
     */
    static Context context;

    UserAuthentication_Controller() {
    }

    /**
     * Returns the one shared instance; each call replaces the stored context with the caller's
     * application context.
     */
    public static UserAuthentication_Controller getAuthentication_Instance(Context context) {
        if (authentication_controller == null) {
            authentication_controller = new UserAuthentication_Controller();
        }
        UserAuthentication_Controller.context = context.getApplicationContext();
        return authentication_controller;
    }

    /**
     * Replaces any earlier login listener; passing null makes verifyUser results silent.
     */
    public void setAuthenticationListener(UserAuthentication_Controller.authenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }

    /**
     * Replaces any earlier registration listener; passing null makes userRegistrationApi results
     * silent.
     */
    public void setUserRegistration(UserAuthentication_Controller.userRegistration userRegistration) {
        this.userRegistration = userRegistration;
    }

    public interface authenticationListener {
        void onSuccessResponse(JSONObject successResponse);

        void onFailureResponse(String errorResponse);
    }

    public interface userRegistration {
        void onUserRegistrationSuccessResponse(JSONObject successResponse);

        void onUserRegistrationFailureResponse(String errorResponse);
    }

    /**
     * Sends the map to JsonPlaceHolder.userAuthentication and returns at once; the reply reaches
     * authenticationListener later on the callback.
     */
    public void verifyUser(Map<String, String> map) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .userAuthentication(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as Retrofit gives for non-2xx replies, gets the same
                        // server_Response fallback as a parse failure.
                        if (response.body() != null) {
                            try {
                                String responseString = new String(response.body().bytes());
                                // Logs the raw reply, prefixed with "response", before parsing.
                                Log.d(AuthenticationTAG, "response" + responseString);
                                JSONObject jsonObject = new JSONObject(responseString);
                                // For example, {"error_code":"VALID"} sends the whole object to
                                // onSuccessResponse, while {"error_code":"invalid","message":"m"}
                                // sends "m" to onFailureResponse.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (authenticationListener != null) {
                                        authenticationListener.onSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (authenticationListener != null) {
                                        authenticationListener.onFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Malformed JSON or a missing "error_code" or "message" key ends
                                // here and is reported as a failure with the server_Response string.
                                e.printStackTrace();
                                if (authenticationListener != null) {
                                    authenticationListener.onFailureResponse(context.getString(R.string.server_Response));
                                }
                            }
                        } else {
                            if (authenticationListener != null) {
                                authenticationListener.onFailureResponse(context.getString(R.string.server_Response));
                            }
                        }
                    }
                    // On a network error the login listener gets the server_Response string.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (authenticationListener != null) {
                            authenticationListener.onFailureResponse(context.getString(R.string.server_Response));
                        }
                    }
                });
    }

    /**
     * Follows the same flow as verifyUser, but against JsonPlaceHolder.userRegister, reporting to
     * the registration listener and without logging the reply.
     */
    public void userRegistrationApi(Map<String, String> map) {
        RetrofitInstance
                .getApiInstance()
                .create(JsonPlaceHolder.class)
                .userRegister(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                String responseString = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(responseString);
                                // The success test matches verifyUser: "error_code" must equal
                                // "valid", ignoring case.
                                if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                                    if (userRegistration != null) {
                                        userRegistration.onUserRegistrationSuccessResponse(jsonObject);
                                    }
                                } else {
                                    if (userRegistration != null) {
                                        userRegistration.onUserRegistrationFailureResponse(jsonObject.getString("message"));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Bad JSON or a missing "error_code" or "message" key ends here;
                                // the listener gets the same fixed text as for an empty body or a
                                // network failure, so it cannot tell these cases apart.
                                e.printStackTrace();
                                if (userRegistration != null) {
                                    userRegistration.onUserRegistrationFailureResponse("Please try to register after some");
                                }
                            }
                        } else {
                            // A null body, such as a non-2xx reply, gets the same fixed
                            // registration text.
                            if (userRegistration != null) {
                                userRegistration.onUserRegistrationFailureResponse("Please try to register after some");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Printed and reported to the registration listener with the fixed message.
                        t.printStackTrace();
                        if (userRegistration != null) {
                            userRegistration.onUserRegistrationFailureResponse("Please try to register after some");
                        }
                    }
                });
    }
}

/*
 * Requests the languages endpoint on the news Retrofit instance and passes the first entry of the
 * reply's response array to one registered listener. Callers get the shared instance from
 * languages_Instance, which also stores the application context, set a languageListener, then call
 * getLanguageList; Retrofit runs the request asynchronously. The reply must look like
 * {"response":[{"status":...}]}. A first entry whose status is "valid" in any case is the success
 * result; every other outcome reports a text message to the failure method.
 */
package com.jalvedex.app.Controllers.news;

import android.content.Context;
import android.util.Log;

import com.jalvedex.app.R;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * No constructor is declared, so the public default one lets other code build separate instances
 * that share the static context but not the listener.
 */
public class Languages_Controller {

    static Context context;
    private languageListener languageListener;
    private static Languages_Controller languages_controller;
    private final String LanguageTAG = Languages_Controller.class.getSimpleName();

    public static Languages_Controller languages_Instance(Context context){
        Languages_Controller.context = context.getApplicationContext();
        if (languages_controller == null){
            languages_controller = new Languages_Controller();
        }
        return languages_controller;
    }

    public void setLanguageListener(Languages_Controller.languageListener languageListener) {
        this.languageListener = languageListener;
    }
    //languages Interface
    public interface languageListener{
        void onLanguageSuccessResponse(JSONObject jsonObject);
        void onLanguageFailureResponse(String message);
    }


    public void getLanguageList(){

        // Built from getNewsInstance, not getApiInstance, so the request goes to whatever base
        // that instance is configured with.
        final JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getNewsInstance().create(JsonPlaceHolder.class);

        Call<ResponseBody> media = jsonPlaceHolder.languages();
        media.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body()!=null){
                    try {
                        // The body is kept as a string because its bytes can be read only once and
                        // are needed for both parsing and the log line.
                        String body = new String(response.body().bytes());
                        JSONObject jsonResponse = new JSONObject(body);
                        Log.d(LanguageTAG, "onResponse: "+body);
                        // Only the first element of the response array is checked and passed on.
                        // An empty array throws JSONException, which is reported as a failure.
                        JSONObject jsonObject = jsonResponse.getJSONArray("response").getJSONObject(0);
                        // Example: status "Valid" or "VALID" succeeds; "Invalid" reports the fixed
                        // text "No News Found" whatever the entry holds.
                        if (jsonObject.getString("status").equalsIgnoreCase("Valid")){

                            if (languageListener != null){
                                languageListener.onLanguageSuccessResponse(jsonObject);
                            }
                        }else {
                            if (languageListener != null){
                                languageListener.onLanguageFailureResponse("No News Found");
                            }
                        }

                    }catch (JSONException | IOException e){
                        e.printStackTrace();
                        if (languageListener != null){
                            languageListener.onLanguageFailureResponse(context.getString(R.string.server_Response));
                        }
                    }
                }else {

                    if (languageListener != null){
                        languageListener.onLanguageFailureResponse(context.getString(R.string.server_Response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Unlike the response path, no stack trace is printed here; getLocalizedMessage
                // can be null.
                if (languageListener != null){
                    languageListener.onLanguageFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }
}

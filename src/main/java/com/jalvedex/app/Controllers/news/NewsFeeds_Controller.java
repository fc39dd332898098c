/*
 * Requests news from the getNews endpoint on the news Retrofit instance, passing the caller's map
 * as request fields. It hands the first entry of the reply's response array to one registered
 * listener. Callers take the shared instance from newsFeeds_Instance, set a newsFeedsListener,
 * then call getNewsFeeds; the result arrives later through Retrofit's asynchronous callback.
 * Failure messages are fixed literals or the network exception's text, so no string resource is
 * loaded.
 */
package com.jalvedex.app.Controllers.news;

import android.content.Context;
import android.util.Log;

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

public class NewsFeeds_Controller {

    /**
     * Public and static, so other code can read or replace the single instance directly.
     */
    public static NewsFeeds_Controller newsFeeds_controller;
    /**
     * Also public; assigning it directly has the same effect as setNewsFeedsListener, and null
     * drops results.
     */
    public newsFeedsListener newsFeedsListener;
    public final String NewsFeedTAG = NewsFeeds_Controller.class.getSimpleName();
    static Context context;

    private NewsFeeds_Controller(){
    }
    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static NewsFeeds_Controller newsFeeds_Instance(Context context){
        if (newsFeeds_controller == null){
            newsFeeds_controller = new NewsFeeds_Controller();
        }
        return newsFeeds_controller;
    }

    public void setNewsFeedsListener(NewsFeeds_Controller.newsFeedsListener newsFeedsListener) {
        this.newsFeedsListener = newsFeedsListener;
    }
    //News Feeds Interface
    public interface newsFeedsListener{
        void onNewsFeedSuccessResponse(JSONObject jsonObject);
        void onNewsFeedFailureResponse(String message);
    }

    public void getNewsFeeds(Map<String,String> map){

        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getNewsInstance().create(JsonPlaceHolder.class);

        Call<ResponseBody> call = jsonPlaceHolder.getNews(map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body() != null)
                {
                    try {
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);
                        Log.d(NewsFeedTAG, "onResponse: "+body);
                        // Only the first element of response is used. An empty array or a missing
                        // key throws JSONException, which reports "NO Response From Server".
                        JSONObject newsObject = jsonObject.getJSONArray("response").getJSONObject(0);
                        // Example: status "valid" in any case succeeds; anything else gives "No
                        // News Found".
                        if (newsObject.getString("status").equalsIgnoreCase("Valid")){

                            if (newsFeedsListener != null){
                                newsFeedsListener.onNewsFeedSuccessResponse(newsObject);
                            }
                        }else {
                            if (newsFeedsListener != null){
                                newsFeedsListener.onNewsFeedFailureResponse("No News Found");
                            }
                        }

                    }catch (JSONException | IOException | NullPointerException e){
                        // JSON, read and null-pointer errors all end here. They are printed; JSON
                        // and read errors are also reported to the listener as a failure.
                        e.printStackTrace();
                        if (newsFeedsListener != null && !(e instanceof NullPointerException)){
                            newsFeedsListener.onNewsFeedFailureResponse("NO Response From Server");
                        }
                    }
                }else{

                    // Retrofit gives a null body for non-2xx statuses, which land here.
                    if (newsFeedsListener != null){
                        newsFeedsListener.onNewsFeedFailureResponse("NO Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // No stack trace is printed here; getLocalizedMessage can be null, so the listener
                // may receive null.
                if (newsFeedsListener != null){
                    newsFeedsListener.onNewsFeedFailureResponse(t.getLocalizedMessage());
                }
            }
        });
    }


}

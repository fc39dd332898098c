/*
 * Requests the videos belonging to one group and delivers the parsed reply to a single registered
 * listener. getVideosListInstance supplies the shared controller and records a Context.
 * setVideoListListener chooses the receiver, and getVideoList starts the asynchronous call. A
 * reply whose error_code equals "valid", ignoring case, goes to the success callback as a raw
 * JSONObject. Any other reply, a null body, unreadable JSON or a network failure becomes a failure
 * callback.
 */
package com.jalvedex.app.Controllers.entertainment;

import android.content.Context;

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

public class VideosList_Controller {
    private final String VideoListTAG = VideosList_Controller.class.getSimpleName();

    /**
     * Shared by all callers and overwritten on each instance request; only used to look up the
     * fallback error string.
     */
    static Context context;
    private static VideosList_Controller videosListController;
    /**
     * Single listener slot; registering a second screen's listener replaces the first.
     */
    private VideoListListener videoListListener;

    private VideosList_Controller() {}

    public interface VideoListListener
    {
        void onVideoListSuccessResponse(JSONObject responseObj);

        void onVideoListFailureResponse(String errorMsg);
    }

    /**
     * Returns the lazily created single instance, while still swapping in the supplied Context
     * every time.
     */
    public static VideosList_Controller getVideosListInstance(Context mContext){
        context=mContext;

        if (videosListController==null)
            videosListController =new VideosList_Controller();

        return videosListController;
    }


    public void setVideoListListener(VideoListListener videoListListener) {
        this.videoListListener = videoListListener;
    }

    /**
     * videoGroup is forwarded unchanged to getVideosList; the call is asynchronous and this method
     * returns before any listener fires.
     */
    public void getVideoList(String videoGroup){

        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getVideosList(videoGroup);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body()!=null){
                    try {
                        // The body stream is consumed here and can be read only once.
                        JSONObject responseObj = new JSONObject(new String(response.body().bytes()));

                        // If error_code is absent, getString throws and the catch reports the
                        // generic server message instead.
                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {
                            if (videoListListener!=null)
                                videoListListener.onVideoListSuccessResponse(responseObj);

                        }
                        else {

                            // A rejection without a "message" key also throws, falling into the
                            // catch with the generic text.
                            if (videoListListener!=null)
                                videoListListener.onVideoListFailureResponse(responseObj.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                        if (videoListListener!=null)
                            videoListListener.onVideoListFailureResponse(context.getString(R.string.server_Response));
                    }
                }
                else {

                    // A null body, for example when the server replies with an error status,
                    // yields the same generic message as a parse error.
                    if (videoListListener!=null)
                        videoListListener.onVideoListFailureResponse(context.getString(R.string.server_Response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when the request could not complete; the failure text is the throwable's
                // localized message and may be null.
                t.printStackTrace();

                if (videoListListener!=null)
                    videoListListener.onVideoListFailureResponse(t.getLocalizedMessage());
            }
        });
    }

}

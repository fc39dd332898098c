/*
 * Fetches the video categories from the web service and passes the result to a single registered
 * listener. A caller gets the shared instance from videoCategories_Instance, which also stores the
 * Context used for error text. It then sets a VideoCategoryListener and calls getVideoCategoryApi.
 * The body is parsed into a JSONObject, and only an error_code of "valid" reaches the success
 * callback. Server rejections, parse errors, empty bodies and transport failures all arrive as
 * failure callbacks carrying a message string.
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

public class VideoCategories_Controller {

    private final String VideoCategoryTAG=VideoCategories_Controller.class.getSimpleName();
    private static VideoCategories_Controller categories_controller;
    /**
     * Static and replaced on every call to videoCategories_Instance, so failure text resolves
     * against whichever Context was passed most recently, even for a request started earlier.
     */
    static Context context;
    /**
     * Holds one listener: setting another replaces it, and while it is null every outcome is
     * dropped silently.
     */
    private VideoCategoryListener videoCategoryListener;

    private VideoCategories_Controller() {}

    public interface VideoCategoryListener {
        void onVideoCategorySuccessResponse(JSONObject responseObj);

        void onVideoCategoryFailureResponse(String errorMsg);
    }

    /**
     * Creates the one instance on the first call and returns it afterwards, but always overwrites
     * the shared Context first.
     */
    public static VideoCategories_Controller videoCategories_Instance(Context mContext){
        context=mContext;
        if (categories_controller==null){
            categories_controller=new VideoCategories_Controller();
        }
        return categories_controller;
    }


    public void setVideoCategoryListener(VideoCategoryListener videoCategoryListener) {
        this.videoCategoryListener = videoCategoryListener;
    }

    /**
     * Queues the request and returns at once; the outcome goes to whatever listener is set when
     * the callback runs, not the one set when this method was called.
     */
    public void getVideoCategoryApi() {
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).video_categories();

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.body()!=null){

                    try {
                        // Reads the entire body into memory; text that is not a JSON object throws
                        // JSONException and is handled by the catch below.
                        JSONObject responseObj = new JSONObject(new String(response.body().bytes()));

                        // Comparison ignores case, so "VALID" also succeeds; a missing error_code
                        // key throws and is reported with the generic server string.
                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {
                            if (videoCategoryListener!=null)
                                videoCategoryListener.onVideoCategorySuccessResponse(responseObj);

                        }
                        else {
                            if (videoCategoryListener!=null)
                                videoCategoryListener.onVideoCategoryFailureResponse(responseObj.getString("message"));
                        }
                    }
                    catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (videoCategoryListener!=null)
                            videoCategoryListener.onVideoCategoryFailureResponse(context.getString(R.string.server_Response));
                    }

                }
                else {
                    // A null body is reported with the same resource string as a parse failure, so
                    // the listener cannot tell the two apart.
                    if (videoCategoryListener!=null)
                        videoCategoryListener.onVideoCategoryFailureResponse(context.getString(R.string.server_Response));

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport or conversion failure; the listener gets the throwable's localized
                // message, which can be null.
                t.printStackTrace();
                if (videoCategoryListener!=null)
                    videoCategoryListener.onVideoCategoryFailureResponse(t.getLocalizedMessage());

            }
        });
    }
}

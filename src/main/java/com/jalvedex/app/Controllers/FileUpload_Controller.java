/*
 * Compresses an image file from a path and uploads it as a multipart part to the API, then reports
 * the outcome to one registered listener. Callers get the shared instance, set a listener with
 * setFileUploadListener, then call uploadFile; the result arrives later from Retrofit's
 * asynchronous callback, so whichever listener is set at that moment is the one notified. Only a
 * "valid" error_code ends in onFileUploadSuccessResponse. A compression error, a missing or
 * unreadable body, a non-JSON body, any other error_code and a network error all end in
 * onFileUploadFailureResponse.
 */
package com.jalvedex.app.Controllers;

import android.content.Context;
import android.util.Log;

import com.jalvedex.app.R;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileUpload_Controller {
    private final String FileUploadTAG = FileUpload_Controller.class.getSimpleName();
    private static FileUpload_Controller fileUploadController;
    /**
     * Only one listener is kept. Setting a new one replaces the previous one, and while it is
     * null, results are dropped silently.
     */
    private fileUploadListener fileUploadListener;
    static Context context;
    FileUpload_Controller() {
    }

    public static FileUpload_Controller getFileUploadInstance(Context context) {
        // Lazily creates the single shared instance on the first call. Later calls return the same
        // object, so the listener it holds is shared by every caller.
        if (fileUploadController == null) fileUploadController = new FileUpload_Controller();

        return fileUploadController;
    }

    public void setFileUploadListener(FileUpload_Controller.fileUploadListener fileUploadListener) {
        this.fileUploadListener = fileUploadListener;
    }

    /**
     * file is a filesystem path. context is used for compression and also for the failure string
     * resource inside the callback.
     */
    public void uploadFile(Context context, String file) {
        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        File file1 = new File(file);
        File compressedImageFile = null;
        try {
            // Compression runs on the calling thread before any network call. On IOException the
            // listener gets the exception's localized message and no upload is attempted.
            compressedImageFile = new Compressor(context).compressToFile(file1);
        } catch (IOException e) {
            e.printStackTrace();
            if (fileUploadListener != null)
                fileUploadListener.onFileUploadFailureResponse(e.getLocalizedMessage());
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressedImageFile);
        // The server receives a part named "image" whose filename is the compressed file's name;
        // for example, a compressed file named photo.jpg is sent as image with filename photo.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData( "image", compressedImageFile.getName(), requestBody);

        Log.d("actualFile","FileUploadApiCall: "+part);

        jsonPlaceHolder.fileUpload(part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // The body bytes are decoded with the platform default charset.
                        String jsonResponse = new String(response.body().bytes());
                        Log.d(FileUploadTAG, jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // Success only when error_code equals "valid", ignoring case. A missing
                        // error_code or message key throws JSONException, which is reported as a
                        // failure.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (fileUploadListener != null)
                                fileUploadListener.onFileUploadSuccessResponse(jsonObject);
                        } else {
                            if (fileUploadListener != null)
                                fileUploadListener.onFileUploadFailureResponse(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (fileUploadListener != null)
                            fileUploadListener.onFileUploadFailureResponse(context.getString(R.string.server_Response));
                    }
                } else {
                    if (fileUploadListener != null)
                        fileUploadListener.onFileUploadFailureResponse(context.getString(R.string.server_Response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();

                if (fileUploadListener != null)
                    fileUploadListener.onFileUploadFailureResponse(t.getLocalizedMessage());
            }
        });
    }

    public interface fileUploadListener {
        void onFileUploadSuccessResponse(JSONObject jsonObject);

        void onFileUploadFailureResponse(String string);
    }
}

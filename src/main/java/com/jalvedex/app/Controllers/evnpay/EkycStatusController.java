/*
 * Asks for a wallet holder's eKYC status by token and uploads eKYC details, reporting both results
 * to one shared listener. Callers take the singleton from getInstance, set the listener, then
 * start a call that runs asynchronously. On success the model is built from the text of the
 * response's data field rather than from the whole body, and only when a listener is present.
 * Status and upload failures both arrive through onEkycStatusFailure, so the listener cannot tell
 * them apart by callback.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.EkycStatusResponseModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EkycStatusController {

    /**
     * Created lazily on first use and shared by all callers afterwards.
     */
    private static EkycStatusController ekycStatusController;
    /**
     * Replaced or cleared only through setEkycStatusControllerListener, for example by passing
     * null; a pending response reaches whatever listener is set when it arrives.
     */
    private EkycStatusControllerListener ekycStatusControllerListener;

    public static EkycStatusController getInstance() {
        if (ekycStatusController == null)
            ekycStatusController = new EkycStatusController();
        return ekycStatusController;
    }

    public interface EkycStatusControllerListener {
        void onEkycStatusSuccess(EkycStatusResponseModel ekycStatusModel);

        void onUploadEkycSuccess(EkycStatusResponseModel ekycStatusModel);

        void onEkycStatusFailure(String msg);

    }

    public void setEkycStatusControllerListener(EkycStatusControllerListener ekycStatusControllerListener) {
        this.ekycStatusControllerListener = ekycStatusControllerListener;
    }

    /**
     * Sends only the wallet token; the status later reaches onEkycStatusSuccess or
     * onEkycStatusFailure.
     */
    public void getEkycDetailsApiCall(String walletToken) {

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.ekycStatus(walletToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For non-2xx responses Retrofit gives a null body, so those are reported with the
                // shared no-response message.
                if (response.body() != null) {
                    try {
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        // Matches "valid" in any case; a missing error_code throws JSONException
                        // and is reported through the catch.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            // The listener check comes before parsing, so with no listener the
                            // data field is neither read nor converted; a missing data field
                            // throws and becomes a failure.
                            if (ekycStatusControllerListener != null) {
                                Gson gson = new Gson();
                                EkycStatusResponseModel ekycStatusModel = gson.fromJson(jsonObject.getString("data"), EkycStatusResponseModel.class);
                                ekycStatusControllerListener.onEkycStatusSuccess(ekycStatusModel);
                            }
                        } else {
                            if (ekycStatusControllerListener != null)
                                ekycStatusControllerListener.onEkycStatusFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (ekycStatusControllerListener != null)
                            ekycStatusControllerListener.onEkycStatusFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (ekycStatusControllerListener != null)
                        ekycStatusControllerListener.onEkycStatusFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers requests that got no HTTP response at all; the throwable's message can be
                // null.
                t.printStackTrace();
                if (ekycStatusControllerListener != null)
                    ekycStatusControllerListener.onEkycStatusFailure(t.getLocalizedMessage());
            }
        });

    }

    /**
     * Uploads the map of eKYC fields; on success the data field is mapped to the same
     * EkycStatusResponseModel type the status call uses and is passed to onUploadEkycSuccess.
     */
    public void uploadEkycApiCall(Map<String, String> map) {

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.uploadEkyc(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            if (ekycStatusControllerListener != null) {
                                Gson gson = new Gson();
                                EkycStatusResponseModel ekycStatusModel = gson.fromJson(jsonObject.getString("data"), EkycStatusResponseModel.class);
                                ekycStatusControllerListener.onUploadEkycSuccess(ekycStatusModel);
                            }
                        } else {
                            // A response without a message field throws here and is reported with
                            // the exception text instead.
                            if (ekycStatusControllerListener != null)
                                ekycStatusControllerListener.onEkycStatusFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (ekycStatusControllerListener != null)
                            ekycStatusControllerListener.onEkycStatusFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (ekycStatusControllerListener != null)
                        ekycStatusControllerListener.onEkycStatusFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (ekycStatusControllerListener != null)
                    ekycStatusControllerListener.onEkycStatusFailure(t.getLocalizedMessage());
            }
        });

    }
}

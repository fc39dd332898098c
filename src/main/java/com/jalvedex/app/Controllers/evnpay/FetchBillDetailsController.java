/*
 * Requests bill details for the given request fields and reports the result to one shared
 * listener. Callers take the singleton, set the listener, then call fetchBillApiCall. The response
 * is checked for an error_code of "valid", ignoring case, and the whole body is mapped onto
 * BillFetchModel. Other handled outcomes go to onFetchBillFailure with a message.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.BillFetchModel;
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

public class FetchBillDetailsController {

    private static FetchBillDetailsController fetchBillDetailsController;
    /**
     * A single slot, read when the response arrives; setting a new listener replaces the old one
     * for any request still pending.
     */
    private FetchBillControllerListener fetchBillControllerListener;

    public static FetchBillDetailsController getInstance() {
        if (fetchBillDetailsController == null)
            fetchBillDetailsController = new FetchBillDetailsController();
        return fetchBillDetailsController;
    }

    public interface FetchBillControllerListener {
        void onFetchBillSuccess(BillFetchModel billFetchModel);

        void onFetchBillFailure(String msg);

    }

    public void setFetchBillControllerListener(FetchBillControllerListener fetchBillControllerListener) {
        this.fetchBillControllerListener = fetchBillControllerListener;
    }

    /**
     * Returns immediately; the bill details arrive later through the listener.
     */
    public void fetchBillApiCall(Map<String, String> map) {

        JsonPlaceHolder jsonPlaceHolderApi = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        Call<ResponseBody> call = jsonPlaceHolderApi.fetchBill(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses have a null body in Retrofit and take the no-response branch.
                if (response.body() != null) {
                    try {
                        String res = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            // Parsing is skipped when no listener is set, since nothing would
                            // receive the model.
                            if (fetchBillControllerListener != null) {
                                Gson gson = new Gson();
                                BillFetchModel billFetchModel = gson.fromJson(res, BillFetchModel.class);
                                fetchBillControllerListener.onFetchBillSuccess(billFetchModel);
                            }
                        } else {
                            // A missing message field throws inside the try, so the exception text
                            // is reported instead.
                            if (fetchBillControllerListener != null)
                                fetchBillControllerListener.onFetchBillFailure(jsonObject.getString("message"));
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (fetchBillControllerListener != null)
                            fetchBillControllerListener.onFetchBillFailure(e.getLocalizedMessage());
                    }
                } else {
                    if (fetchBillControllerListener != null)
                        fetchBillControllerListener.onFetchBillFailure(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No HTTP response was received, for example because of a network error; the
                // message can be null.
                t.printStackTrace();
                if (fetchBillControllerListener != null)
                    fetchBillControllerListener.onFetchBillFailure(t.getLocalizedMessage());
            }
        });

    }
}

/*
 * Requests the invoice list for an id and reports the parsed JSON to a single listener. Callers
 * obtain the shared instance, register an ESP_InvoiceListener, then call getESP_Invoice. The call
 * runs asynchronously, and the listener field is read only when the reply or failure arrives.
 * Success needs error_code equal to "valid" in any case. Other codes forward the server's
 * "message" text. A missing body, unreadable JSON and transport errors all become "No Response
 * From Server".
 */
package com.jalvedex.app.Controllers.myBusiness;

import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ESP_Invoice_Controller {

    /**
     * Created on first request and reused. The constructor is package-private, so code in this
     * package can still make separate instances.
     */
    private static ESP_Invoice_Controller espInvoiceController;

    /**
     * A single slot: setting a new listener replaces the old one, and while it is null, results
     * are dropped.
     */
    private ESP_InvoiceListener esp_invoiceListener;

    private final String ESP_InvoiceTAG = ESP_Invoice_Controller.class.getSimpleName();

    ESP_Invoice_Controller() {
    }

    public static ESP_Invoice_Controller getEspInvoiceInstance() {

        if (espInvoiceController == null) {

            espInvoiceController = new ESP_Invoice_Controller();
        }

        return espInvoiceController;
    }

    public void setEsp_invoiceListener(ESP_Invoice_Controller.ESP_InvoiceListener esp_invoiceListener) {

        this.esp_invoiceListener = esp_invoiceListener;
    }

    /**
     * Returns right after queuing the request.
     */
    public void getESP_Invoice(String invoiceId){

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).user_invoice_list(invoiceId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit gives a null body for non-2xx replies, so those are treated the same as
                // no reply.
                if(response.body() != null){

                    try {

                        String str = new String(response.body().bytes());

                        // For example, {"error_code":"Invalid","message":"No invoices"} reaches
                        // the else branch, and the listener receives "No invoices".
                        JSONObject object = new JSONObject(str);

                        // Case-insensitive check. If error_code is missing, the catch is reached
                        // and reports a failure.
                        if(object.getString("error_code").equalsIgnoreCase("valid")){

                            if(esp_invoiceListener != null){

                                esp_invoiceListener.onSuccessResponse(object);
                            }
                        }else {

                            if (esp_invoiceListener != null){

                                // Passes on the server's text. If "message" is absent, the
                                // catch reports a failure instead.
                                esp_invoiceListener.onFailureResponse(object.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {

                        e.printStackTrace();

                        if (esp_invoiceListener != null){

                            esp_invoiceListener.onFailureResponse("No Response From Server");
                        }
                    }
                }else {

                    if (esp_invoiceListener != null){

                        esp_invoiceListener.onFailureResponse("No Response From Server");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network and conversion failures are logged and reported to the listener.
                t.printStackTrace();

                if (esp_invoiceListener != null){

                    esp_invoiceListener.onFailureResponse("No Response From Server");
                }
            }
        });
    }

    /**
     * Implemented by the caller. A handled reply goes to one of these two methods.
     */
    public interface ESP_InvoiceListener{

        void onSuccessResponse(JSONObject object);

        void onFailureResponse(String message);
    }
}

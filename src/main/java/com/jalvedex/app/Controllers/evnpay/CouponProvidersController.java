/*
 * Runs three independent lookups against the web service: coupon provider types, the list of gift
 * brands, and the details of one brand. Each lookup has its own listener field and setter, and the
 * two gift flows also have remove methods. The provider flow checks for a null body, converts the
 * "types" array with Gson and reports every failure. The gift-brand flows first require a
 * successful HTTP status, then require an error_code of "valid". Only then do they call their
 * success-only listeners, with a Gson list or the raw JSONObject. Any other outcome in those two
 * flows prints a stack trace and does not notify the listener.
 */
package com.jalvedex.app.Controllers.evnpay;

import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.CouponTypeModel;
import com.jalvedex.app.models.evnPay.GiftBrandModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponProvidersController {
    /**
     * One controller shared by all screens, so the three listener slots below are shared too.
     */
    private static CouponProvidersController couponProvidersController;
    private CouponProvidersControllerListener couponProvidersControllerListener;

    /**
     * Each listener field belongs to exactly one request method; setting one does not affect the
     * other two flows.
     */
    private GiftBrandsListener giftBrandsListener;
    private GiftBrandsDetailsListener giftBrandsDetailsListener;

    /**
     * Creates the instance on first call without locking and returns the same one afterwards.
     */
    public static CouponProvidersController getInstance() {
        if (couponProvidersController == null) {
            couponProvidersController = new CouponProvidersController();
        }
        return couponProvidersController;
    }

    public void setCouponProvidersControllerListener(CouponProvidersControllerListener couponProvidersControllerListener) {
        this.couponProvidersControllerListener = couponProvidersControllerListener;
    }

    public interface CouponProvidersControllerListener {
        void onCouponProvidersSuccess(List<CouponTypeModel> mCouponTypeList);

        void onCouponProvidersFailure(String errorMessage);
    }

    public void couponProvidersApiCall() {
        // Asynchronous; the result goes to couponProvidersControllerListener as it stands when the
        // reply arrives.
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getCouponProviders();

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.body() != null){
                    try {
                        // The body can be consumed once, so its text is kept for the JSON parse
                        // that follows.
                        String responseString = new String(response.body().bytes());
                        JSONObject responseObj = new JSONObject(responseString);

                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {

                            // getString on an array field returns the array's JSON text, which
                            // Gson then parses; a missing "types" key throws and is reported via
                            // the catch.
                            String typesString=responseObj.getString("types");
                            // The anonymous TypeToken subclass carries the generic type
                            // ArrayList<CouponTypeModel> to Gson; for example a "types" value of
                            // [] produces an empty list.
                            List<CouponTypeModel> couponsDataModel = new Gson().fromJson(typesString, new TypeToken<ArrayList<CouponTypeModel>>() {}.getType());

                            if (couponProvidersControllerListener != null) {
                                couponProvidersControllerListener.onCouponProvidersSuccess(couponsDataModel);
                            }
                        }
                        else {
                            if (couponProvidersControllerListener != null) {
                                // Rejections without a "message" key throw and fall into the catch
                                // with the exception text.
                                couponProvidersControllerListener.onCouponProvidersFailure(responseObj.getString("message"));
                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (couponProvidersControllerListener != null) {
                            couponProvidersControllerListener.onCouponProvidersFailure(e.getLocalizedMessage());
                        }
                    }

                }
                else {
                    if (couponProvidersControllerListener != null) {
                        // A null body maps to the fixed NO_RESP_MSG text.
                        couponProvidersControllerListener.onCouponProvidersFailure(Constants.NO_RESP_MSG);
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failure; the localized message, possibly null, goes to the failure
                // callback.
                t.printStackTrace();

                if (couponProvidersControllerListener != null) {
                    couponProvidersControllerListener.onCouponProvidersFailure(t.getLocalizedMessage());
                }
            }
        });
    }

    public void setGiftBrandsListener(GiftBrandsListener giftBrandsListener) {
        this.giftBrandsListener = giftBrandsListener;
    }

    /**
     * Clears the field only when the given listener is the one currently stored. This means a
     * screen detaching late cannot remove a listener that another screen registered after it.
     */
    public void removeGiftBrandsListener(GiftBrandsListener giftBrandsListener) {
        if (this.giftBrandsListener == giftBrandsListener) this.giftBrandsListener = null;
    }

    /**
     * Has no failure callback: the listener hears only about a valid reply.
     */
    public void getGiftBrandsApiCall() {
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getGiftBrands();

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Gates on a 2xx status instead of a null body check, so error statuses end the
                // callback silently.
                if(response.isSuccessful()){
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject responseObj = new JSONObject(responseString);

                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {
                            // The "brands" array text is extracted and re-parsed by Gson into
                            // GiftBrandModel objects; a missing key throws and is only printed.
                            String brandsList=responseObj.getString("brands");
                            List<GiftBrandModel> giftBrandList= new Gson().fromJson(brandsList, new TypeToken<ArrayList<GiftBrandModel>>() {}.getType());

                            if (giftBrandsListener != null){
                                giftBrandsListener.onGiftBrandsSuccessResponse(giftBrandList);
                            }
                        }
                    }
                    catch (JSONException | IOException e) {
                        // Parse and read errors are logged only; the listener is not told, so a
                        // waiting screen receives nothing.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are also just printed for this flow.
                t.printStackTrace();
            }
        });
    }

    public interface GiftBrandsListener {
        void onGiftBrandsSuccessResponse(List<GiftBrandModel> mGiftBrandList);
    }

    public void setGiftBrandsDetailsListener(GiftBrandsDetailsListener giftBrandsDetailsListener) {
        this.giftBrandsDetailsListener = giftBrandsDetailsListener;
    }

    /**
     * Identity comparison keeps a newer registration intact when an older screen unregisters.
     */
    public void removeGiftBrandsDetailsListener(GiftBrandsDetailsListener giftBrandsDetailsListener) {
        if (this.giftBrandsDetailsListener == giftBrandsDetailsListener) this.giftBrandsDetailsListener = null;
    }

    /**
     * brandId goes unchanged to getBrandDetails; like the brands list, only a valid reply notifies
     * anyone.
     */
    public void getGiftBrandsDetailsApiCall(String brandId) {
        Call<ResponseBody> clientCall = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getBrandDetails(brandId);

        clientCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()){
                    try {
                        String responseString = new String(response.body().bytes());
                        JSONObject responseObj = new JSONObject(responseString);

                        // A status other than "valid" is ignored without any callback, and a
                        // missing error_code key is only printed.
                        if (responseObj.getString("error_code").equalsIgnoreCase("valid")) {

                            if (giftBrandsDetailsListener != null){
                                // The whole parsed reply is handed over, leaving the caller to
                                // pick out the brand fields.
                                giftBrandsDetailsListener.onGiftBrandsDetailsSuccessResponse(responseObj);
                            }
                        }
                    }
                    catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure is logged only; giftBrandsDetailsListener offers no way to learn of it.
                t.printStackTrace();
            }
        });
    }

    public interface GiftBrandsDetailsListener {
        void onGiftBrandsDetailsSuccessResponse(JSONObject brandDetailsResponse);
    }
}

/*
 * Declares the Retrofit endpoint set for the app's backend, one method per server path. Most are
 * form-encoded POSTs, and the rest are GETs that take no arguments except one that uses query
 * parameters. Single values travel as named @Field entries and larger requests as a @FieldMap,
 * whose keys are exactly the form field names the server receives. Every method returns
 * Call<ResponseBody>, so nothing is sent until the caller runs execute or enqueue, and the raw
 * body is left for the caller to parse. The string constants hold base URLs against which these
 * relative paths are resolved.
 */
package com.jalvedex.app.wb_services;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface JsonPlaceHolder {

    /**
     * Each base ends in a slash and no path below starts with one, so a path is appended to the
     * base's full path. For example, user_login on ROOT_API becomes ROOT_API followed by
     * user_login.
     */
    String NEWS_FEED = "http://api.example/dev/";
    String ROOT_API = "http://api.example/evn/new_api/";
    /**
     * Only base URLs are declared here. Which base a method is sent to depends on the Retrofit
     * instance this interface is created from.
     */
    String PAYTM_API = "http://api.example/paytm/";

    //authentication apis
    @FormUrlEncoded
    @POST("user_login")
    Call<ResponseBody> userAuthentication(@FieldMap Map<String, String> data);

    /**
     * The map is sent field by field as the form body. Retrofit throws IllegalArgumentException if
     * any key or value in it is null, so callers must drop or replace absent values first.
     */
    @FormUrlEncoded
    @POST("user_register")
    Call<ResponseBody> userRegister(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("check_subscriber")
    Call<ResponseBody> check_userid(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("check_sponsorid")
    Call<ResponseBody> check_sponsorid(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("otp_verify")
    Call<ResponseBody> verifyOTP(@FieldMap Map<String, String> data);

    //personal details apis
    @FormUrlEncoded
    @POST("update_profile")
    Call<ResponseBody> update_profile(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("bank_details")
    Call<ResponseBody> bank_details(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("add_bank_details")
    Call<ResponseBody> add_bank_details(@FieldMap Map<String, String> data);

    /**
     * Takes the bank id, not the user id, as its only field.
     */
    @FormUrlEncoded
    @POST("delete_bank_details")
    Call<ResponseBody> delete_bank_details(@Field("bank_id") String bankId);

    @FormUrlEncoded
    @POST("forgot_tpin")
    Call<ResponseBody> forgot_tpin(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("verify_tpin")
    Call<ResponseBody> verify_tpin(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("update_tpin")
    Call<ResponseBody> update_tpin(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("device_check")
    Call<ResponseBody> sendDeviceID(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("update_team_position")
    Call<ResponseBody> update_team_position(@FieldMap Map<String, String> data);

    //business apis
    @FormUrlEncoded
    @POST("user_details")
    Call<ResponseBody> user_details(@Field("user_id") String user_id);

    /**
     * The argument is sent under the user_id key whatever the Java parameter is called, because
     * the server sees only the annotation's name.
     */
    @FormUrlEncoded
    @POST("my_contacts")
    Call<ResponseBody> myReferralContacts(@Field("user_id") String referralCode);

    @FormUrlEncoded
    @POST("user_referrals")
    Call<ResponseBody> user_referrals(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("user_team_status")
    Call<ResponseBody> user_team_status(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user_team_members_details")
    Call<ResponseBody> user_team_members_details(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user_business_details")
    Call<ResponseBody> user_business_details(@Field("user_id") String user_id);

    /**
     * This one also sends its argument under user_id.
     */
    @FormUrlEncoded
    @POST("my_business")
    Call<ResponseBody> my_business(@Field("user_id") String referralCode);

    @FormUrlEncoded
    @POST("user_invoice_list")
    Call<ResponseBody> user_invoice_list(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("user_packages")
    Call<ResponseBody> user_packages(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("check_referral")
    Call<ResponseBody> check_referral(@Field("referral") String referral);

    @FormUrlEncoded
    @POST("buy_package")
    Call<ResponseBody> buy_package(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("resend_otp")
    Call<ResponseBody> resend_otp(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("daily_sales")
    Call<ResponseBody> daily_sales(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("ekyc")
    Call<ResponseBody> ekycStatus(@Field("user_id") String user_id);

    /**
     * A GET with no parameters, so there is no request body, and the path alone selects the data.
     */
    @GET("coupon_brands")
    Call<ResponseBody> getCouponProviders();

    @FormUrlEncoded
    @POST("offer_details")
    Call<ResponseBody> couponDetails(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("user_coupons")
    Call<ResponseBody> user_coupons(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("coupon_rewards")
    Call<ResponseBody> addRewardPoints(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("check_coupon")
    Call<ResponseBody> check_coupon(@Field("coupon") String coupon);

    @FormUrlEncoded
    @POST("user_used_coupons")
    Call<ResponseBody> user_used_coupons(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("check_ifsc")
    Call<ResponseBody> checkIfsc(@FieldMap Map<String, String> data);

    /**
     * Paths may carry a file extension, which is resolved like any other relative path.
     */
    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<ResponseBody> generateChecksum(@FieldMap Map<String, String> data);

    @GET("get_offers")
    Call<ResponseBody> getOffers();

    @FormUrlEncoded
    @POST("get_offer_commissions")
    Call<ResponseBody> getOfferCommissions(@Field("type") String type);

    /**
     * The argument goes out under the field name title.
     */
    @FormUrlEncoded
    @POST("brand_details")
    Call<ResponseBody> getBrandDetails(@Field("title") String txnId);

    //common apis
    @GET("ads")
    Call<ResponseBody> adminAds();

    /**
     * Shares the ads path with adminAds. The two differ only by HTTP method, with this one posting
     * an ad_position field.
     */
    @FormUrlEncoded
    @POST("ads")
    Call<ResponseBody> ads(@Field("ad_position") String ad_position);

    @FormUrlEncoded
    @POST("news.php")
    Call<ResponseBody> getNews(@FieldMap Map<String, String> data);

    @GET("video_categories")
    Call<ResponseBody> video_categories();

    @FormUrlEncoded
    @POST("videos")
    Call<ResponseBody> getVideosList(@Field("category_id") String category_id);

    @Multipart
    @POST("upload_image")
    Call<ResponseBody> fileUpload(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("ekyc_update")
    Call<ResponseBody> uploadEkyc(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("complaints")
    Call<ResponseBody> complaints(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("add_complaint")
    Call<ResponseBody> add_complaint(@FieldMap Map<String, String> data);

    @GET("terms_conditions")
    Call<ResponseBody> terms_conditions();

    @GET("languages.php")
    Call<ResponseBody> languages();

    @GET("promoter_oppurtunity")
    Call<ResponseBody> promoter_opportunity();

    @FormUrlEncoded
    @POST("level_income")
    Call<ResponseBody> getLevelIncome(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("epoints")
    Call<ResponseBody> getEpoints(@Field("user_id") String user_id);

    @GET("privacy_policy")
    Call<ResponseBody> privacy_policy();

    @FormUrlEncoded
    @POST("transfer_amount")
    Call<ResponseBody> transfer_amount(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("transfer_coupons")
    Call<ResponseBody> transferCoupons(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("payment_history")
    Call<ResponseBody> payment_history(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("payment_request")
    Call<ResponseBody> payment_request(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("coupon_subscribe")
    Call<ResponseBody> coupon_subscribe(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("wallet_subscribe")
    Call<ResponseBody> wallet_subscribe(@FieldMap Map<String, String> data);

    @GET("bonanza_details")
    Call<ResponseBody> bonanza_details();

    @GET("about_us")
    Call<ResponseBody> about_us();

    @FormUrlEncoded
    @POST("user_balance")
    Call<ResponseBody> getUserBalance(@FieldMap Map<String, String> data);

    //rsv plans
    @FormUrlEncoded
    @POST("rsv_plans")
    Call<ResponseBody> getRSV_Plans(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("rsv_plan_purchase")
    Call<ResponseBody> purchase_RSV(@FieldMap Map<String, String> data);


    /**
     * QueryMap entries are URL-encoded and appended as query parameters, so this GET carries its
     * inputs in the URL rather than a body. Null keys or values are rejected just as with
     * FieldMap.
     */
    @GET("convert")
    Call<ResponseBody> getCurrency(@QueryMap Map<String, String> data);


    /*CURRENCY*/
    //get conversion values
    @GET("currency_converter_values")
    Call<ResponseBody> getConversionValues();

    //inr wallet balance
    @FormUrlEncoded
    @POST("bank_wallet")
    Call<ResponseBody> bank_wallet(@Field("user_id") String user_id);

    //commission wallet balance
    @FormUrlEncoded
    @POST("commission_wallet")
    Call<ResponseBody> commission_wallet(@Field("user_id") String user_id);

    //cash wallet balance
    @FormUrlEncoded
    @POST("cash_wallet")
    Call<ResponseBody> cash_wallet(@Field("user_id") String user_id);

    //get games list
    @GET("games")
    Call<ResponseBody> gamesList();

    //get legalities
    @GET("legalities")
    Call<ResponseBody> legalities();

    /*JALVEDEX*/

    @GET("customer_care")
    Call<ResponseBody> getCustomerCareNumber();

    //withdrawal status
    @GET("withdraw_status")
    Call<ResponseBody> withdrawStatus();

    //gift brands
    @GET("gift_brands")
    Call<ResponseBody> getGiftBrands();

    /**
     * Balance lookups like this take only the user_id field, and a null id is dropped, leaving an
     * empty form body.
     */
    @FormUrlEncoded
    @POST("earnings_wallet_balance")
    Call<ResponseBody> earnings_wallet_balance(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("earnings_withdrawl_amount")
    Call<ResponseBody> earnings_withdrawal(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("pay_bank_direct")
    Call<ResponseBody> withDrawToBank(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("withdrawls_history")
    Call<ResponseBody> withdrawals_history(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("fetch_electricity_bill")
    Call<ResponseBody> fetchBill(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("pay_electricity_bill")
    Call<ResponseBody> payElectricityBill(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("earnings_transfer_amount")
    Call<ResponseBody> earnings_transfer_amount(@FieldMap Map<String, String> data);


    //Earnings Activity
    @FormUrlEncoded
    @POST("earnings_transfer_balance")
    Call<ResponseBody> earnings_transfer_balance(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("video_ad_free_purchase")
    Call<ResponseBody> video_ad_free_purchase(@FieldMap Map<String, String> data);

    //BillPayments
    @GET("bbps_services")
    Call<ResponseBody> getUtilityProviders();

    /**
     * The argument is sent under user_id, as the annotation names it.
     */
    @FormUrlEncoded
    @POST("service_providers")
    Call<ResponseBody> getServiceProviders(@Field("user_id") String service_id);

    /**
     * The wallet and online payment variants are separate paths, and the caller picks one per
     * payment mode.
     */
    @FormUrlEncoded
    @POST("recharge_service")
    Call<ResponseBody> rechargePaymentThruWallet(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("recharge_payment_gateway")
    Call<ResponseBody> rechargePaymentThruOnline(@FieldMap Map<String, String> data);

    /**
     * Posts the map's fields to the tarrif_plans path, whose spelling must match the server
     * exactly.
     */
    @FormUrlEncoded
    @POST("tarrif_plans")
    Call<ResponseBody> browsePlans(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("payment_gateway")
    Call<ResponseBody> payBillThruOnline(@FieldMap Map<String, String> data);

    /**
     * Takes a map rather than the single user_id that payment_history uses.
     */
    @FormUrlEncoded
    @POST("bill_payment_history")
    Call<ResponseBody> billPaymentHistory(@FieldMap Map<String, String> data);

    //BuyVouchers
    @FormUrlEncoded
    @POST("buy_voucher")
    Call<ResponseBody> buyVoucherThruWallet(@FieldMap Map<String, String> data);

    /**
     * The online voucher variant, parallel to rechargePaymentThruOnline.
     */
    @FormUrlEncoded
    @POST("voucher_payment_gateway")
    Call<ResponseBody> buyVoucherThruOnline(@FieldMap Map<String, String> data);

    //add money to wallet
    @FormUrlEncoded
    @POST("add_money_to_wallet")
    Call<ResponseBody> addMoneyToWallet(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("validate_mobile_number")
    Call<ResponseBody> validateMobileNumber(@FieldMap Map<String, String> data);

    //check for app update
    @FormUrlEncoded
    @POST("check_for_update")
    Call<ResponseBody> check_for_update(@Field("current_version") String currentVersion);
}

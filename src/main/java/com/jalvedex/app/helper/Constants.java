/*
 * Holds shared constants: request codes, keys for Bundle arguments and for the values Preference
 * stores, fragment tags, plan-category strings and payment-gateway parameters. Fields declared
 * without final can be reassigned at runtime, and changing a preference key would make Preference
 * read and write a different entry.
 */
package com.jalvedex.app.helper;

public class Constants {

    /**
     * The three request codes differ from one another, so results for them can be told apart.
     */
    public static final int OPEN_OPERATORS_CODE = 5002;
    public static final int OPEN_BROWSE_PLANS_CODE = 5001;
    public static final int OPEN_PG_CODE = 6001;
    /**
     * Preference uses these as key names in its file; unlike the final constants, they are mutable
     * static fields.
     */
    public static String USERNAME = "username";
    public static String EMAIL_ID = "EMAIL_ID";
    public static String GENDER = "GENDER";
    public static String MOBILE_NUMBER = "MOBILE_NUMBER";
    public static String DOB = "DOB";
    public static String TPIN = "TPIN";
    public static String PROFILE_IMAGE = "PROFILE_IMAGE";
    /**
     * Key for the stored user id, which Preference.getUserId reads and UtilityProvidersFragment
     * sends as user_id.
     */
    public static String userId = "userId";
    public static String languageType = "languageType";
    public static String LoggedIn = "LoggedIn";
    public static final String TRANSACTIONS = "transactions";
    public static final String FROM = "from";
    public static final String E_VOUCHERS = "vouchers";
    public static final String COMMISSION = "commission";
    public static final String REWARD_POINTS = "rewardPoints";
    public static final String WITHDRAWS = "withdrawls";
    public static final String ACCOUNT_TRANSACTION = "ACCOUNT_TRANSACTION";
    public static final String CREDIT = "credit";
    public static final String DEBIT = "debit";
    /**
     * These three values begin with a space, so exact string comparisons only match text that
     * keeps that leading space.
     */
    public static final String REFUND = " refund";
    public static final String WALLET = " wallet";
    public static final String REWARD = " reward";


    /**
     * Preference key for the device id, the one stored string whose getter defaults to null rather
     * than an empty string.
     */
    public static String deviceId = "deviceId";
    public static final String COUPON_PROV_MODEL = "couponProviderModel";
    public static final String COUPON_PROV_TYPE = "couponProviderType";
    public static final String COUPON_DETAILS_MODEL = "couponDetailsModel";
    public static final String COUPON_PURCHASE_MODEL = "couponPurchaseModel";
    public static final String COUPON_PROVIDERS_FRAG_TAG = "couponProvidersTag";
    public static final String COUPON_TYPES_FRAG_TAG = "couponTypesTag";
    public static final String UTILITY_PROVIDERS_FRAG_TAG = "utilityProvidersTag";
    /**
     * BILL_PAYMENT_FRAG_TAG, EARNINGS_WITHDRAW_FRAG_TAG and SERVICE_NUMBER_FRAG_TAG all hold
     * "serviceNumberTag", so a fragment found by any one of these tags may have been added under
     * another.
     */
    public static final String BILL_PAYMENT_FRAG_TAG = "serviceNumberTag";
    public static final String EARNINGS_WITHDRAW_FRAG_TAG = "serviceNumberTag";
    public static final String RECHARGE_AMOUNT_FRAG_TAG = "rechargeAmountTag";
    public static final String MOBILE_NUMBER_FRAG_TAG = "mobileNumberTag";
    public static final String AADHAR ="adar";
    public static final String PAN_CARD ="pan";
    public static final String AMOUNT ="amount";
    public static final String GST ="gst";

    public static final String SERVICE_NUMBER_FRAG_TAG = "serviceNumberTag";
    /**
     * Mutable preference keys for the wallet balance, royality and package values that Preference
     * stores.
     */
    public  static  String WALLET_BALANCE ="WALLET_BALANCE";
    public  static  String ROYALITY ="ROYALITY";
    public  static  String PACKAGENAME ="PACKAGENAME";
    public  static  String PACKAGE_ID ="PACKAGE_ID";

    public  static  String OneSignalID ="OneSignalID";

    public static final String DTH_FRAG_TAG = "dthTag";

    public static final String OFFERS_TAG = "offerTag";

    public static final String OFFERSDETAIL_TAG = "offerDetailTag";


    public static final String COUPON_DETAILS_FRAG_TAG = "couponDetailsTag";
    public static final String MANAGE_KYC_FRAG_TAG = "manageKycTag";
    public static final String CODE = "code";
    public static final String VALIDATE_MOBILE_MODEL = "validateMobileModel";
    public static final String OPERATOR_CODE_MODEL = "OperatorCodeModel";
    public static final String BROWSE_PLAN_MODEL = "browsePlanModel";

    public static final String RECHARGE_PAYMENT_FRAG_TAG = "rechargePaymentTag";

    /**
     * Argument keys for the utility flow; UtilityProvidersFragment reads the name, key and image
     * values stored under the first, second and fourth of these.
     */
    public static final String UTILITY_PROV_NAME ="utilityProviderName";
    public static final String UTILITY_PROV_KEY ="utilityProviderKey";
    public static final String UTILITY_PROV_MODEL="utilityProviderModel";
    public static final String UTILITY_PROV_IMAGE ="utilityProviderImage";
    public static final String USER_BAL_MODEL="userBalanceModel";
    public static final String SERVICE_NUMBER="serviceNumber";
    public static final String BILL_NAME="billName";
    public static final String BILL_AMOUNT="billNumber";
    public static final String STATE_MODEL = "stateModel";
    public static final String ADD_REWARDS_FRAG_TAG ="addRewardsTag" ;
    public static final String ADD_MONEY_FRAG_TAG ="addMoneyTag" ;
    public static final String BILL_MODEL = "billModel";
    public static final String BILL_PAYMENTS="payments";
    /**
     * Plan-category strings: the two account types are upper case, while the plan kinds are
     * lower-case words joined by underscores.
     */
    public static final String PRE_PAID = "PREPAID";
    public static final String TOP_UP_PLANS = "topup_plans";
    public static final String POST_PAID = "POSTPAID";
    public static final String SPECIAL_OFFERS="special_offer";
    public static final String DATA_PLANS= "data_plans";
    public static final String SMS_PLANS= "sms_plans";
    public static final String ROAMING_OFFERS="roaming_plans";
    public static final String RATE_CUTTER_OFFERS="ratecutter_plans";
    public static final String POSITION="position";
    public static final String IMAGE="image";
    public static final String TYPE="type";
    /**
     * Preference keys for ad and pop-up state; Chek_PopUp_Image_Seen names the boolean seen flag,
     * and the two pop-up keys are mutable.
     */
    public static final String CHECK_USER_AD_PURCHASE ="CHECK_USER_AD_PURCHASE";
    public static final String AD_PLANE_1 = "AD_PLANE_1";
    public static final String AD_PLANE_2 = "AD_PLANE_2";
    public static final String AD_PLANE_3 = "AD_PLANE_3";
    public  static  String Pop_Up_Image ="Pop_Up_Image";
    public static  String Chek_PopUp_Image_Seen ="Chek_PopUp_Image_Seen";
    /**
     * The message contains a newline, so it shows on two lines when displayed as is.
     */
    public static String NO_RESP_MSG = "No response from server\nplease try after some time";
    /**
     * Payment-gateway request parameters, kept as fixed strings.
     */
    public static final String PAYTM_CHANNEL_ID = "WAP";
    public static final String PAYTM_INDUSTRY_TYPE = "Retail";
    public static final String PAYTM_MERCHANT_ID = "YOUR_PAYTM_MERCHANT_ID";
    public static final String PAYTM_WEBSITE = "DEFAULT";
    public static final String REFUND_AMOUNT = "refundAmount";
}

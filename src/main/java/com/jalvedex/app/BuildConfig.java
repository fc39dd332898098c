package com.jalvedex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvedex.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "1.4.9";
  public static final String ATOM_ACC_NO = "YOUR_ATOM_ACCOUNT_NO";
  public static final String ATOM_M_ID = "YOUR_ATOM_MERCHANT_ID";
  public static final String ATOM_M_PASS = "YOUR_ATOM_MERCHANT_PASSWORD";
  public static final String ATOM_SIGN_REQUEST = "YOUR_ATOM_REQUEST_SIGNATURE_KEY";
  public static final String ATOM_SIGN_RESPONSE = "YOUR_ATOM_RESPONSE_SIGNATURE_KEY";
  public static final String PAYTM_CHANNEL_ID = "WAP";
  public static final String PAYTM_INDUSTRY_TYPE = "Retail";
  public static final String PAYTM_MERCHANT_ID = "YOUR_PAYTM_MERCHANT_ID";
  public static final String PAYTM_WEBSITE = "DEFAULT";
}

/*
 * Reads and writes the signed-in user's session and profile values in one private
 * SharedPreferences file. The single shared instance holds no fields, so every method opens the
 * file from the Context it is given. Each of the other setters writes one key and saves it with
 * apply(), which updates memory at once and writes to disk in the background. Getters return an
 * empty string for a missing string, except getDeviceId, which returns null, and false for a
 * missing boolean. setUserLogout erases every key in the file, so afterwards all getters return
 * their defaults.
 */
package com.jalvedex.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference
{
    /**
     * Every method opens this one file name, which is why clearing it on logout removes all stored
     * values at once.
     */
    private static final String EVN_PREF = "EVN_PREF";
    /**
     * Created eagerly when the class loads; because the class keeps no state, sharing one instance
     * carries no data between callers.
     */
    private static final Preference INSTANCE = new Preference();

    public static Preference getInstance() {
        return INSTANCE;

    }


    /**
     * clear() applies to the whole file, not just login keys: the language type, device id,
     * OneSignalID, ad values and pop-up flag are erased too, and getLogged reads false afterwards.
     */
    public void setUserLogout(Context mContext) {
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.clear();
        prefEditor.apply();

    }

    /**
     * apply() updates the in-memory copy before it returns, so a getLanguageType called right
     * after sees the new value even while the disk write is still pending.
     */
    public void setLanguageType(Context mContext, String langauge){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.languageType, langauge);
        prefEditor.apply();

    }

    public String getLanguageType(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        // Returns an empty string when no language was ever set, or after logout.
        return appPref.getString(Constants.languageType,"");
    }

    public void setDeviceId(Context mContext, String deviceId){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.deviceId, deviceId);
        prefEditor.apply();

    }
    public String getDeviceId(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        // Unlike the other string getters, this one defaults to null, so callers must check for
        // null rather than for an empty string.
        return appPref.getString(Constants.deviceId,null);
    }

    /**
     * Stored under Constants.userId; UtilityProvidersFragment reads it back to build its balance
     * request.
     */
    public void setUserID(Context mContext, String userId){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.userId, userId);
        prefEditor.apply();

    }

    public String getUserId(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        // An empty string here means no user id is stored, and callers that send it pass the empty
        // value on.
        return appPref.getString(Constants.userId,"");
    }
    /**
     * loggedIn is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
     * for putBoolean.
     */
    public void setLoggedIn(Context mContext, Boolean loggedIn)
    {
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();
        prefEditor.putBoolean(Constants.LoggedIn, loggedIn);
        prefEditor.apply();
    }

    public boolean getLogged(Context mContext)
    {
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        // Stays false until setLoggedIn(true) is called, and becomes false again once
        // setUserLogout clears the file.
        return appPref.getBoolean(Constants.LoggedIn, false);
    }


    /**
     * Written under Constants.USERNAME, whose value is the lower-case "username", unlike the
     * upper-case keys beside it.
     */
    public void setUsername(Context mContext, String username){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.USERNAME, username);
        prefEditor.apply();

    }

    public String getUserName(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.USERNAME,"");
    }

    public void setGender(Context mContext, String gender){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.GENDER, gender);
        prefEditor.apply();

    }
    public String getGender(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.GENDER,"");
    }

    /**
     * The date of birth is stored as whatever string is passed; no format is checked before
     * writing.
     */
    public void setDOB(Context mContext, String DOB){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.DOB, DOB);
        prefEditor.apply();

    }
    public String getDOB(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.DOB,"");
    }

    /**
     * The value is written exactly as given, with no change before storage.
     */
    public void setTpin(Context mContext, String tpin){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.TPIN, tpin);
        prefEditor.apply();

    }
    public String getTpin(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        // Returns an empty string when no tpin has been stored.
        String tpin = appPref.getString(Constants.TPIN,"");
        return tpin;
    }

    public void setProfileImage(Context mContext, String profileImage){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.PROFILE_IMAGE, profileImage);
        prefEditor.apply();

    }
    public String getProfileImage(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.PROFILE_IMAGE,"");
    }

    public void setMobileNumber(Context mContext, String mobileNumber){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.MOBILE_NUMBER, mobileNumber);
        prefEditor.apply();

    }
    public String getMobileNumber(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.MOBILE_NUMBER,"");
    }

    public void setEmailId(Context mContext, String emailId){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.EMAIL_ID, emailId);
        prefEditor.apply();

    }
    public String getEmailId(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.EMAIL_ID,"");
    }

    public void setPackageID(Context mContext, String packageID){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.PACKAGE_ID, packageID);
        prefEditor.apply();

    }
    public String getPackageId(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.PACKAGE_ID,"");
    }

    /**
     * The balance is stored as text, not as a number, so callers doing arithmetic must parse it
     * and handle the empty-string default.
     */
    public void setWalletBalance(Context mContext, String walletBalance){
            SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = appPref.edit();


            prefEditor.putString(Constants.WALLET_BALANCE, walletBalance);
            prefEditor.apply();

        }
    public String getWalletBalance(Context mContext){
            SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
            return appPref.getString(Constants.WALLET_BALANCE,"");
        }

    public void setRoyality(Context mContext, String Royality){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.ROYALITY, Royality);
        prefEditor.apply();

    }
    /**
     * Reads the ROYALITY key and returns the empty default when nothing was stored.
     */
    public String getRoyality(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        String walletBalance = appPref.getString(Constants.ROYALITY,"");
        return walletBalance;
    }


    /**
     * This value lives under PACKAGENAME, separate from the PACKAGE_ID entry written by
     * setPackageID.
     */
    public void setPackageName(Context mContext, String PackageName){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.PACKAGENAME, PackageName);
        prefEditor.apply();

    }
    public String getPackageName(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.PACKAGENAME,"");
    }

    /**
     * Written under Constants.OneSignalID; logout clears it along with the rest of the file.
     */
    public void setOneSignalID(Context mContext, String OneSignalID){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.OneSignalID, OneSignalID);
        prefEditor.apply();

    }
    public String getOneSignalID(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.OneSignalID,"");
    }

    /**
     * The three ad-plan setters each write their own key, AD_PLANE_1 to AD_PLANE_3, and their
     * getters return an empty string until set.
     */
    public void setAd_Plan1(Context mContext, String AdBanner){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.AD_PLANE_1, AdBanner);
        prefEditor.apply();

    }
    public String getAd_Plan1(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        String AdBanner = appPref.getString(Constants.AD_PLANE_1,"");
        return AdBanner;
    }

    public void setAd_Plan2(Context mContext, String AdBanner){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.AD_PLANE_2, AdBanner);
        prefEditor.apply();

    }
    public String getAd_Plan2(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        String AdBanner = appPref.getString(Constants.AD_PLANE_2,"");
        return AdBanner;
    }

    public void setAd_Plan3(Context mContext, String AdBanner){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.AD_PLANE_3, AdBanner);
        prefEditor.apply();

    }
    public String getAd_Plan3(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        String AdBanner = appPref.getString(Constants.AD_PLANE_3,"");
        return AdBanner;
    }

    /**
     * Stored as a string rather than a boolean, so its meaning as a flag depends on the text
     * callers write and compare.
     */
    public void setCheckUserAd_Purchase(Context mContext, String AdPurchase){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.CHECK_USER_AD_PURCHASE, AdPurchase);
        prefEditor.apply();

    }
    public String getCheckUserAd_Purchase(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        String AdPurchase = appPref.getString(Constants.CHECK_USER_AD_PURCHASE,"");
        return AdPurchase;
    }

    /**
     * The pop-up image is kept under its own key, apart from the boolean seen flag below, so the
     * two are set independently.
     */
    public void setPopUpImage(Context mContext, String PopUpImage){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();


        prefEditor.putString(Constants.Pop_Up_Image, PopUpImage);
        prefEditor.apply();

    }
    public String getPopUpImage(Context mContext){
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        return appPref.getString(Constants.Pop_Up_Image,"");
    }

    /**
     * Pop_Image_seen is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed.
     */
    public void setCheckPopImage_seen(Context mContext, Boolean Pop_Image_seen)
    {
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = appPref.edit();
        prefEditor.putBoolean(Constants.Chek_PopUp_Image_Seen, Pop_Image_seen);
        prefEditor.apply();
    }

    public boolean getCheckPopUpImage_Seen(Context mContext)
    {
        SharedPreferences appPref = mContext.getSharedPreferences(EVN_PREF, Context.MODE_PRIVATE);
        // Defaults to false, so after setUserLogout the pop-up reads as not yet seen.
        return appPref.getBoolean(Constants.Chek_PopUp_Image_Seen, false);
    }
}

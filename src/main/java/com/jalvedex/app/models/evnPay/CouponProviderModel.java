/*
 * Pairs a voucher provider's name with its code, the form in which CouponTypeModel lists providers
 * under a brand type. The two strings come from the JSON keys "code" and "provider". Parcelable
 * support lets a chosen provider be handed to another Android component, written and read back as
 * code, then provider.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CouponProviderModel implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("provider")
    private String provider;

    public CouponProviderModel(String code, String provider) {
        this.code = code;
        this.provider = provider;
    }

    /**
     * Reads code before provider, matching the write order in writeToParcel.
     */
    protected CouponProviderModel(Parcel in) {
        code = in.readString();
        provider = in.readString();
    }

    /**
     * Android requires this public static field by name to rebuild providers.
     */
    public static final Creator<CouponProviderModel> CREATOR = new Creator<CouponProviderModel>() {
        @Override
        public CouponProviderModel createFromParcel(Parcel in) {
            return new CouponProviderModel(in);
        }

        @Override
        public CouponProviderModel[] newArray(int size) {
            return new CouponProviderModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(provider);
    }
}

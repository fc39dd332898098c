/*
 * Holds one utility biller entry read from JSON through Gson's @SerializedName keys and carried
 * between Android components as a Parcelable. Every field is a String, including the amount range,
 * min, max and commission values, so any numeric use needs parsing by the caller. writeToParcel
 * and the Parcel constructor move the same eight fields in the same order. CREATOR ties them
 * together when the system rebuilds the object.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UtilityProviderModel implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("service")
    private String serviceName;


    @SerializedName("amount_range")
    private String amountRange;

    /**
     * The JSON keys "min" and "max" map to minUtilityNumLength and maxUtilityNumLength, and their
     * values stay as text.
     */
    @SerializedName("min")
    private String minUtilityNumLength;

    @SerializedName("max")
    private String maxUtilityNumLength;

    @SerializedName("place_holder")
    private String placeHolder;

    @SerializedName("commission")
    private String commission;

    @SerializedName("icon")
    private String icon;

    /**
     * Sets all eight fields directly with no checks, so any of them may be null.
     */
    public UtilityProviderModel(String code, String serviceName, String amountRange, String minUtilityNumLength, String maxUtilityNumLength, String placeHolder, String commission, String icon) {
        this.code = code;
        this.serviceName = serviceName;
        this.amountRange = amountRange;
        this.minUtilityNumLength = minUtilityNumLength;
        this.maxUtilityNumLength = maxUtilityNumLength;
        this.placeHolder = placeHolder;
        this.commission = commission;
        this.icon = icon;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side alone
     * would put, for example, the service name into code.
     */
    protected UtilityProviderModel(Parcel in) {
        code = in.readString();
        serviceName = in.readString();
        amountRange = in.readString();
        minUtilityNumLength = in.readString();
        maxUtilityNumLength = in.readString();
        placeHolder = in.readString();
        commission = in.readString();
        icon = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<UtilityProviderModel> CREATOR = new Creator<UtilityProviderModel>() {
        @Override
        public UtilityProviderModel createFromParcel(Parcel in) {
            return new UtilityProviderModel(in);
        }

        @Override
        public UtilityProviderModel[] newArray(int size) {
            return new UtilityProviderModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getAmountRange() {
        return amountRange;
    }

    public String getMinUtilityNumLength() {
        return minUtilityNumLength;
    }

    public String getMaxUtilityNumLength() {
        return maxUtilityNumLength;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getCommission() {
        return commission;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(serviceName);
        parcel.writeString(amountRange);
        parcel.writeString(minUtilityNumLength);
        parcel.writeString(maxUtilityNumLength);
        parcel.writeString(placeHolder);
        parcel.writeString(commission);
        parcel.writeString(icon);
    }
}

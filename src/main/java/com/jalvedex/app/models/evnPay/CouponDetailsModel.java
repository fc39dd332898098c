/*
 * Holds the full detail of a gift voucher: its name and descriptions, the price type with its
 * custom price bounds and denominations, images, and the commission, reward points and refund
 * income earned on it. Every value is a string mapped from a JSON key by Gson. As a Parcelable it
 * can move between Android components. writeToParcel and the Parcel constructor handle the twelve
 * fields in one fixed order, which both must keep when a field is added.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CouponDetailsModel implements Parcelable {
    /**
     * The JSON key is "voucher_name", although the getter is getName.
     */
    @SerializedName("voucher_name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("short_description")
    private String shortDescription;
    @SerializedName("price_type")
    private String priceType;
    /**
     * This bound and maxCustomPrice are raw strings, so they must be parsed before comparing
     * amounts; compared as text, "100" sorts before "20".
     */
    @SerializedName("min_custom_price")
    private String minCustomPrice;
    @SerializedName("max_custom_price")
    private String maxCustomPrice;
    /**
     * Stored exactly as received; nothing in this class splits it.
     */
    @SerializedName("custom_denominations")
    private String customDenominations;
    @SerializedName("image")
    private String image;
    @SerializedName("icon")
    private String icon;
    @SerializedName("commission")
    private String commission;
    @SerializedName("reward_points")
    private String rewardPoints;
    @SerializedName("refund_income")
    private String refundIncome;

    public CouponDetailsModel(String name, String description, String shortDescription, String priceType, String minCustomPrice, String maxCustomPrice, String customDenominations, String image, String icon, String commission, String rewardPoints, String refundIncome) {
        this.name = name;
        this.description = description;
        this.shortDescription = shortDescription;
        this.priceType = priceType;
        this.minCustomPrice = minCustomPrice;
        this.maxCustomPrice = maxCustomPrice;
        this.customDenominations = customDenominations;
        this.image = image;
        this.icon = icon;
        this.commission = commission;
        this.rewardPoints = rewardPoints;
        this.refundIncome = refundIncome;
    }

    /**
     * Makes twelve reads in the same order as the twelve writes in writeToParcel. Parcel has no
     * field names, so one extra or missing read shifts every later field.
     */
    protected CouponDetailsModel(Parcel in) {
        name = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        priceType = in.readString();
        minCustomPrice = in.readString();
        maxCustomPrice = in.readString();
        customDenominations = in.readString();
        image = in.readString();
        icon = in.readString();
        commission = in.readString();
        rewardPoints = in.readString() ;
        refundIncome = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, and newArray returns an array of nulls.
     */
    public static final Creator<CouponDetailsModel> CREATOR = new Creator<CouponDetailsModel>() {
        @Override
        public CouponDetailsModel createFromParcel(Parcel in) {
            return new CouponDetailsModel(in);
        }

        @Override
        public CouponDetailsModel[] newArray(int size) {
            return new CouponDetailsModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getMinCustomPrice() {
        return minCustomPrice;
    }

    public String getMaxCustomPrice() {
        return maxCustomPrice;
    }

    public String getCustomDenominations() {
        return customDenominations;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getCommission() {
        return commission;
    }

    /**
     * Removes grouping commas so the text can be parsed, so "1,500" becomes "1500"; a null field
     * throws NullPointerException here.
     */
    public String getRewardPoints() {
        return rewardPoints.replace(",", "");
    }

    /**
     * Same comma stripping as getRewardPoints, whereas getCommission returns its value unchanged.
     */
    public String getRefundIncome() {
        return refundIncome.replace(",", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, because every field is written as a plain string.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeString(priceType);
        dest.writeString(minCustomPrice);
        dest.writeString(maxCustomPrice);
        dest.writeString(customDenominations);
        dest.writeString(image);
        dest.writeString(icon);
        dest.writeString(commission);
        dest.writeString(rewardPoints);
        dest.writeString(refundIncome);
    }
}

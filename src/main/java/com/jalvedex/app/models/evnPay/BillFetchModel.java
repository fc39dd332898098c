/*
 * Holds the bill details returned by a fetch: a message, the customer name, the amount, the
 * commission, reward points and refund income. All six are strings, mapped from JSON keys by
 * Gson's @SerializedName. As a Parcelable it can pass between Android components: writeToParcel
 * flattens the six strings in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BillFetchModel implements Parcelable {
    @SerializedName("message")
    private String message;
    @SerializedName("name")
    private String name;
    @SerializedName("bill_amount")
    private String billAmount;
    @SerializedName("commission")
    private String commission;
    @SerializedName("reward_points")
    private String rewardPoints;
    @SerializedName("refund_income")
    private String refundIncome;

    public BillFetchModel(String message, String name, String billAmount, String commission, String rewardPoints, String refundIncome) {
        this.message = message;
        this.name = name;
        this.billAmount = billAmount;
        this.commission = commission;
        this.rewardPoints = rewardPoints;
        this.refundIncome = refundIncome;
    }


    /**
     * Reads in exactly the order writeToParcel writes, because Parcel values carry no names;
     * swapping two reads would put, say, the commission into billAmount.
     */
    protected BillFetchModel(Parcel in) {
        message = in.readString();
        name = in.readString();
        billAmount = in.readString();
        commission = in.readString();
        rewardPoints = in.readString();
        refundIncome = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, and newArray returns
     * an array of nulls.
     */
    public static final Creator<BillFetchModel> CREATOR = new Creator<BillFetchModel>() {
        @Override
        public BillFetchModel createFromParcel(Parcel in) {
            return new BillFetchModel(in);
        }

        @Override
        public BillFetchModel[] newArray(int size) {
            return new BillFetchModel[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getCommission() {
        return commission;
    }

    /**
     * Strips thousands separators so the text can be parsed as a number, so "1,250" becomes
     * "1250"; a null field throws NullPointerException here.
     */
    public String getRewardPoints() {
        return rewardPoints.replace(",", "");
    }

    /**
     * Same comma stripping as getRewardPoints, so "2,000.50" becomes "2000.50".
     */
    public String getRefundIncome() {
        return refundIncome.replace(",", "");
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(name);
        dest.writeString(billAmount);
        dest.writeString(commission);
        dest.writeString(rewardPoints);
        dest.writeString(refundIncome);
    }
}

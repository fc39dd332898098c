/*
 * Describes one browsable plan: its description, amount and validity, kept as strings. The JSON
 * key "planDescription" fills the description field. Its Parcelable methods write and read the
 * three strings in one shared order.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BrowsePlanModel implements Parcelable {
    @SerializedName("planDescription")
    private String description;
    @SerializedName("amount")
    private String amount;
    @SerializedName("validity")
    private String validity;

    public BrowsePlanModel(String description, String amount, String validity) {
        this.description = description;
        this.amount = amount;
        this.validity = validity;
    }

    /**
     * Reads description, then amount, then validity, mirroring writeToParcel; a mismatch would
     * silently shift values between fields.
     */
    protected BrowsePlanModel(Parcel in) {
        description = in.readString();
        amount = in.readString();
        validity = in.readString();
    }

    /**
     * Android requires a field with this exact name to recreate plans from a Parcel.
     */
    public static final Creator<BrowsePlanModel> CREATOR = new Creator<BrowsePlanModel>() {
        @Override
        public BrowsePlanModel createFromParcel(Parcel in) {
            return new BrowsePlanModel(in);
        }

        @Override
        public BrowsePlanModel[] newArray(int size) {
            return new BrowsePlanModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(amount);
        dest.writeString(validity);
    }
}

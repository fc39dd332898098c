/*
 * Holds the result of an IFSC lookup: the branch and the bank name, with the JSON key "bank"
 * filling bankName. Parcelable support lets the result travel between Android components, written
 * and read back as branch, then bank name.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class IfscCheckModel implements Parcelable {
    @SerializedName("branch")
    private String branch;
    @SerializedName("bank")
    private String bankName;

    public IfscCheckModel(String branch, String bankName) {
        this.branch = branch;
        this.bankName = bankName;
    }

    /**
     * Must mirror the write order in writeToParcel, or branch and bank name would swap.
     */
    protected IfscCheckModel(Parcel in) {
        branch = in.readString();
        bankName = in.readString();
    }

    public static final Creator<IfscCheckModel> CREATOR = new Creator<IfscCheckModel>() {
        @Override
        public IfscCheckModel createFromParcel(Parcel in) {
            return new IfscCheckModel(in);
        }

        @Override
        public IfscCheckModel[] newArray(int size) {
            return new IfscCheckModel[size];
        }
    };

    public String getBranch() {
        return branch;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(branch);
        dest.writeString(bankName);
    }
}

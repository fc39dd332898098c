/*
 * Holds a user's balances as strings: the evn balance, the INR balance, a TDS value and the
 * e-wallet balance, each mapped from a JSON key such as "e_wallet". Its only constructor reads a
 * Parcel, so any other instance can only be made by reflection. writeToParcel and that constructor
 * share one field order, so the balances survive passing between Android components.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UserBalanceModel implements Parcelable {
    @SerializedName("evn_balance")
    private String evnBalance;
    /**
     * The capitalised field name does not affect JSON, because the "inr_balance" key is set
     * explicitly.
     */
    @SerializedName("inr_balance")
    private String InrBalance;
    @SerializedName("tds")
    private String tds;
    @SerializedName("e_wallet")
    private String eWalletBalance;

    /**
     * Reads the four balances in the order writeToParcel writes them.
     */
    protected UserBalanceModel(Parcel in) {
        evnBalance = in.readString();
        InrBalance = in.readString();
        tds = in.readString();
        eWalletBalance = in.readString();
    }

    public static final Creator<UserBalanceModel> CREATOR = new Creator<UserBalanceModel>() {
        @Override
        public UserBalanceModel createFromParcel(Parcel in) {
            return new UserBalanceModel(in);
        }

        @Override
        public UserBalanceModel[] newArray(int size) {
            return new UserBalanceModel[size];
        }
    };

    public String getEvnBalance() {
        return evnBalance;
    }

    public String getInrBalance() {
        return InrBalance;
    }

    public String getTds() {
        return tds;
    }

    /**
     * Returns the value read from the "e_wallet" key.
     */
    public String geteWalletBalance() {
        return eWalletBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(evnBalance);
        dest.writeString(InrBalance);
        dest.writeString(tds);
        dest.writeString(eWalletBalance);
    }
}

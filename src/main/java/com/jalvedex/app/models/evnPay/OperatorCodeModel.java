/*
 * Describes an operator: its code, the service it belongs to, its commission and an icon, mapped
 * from JSON by @SerializedName. The only constructor reads a Parcel, so any other instance can
 * only be made by reflection. Parcelable support then lets a chosen operator pass between Android
 * components, with one field order shared by both directions.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class OperatorCodeModel implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("service")
    private String service;
    @SerializedName("commission")
    private String commission;
    @SerializedName("icon")
    private String icon;

    /**
     * Reads code, service, commission and icon in the same order writeToParcel writes them.
     */
    protected OperatorCodeModel(Parcel in) {
        code = in.readString();
        service = in.readString();
        commission = in.readString();
        icon = in.readString();
    }

    /**
     * Android finds this field by name when unparceling operators.
     */
    public static final Creator<OperatorCodeModel> CREATOR = new Creator<OperatorCodeModel>() {
        @Override
        public OperatorCodeModel createFromParcel(Parcel in) {
            return new OperatorCodeModel(in);
        }

        @Override
        public OperatorCodeModel[] newArray(int size) {
            return new OperatorCodeModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getService() {
        return service;
    }

    public String getCommission() {
        return commission;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, because only strings are written.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(service);
        dest.writeString(commission);
        dest.writeString(icon);
    }
}

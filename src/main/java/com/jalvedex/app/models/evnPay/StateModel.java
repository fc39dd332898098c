/*
 * Pairs a state's name with its circle code, where the JSON key "code" fills the field named
 * circle. As a Parcelable, a selected state can be sent between Android components, with both
 * strings written and read as state, then circle.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class StateModel implements Parcelable {
    @SerializedName("state")
    private String state;
    @SerializedName("code")
    private String circle;

    public StateModel(String state, String circle) {
        this.state = state;
        this.circle = circle;
    }

    /**
     * Reading circle before state would swap the two values, since a Parcel keeps no field names.
     */
    protected StateModel(Parcel in) {
        state = in.readString();
        circle = in.readString();
    }

    /**
     * Android requires this public static field by name to recreate states.
     */
    public static final Creator<StateModel> CREATOR = new Creator<StateModel>() {
        @Override
        public StateModel createFromParcel(Parcel in) {
            return new StateModel(in);
        }

        @Override
        public StateModel[] newArray(int size) {
            return new StateModel[size];
        }
    };

    public String getState() {
        return state;
    }

    public String getCircle() {
        return circle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(circle);
    }
}

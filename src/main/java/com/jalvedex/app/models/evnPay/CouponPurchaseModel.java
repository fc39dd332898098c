/*
 * Collects what a voucher purchase needs: the voucher code, the recipient's first and last name,
 * email and phone number, the amount and a gift message. It has no @SerializedName keys, so Gson's
 * default naming would use the field names as JSON keys. As a Parcelable it carries a purchase in
 * progress between Android components, with the Parcel constructor reading the seven strings in
 * the order writeToParcel writes them.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CouponPurchaseModel implements Parcelable {

    private String code;
    private String firstName;
    private String lastName;
    private String email;
    private String phNumber;
    /**
     * Kept as text; nothing in this class checks that it is numeric or positive.
     */
    private String amount;
    private String giftMessage;

    public CouponPurchaseModel(String code, String firstName, String lastName, String email, String phNumber, String amount, String giftMessage) {
        this.code = code;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phNumber = phNumber;
        this.amount = amount;
        this.giftMessage = giftMessage;
    }

    /**
     * Reads code, first name, last name, email, phone, amount and gift message, an order that must
     * stay identical to writeToParcel.
     */
    protected CouponPurchaseModel(Parcel in) {
        code = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phNumber = in.readString();
        amount = in.readString();
        giftMessage = in.readString();
    }

    /**
     * Android uses the field named CREATOR to rebuild instances.
     */
    public static final Creator<CouponPurchaseModel> CREATOR = new Creator<CouponPurchaseModel>() {
        @Override
        public CouponPurchaseModel createFromParcel(Parcel in) {
            return new CouponPurchaseModel(in);
        }

        @Override
        public CouponPurchaseModel[] newArray(int size) {
            return new CouponPurchaseModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhNumber() {
        return phNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phNumber);
        dest.writeString(amount);
        dest.writeString(giftMessage);
    }
}

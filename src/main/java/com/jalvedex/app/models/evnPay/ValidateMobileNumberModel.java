/*
 * Holds the answer to a mobile number lookup as read from JSON by Gson: an error code and message
 * plus the operator, code, state, circle, type, reward points, commission, refund income and icon.
 * It is a Parcelable whose Parcel constructor and writeToParcel move eleven String fields in one
 * fixed order, and CREATOR rebuilds it on the receiving side. It can be changed through setters,
 * and two getters clean up number-like text by removing commas.
 */
package com.jalvedex.app.models.evnPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ValidateMobileNumberModel implements Parcelable {
    /**
     * All fields are Strings, so error_code and the amounts arrive as text and stay text here.
     */
    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("message")
    private String message;


    @SerializedName("operator")
    private String operator;
    @SerializedName("code")
    private String code;

    @SerializedName("state")
    private String state;

    @SerializedName("circle")
    private String circle;

    @SerializedName("type")
    private String type;

    @SerializedName("reward_points")
    private String rewardPoints;

    @SerializedName("commission")
    private String commission;

    @SerializedName("refund_income")
    private String refundIncome;

    @SerializedName("icon")
    private String icon;


    /**
     * Assigns all eleven values as given and validates or normalizes nothing, so commas stay in
     * the stored reward points and refund income until these are read through their getters.
     */
    public ValidateMobileNumberModel(String errorCode, String message, String operator, String code, String state, String circle, String type, String rewardPoints, String commission, String refundIncome, String icon) {
        this.errorCode = errorCode;
        this.message = message;
        this.operator = operator;
        this.code = code;
        this.state = state;
        this.circle = circle;
        this.type = type;
        this.rewardPoints = rewardPoints;
        this.commission = commission;
        this.refundIncome = refundIncome;
        this.icon = icon;
    }

    /**
     * The read order must match writeToParcel field for field; a swap on one side only would
     * silently shift values, for example message into operator.
     */
    protected ValidateMobileNumberModel(Parcel in) {
        errorCode = in.readString();
        message = in.readString();
        operator = in.readString();
        code = in.readString();
        state = in.readString();
        circle = in.readString();
        type = in.readString();
        rewardPoints = in.readString();
        commission = in.readString();
        refundIncome = in.readString();
        icon = in.readString();
    }

    /**
     * Writes the raw stored values, so reward points and refund income keep any commas in the
     * Parcel and are cleaned only when read through the getters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(message);
        dest.writeString(operator);
        dest.writeString(code);
        dest.writeString(state);
        dest.writeString(circle);
        dest.writeString(type);
        dest.writeString(rewardPoints);
        dest.writeString(commission);
        dest.writeString(refundIncome);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValidateMobileNumberModel> CREATOR = new Creator<ValidateMobileNumberModel>() {
        @Override
        public ValidateMobileNumberModel createFromParcel(Parcel in) {
            return new ValidateMobileNumberModel(in);
        }

        @Override
        public ValidateMobileNumberModel[] newArray(int size) {
            return new ValidateMobileNumberModel[size];
        }
    };

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOperator() {
        return operator;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getCircle() {
        return circle;
    }

    public String getType() {
        return type;
    }

    /**
     * Strips every comma, so a value such as "1,250" is returned as "1250", ready for numeric
     * parsing; a null field returns null rather than failing on replace.
     */
    public String getRewardPoints() {
        return rewardPoints==null?null:rewardPoints.replace(",","");
    }

    public String getCommission() {
        return commission;
    }

    public String getRefundIncome() {
        // Same comma stripping, and a missing refund_income likewise yields null instead of throwing.
        return refundIncome==null?null:refundIncome.replace(",","");
    }

    public String getIcon() {
        return icon;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Setters store values as given; the comma removal happens only on reading.
     */
    public void setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setRefundIncome(String refundIncome) {
        this.refundIncome = refundIncome;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

package com.jalvedex.app.models.evnPay;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the "reports" array of bill_payment_history for the payments and withdrawls types.
 * Only Gson creates instances.
 */
public class PaymentsHistoryModel {
    @SerializedName("description")
    private String description;
    /**
     * "credit" or "debit" for withdrawal rows.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("date")
    private String date;
    @SerializedName("service_no")
    private String serviceNum;
    @SerializedName("amount")
    private String amount;
    @SerializedName("image")
    private String image;

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public String getAmount() {
        return amount;
    }

    public String getImage() {
        return image;
    }
}

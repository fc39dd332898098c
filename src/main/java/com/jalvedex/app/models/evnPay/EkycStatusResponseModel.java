/*
 * Reports e-KYC values and statuses for three documents. No constructor or setter assigns the
 * fields, so they stay null unless reflection fills them. With no @SerializedName, mapping by
 * field name uses keys such as "adar_status".
 */
package com.jalvedex.app.models.evnPay;

public class EkycStatusResponseModel {
    private String adar_card;
    private String pan_card;
    private String gst;
    private String adar_status;

    public String getAdar_status() {
        return adar_status;
    }

    private String pan_status;

    private String gst_status;

    public String getPan_status() {
        return pan_status;
    }

    public String getGst_status() {
        return gst_status;
    }

    public String getAdar_card() {
        return adar_card;
    }

    public String getPan_card() {
        return pan_card;
    }

    public String getGst() {
        return gst;
    }
}

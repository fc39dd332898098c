/*
 * Holds an offer's code, commission and icon, set once in the constructor and readable only
 * through getters.
 */
package com.jalvedex.app.models.evnPay;

public class OfferDetailModel {
    private String code;
    private String commission;
    private String icon;

    public OfferDetailModel(String code, String commission, String icon) {
        this.code = code;
        this.commission = commission;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }


    public String getCommission() {
        return commission;
    }


    public String getIcon() {
        return icon;
    }
}

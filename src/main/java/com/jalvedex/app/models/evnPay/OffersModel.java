package com.jalvedex.app.models.evnPay;

/**
 * One offer type from get_offers: its name and the URL of its icon.
 */
public class OffersModel {
    private String type;
    private String icon;

    public OffersModel(String type, String icon) {
        this.type = type;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }
}

/*
 * Referral entry for one person: a name, placement, mobile, product and change status are set once
 * in the constructor and read back through getters.
 */
package com.jalvedex.app.models;

public class MyReferral_Model {

    private String name, placement, mobile, product, change_status;
    private int whatsApp, msg, call;

    /**
     * All five parameters are Strings, so their order must match the field order. Each value is
     * stored as given, with no checks.
     */
    public MyReferral_Model(String name, String placement, String mobile, String product, String change_status) {
        this.name = name;
        this.placement = placement;
        this.mobile = mobile;
        this.product = product;
        this.change_status = change_status;
    }


    public String getName() {
        return name;
    }

    public String getPlacement() {
        return placement;
    }

    public int getWhatsApp() {
        return whatsApp;
    }

    public int getMsg() {
        return msg;
    }

    public int getCall() {
        return call;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProduct() {
        return product;
    }

    public String getChange_status() {
        return change_status;
    }
}

/*
 * Promoter package record of six strings (id, title, subscription period, referral amount, binary
 * amount and ceiling), set in the constructor.
 */
package com.jalvedex.app.models;

public class PromoterData_Model {

    /**
     * These fields have package access, so classes in this package can change them without the
     * getters. Amounts and the ceiling are strings and need parsing before any comparison.
     */
    String package_id, title, subscribe_for, referral_amount, binary_amount, ceiling;

    public PromoterData_Model(String package_id, String title, String subscribe_for, String referral_amount, String binary_amount, String ceiling) {
        this.package_id = package_id;
        this.title = title;
        this.subscribe_for = subscribe_for;
        this.referral_amount = referral_amount;
        this.binary_amount = binary_amount;
        this.ceiling = ceiling;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubscribe_for() {
        return subscribe_for;
    }

    public String getReferral_amount() {
        return referral_amount;
    }

    public String getBinary_amount() {
        return binary_amount;
    }

    public String getCeiling() {
        return ceiling;
    }
}

/*
 * Holds a referred person's name and mobile number as strings, fixed at construction and read
 * through getters.
 */
package com.jalvedex.app.models;

public class Referral_Model {

    private String name, mobile;

    public Referral_Model(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}

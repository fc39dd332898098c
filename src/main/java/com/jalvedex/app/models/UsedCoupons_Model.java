/*
 * Immutable record of a used coupon, holding its number and a name, both strings.
 */
package com.jalvedex.app.models;

public class UsedCoupons_Model {

    private String couponNumber, name;

    public UsedCoupons_Model(String couponNumber, String name) {
        this.couponNumber = couponNumber;
        this.name = name;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getName() {
        return name;
    }
}

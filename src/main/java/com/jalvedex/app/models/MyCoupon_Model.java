/*
 * Immutable coupon entry holding a coupon string and its issue date, both set at construction.
 */
package com.jalvedex.app.models;

public class MyCoupon_Model {

    private String coupon, issue_date;

    public MyCoupon_Model(String coupon, String issue_date) {
        this.coupon = coupon;
        this.issue_date = issue_date;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getIssue_date() {
        return issue_date;
    }
}

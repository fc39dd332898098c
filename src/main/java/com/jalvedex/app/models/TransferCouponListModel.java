/*
 * Pairs a coupon name with a selection flag. The flag starts false and is the only state that
 * changes after construction, through setSelected.
 */
package com.jalvedex.app.models;

public class TransferCouponListModel {

    /**
     * Package access, so code in this package can also change the name directly.
     */
    String couponName;
    private boolean isSelected;

    public TransferCouponListModel(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponName() {
        return couponName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

/*
 * Groups voucher providers under one brand type. "brand_type" fills brandType, and the JSON array
 * "providers" becomes a list of CouponProviderModel. The getter returns the stored list itself, so
 * a caller that changes it changes this model's list.
 */
package com.jalvedex.app.models.evnPay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponTypeModel {
    @SerializedName("brand_type")
    private String brandType;
    @SerializedName("providers")
    private List<CouponProviderModel> couponProviderModelList;


    public CouponTypeModel(String brandType, List<CouponProviderModel> couponProviderModelList) {
        this.brandType = brandType;
        this.couponProviderModelList = couponProviderModelList;
    }

    public String getBrandType() {
        return brandType;
    }

    public List<CouponProviderModel> getCouponProviderModelList() {
        return couponProviderModelList;
    }
}

/*
 * Carries a voucher's code, provider and icon, filled from same-named JSON keys or through the
 * constructor, and read only through getters.
 */
package com.jalvedex.app.models.evnPay;

import com.google.gson.annotations.SerializedName;

public class BrandVoucherDetailModel {
    @SerializedName("code")
    String code;
    @SerializedName("provider")
    String provider;
    @SerializedName("icon")
    String icon;
    public BrandVoucherDetailModel(String code, String provider, String icon) {
        this.code = code;
        this.provider = provider;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public String getProvider() {
        return provider;
    }

    public String getIcon() {
        return icon;
    }
}

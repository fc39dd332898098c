/*
 * Describes a gift brand category: its brand_type, an icon with its code, and a banner with its
 * code. All are strings read from same-named JSON keys. BrandCategoriesListAdapter shows
 * brand_type, loads icon in each row, and passes brand_type to its click listener.
 */
package com.jalvedex.app.models.evnPay;

import com.google.gson.annotations.SerializedName;

public class GiftBrandModel {
    @SerializedName("brand_type")
    String brand_type;
    @SerializedName("icon_code")
    String icon_code;
    @SerializedName("icon")
    String icon;
    @SerializedName("banner_code")
    String banner_code;
    @SerializedName("banner_icon")
    String banner_icon;

    public GiftBrandModel(String brand_type, String icon_code, String icon, String banner_code, String banner_icon) {
        this.brand_type = brand_type;
        this.icon_code = icon_code;
        this.icon = icon;
        this.banner_code = banner_code;
        this.banner_icon = banner_icon;
    }

    public String getBrand_type() {
        return brand_type;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner_code() {
        return banner_code;
    }

    public String getBanner_icon() {
        return banner_icon;
    }
}

/*
 * Carries the result of a voucher purchase: a message, the card's price, expiry date, number and
 * PIN, a description, the purchase date and an image. Several fields differ from their JSON keys,
 * for example "cardexp" fills cardExpDate and "date" fills purchasedDate. It is not Parcelable, so
 * its values must be passed separately to reach another component.
 */
package com.jalvedex.app.models.evnPay;

import com.google.gson.annotations.SerializedName;

public class CouponSuccessModel {
    @SerializedName("message")
    private String message;
    @SerializedName("cardprice")
    private String cardPrice;
    @SerializedName("cardexp")
    private String cardExpDate;
    @SerializedName("cardno")
    private String cardNo;
    /**
     * Held as a plain string and returned unchanged by getPin.
     */
    @SerializedName("pin")
    private String pin;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String purchasedDate;
    @SerializedName("image")
    private String image;

    public CouponSuccessModel(String message, String cardPrice, String cardExpDate, String cardNo, String pin, String description, String purchasedDate, String image) {
        this.message = message;
        this.cardPrice = cardPrice;
        this.cardExpDate = cardExpDate;
        this.cardNo = cardNo;
        this.pin = pin;
        this.description = description;
        this.purchasedDate = purchasedDate;
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPin() {
        return pin;
    }

    public String getDescription() {
        return description;
    }

    public String getPurchasedDate() {
        return purchasedDate;
    }

    public String getImage() {
        return image;
    }
}

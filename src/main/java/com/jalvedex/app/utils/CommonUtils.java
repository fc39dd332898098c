package com.jalvedex.app.utils;

import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public final class CommonUtils {

    /**
     * Rounds an amount to two decimal places, halves going up.
     */
    public static double roundDouble(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 1 - Commission Wallet
     * 2 - Online Payment Gateway
     * 3 - Refund Income
     * 4 - E-Wallet
     */
    public static String getPaymentName(int paymentType) {
        switch (paymentType) {
            case 1:
                return "Commission Wallet";
            case 2:
                return "Online Payments";
            case 3:
                return "Refund Income";
            case 4:
                return "E-Wallet";
            default:
                return "";
        }
    }

    /**
     * Index of key in the payment gateway's response key array, or -1 when it is not there.
     */
    public static int getResValuePosition(String key, String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Transaction id for the payment gateway: the current time in milliseconds.
     */
    public static long generateOrderId() {
        return System.currentTimeMillis();
    }

    public static String encodeBase64(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * "data plans" gives "Data Plans".
     */
    public static String capitalizeWordFirstLetters(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}

/*
 * Immutable withdrawal report row holding a title, date, description, amount, tds value and
 * currency, all strings set once.
 */
package com.jalvedex.app.models;

public class WithdrawalReport_Model {

    private String title, date, desc, amount, tds;
    private String currency;

    /**
     * Six String parameters, with currency last. The amount and tds values are stored unparsed,
     * and the currency is held separately from them.
     */
    public WithdrawalReport_Model(String title, String date, String desc, String amount, String tds, String currency) {
        this.title = title;
        this.date = date;
        this.desc = desc;
        this.amount = amount;
        this.tds = tds;
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getAmount() {
        return amount;
    }

    public String getTds() {
        return tds;
    }
}

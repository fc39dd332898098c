/*
 * Immutable plan entry holding an id, title, amount and month count as strings.
 */
package com.jalvedex.app.models;

public class RSV_Plan_Model {

    /**
     * Amount and months stay strings, so any total or duration math needs parsing first.
     */
    private String rsv_id, title, amount, months;

    public RSV_Plan_Model(String rsv_id, String title, String amount, String months) {
        this.rsv_id = rsv_id;
        this.title = title;
        this.amount = amount;
        this.months = months;
    }

    public String getRsv_id() {
        return rsv_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getMonths() {
        return months;
    }
}

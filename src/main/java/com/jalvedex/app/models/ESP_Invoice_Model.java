/*
 * Invoice record of seven strings (date, sum, name, number, plan and two multiplier values),
 * filled by the constructor and read through getters.
 */
package com.jalvedex.app.models;

public class ESP_Invoice_Model {

    /**
     * These fields have package access rather than private, so other classes in this package can
     * read or overwrite them directly, bypassing the getters.
     */
    String date, sumAmount, name, toNumber, plan, two_times, four_times;

    /**
     * Parameters are all Strings and are taken in this exact order, with two_times and four_times
     * last; each is stored unchanged.
     */
    public ESP_Invoice_Model(String date, String sumAmount, String name, String toNumber, String plan, String two_times, String four_times) {
        this.date = date;
        this.sumAmount = sumAmount;
        this.name = name;
        this.toNumber = toNumber;
        this.plan = plan;
        this.two_times = two_times;
        this.four_times = four_times;
    }

    public String getTwo_times() {
        return two_times;
    }

    public String getFour_times() {
        return four_times;
    }

    public String getDate() {
        return date;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public String getName() {
        return name;
    }

    public String getToNumber() {
        return toNumber;
    }

    public String getPlan() {
        return plan;
    }
}

/*
 * Immutable record of one payment, holding who deposited it, the contact number, reference, bank,
 * transfer method, amount, date-time, status and currency, all as strings.
 */
package com.jalvedex.app.models;

public class PaymentHistory_Model {

    private String deposited_by, contact_number, ref_no, bank_name, transfer_through, amount, datetime, status;
    /**
     * Currency is held apart from the amount, so any display that joins the two must combine them
     * itself.
     */
    private String currency;

    /**
     * Nine String parameters in a fixed order, with currency last; a swapped argument still
     * compiles, so call sites must follow this order exactly.
     */
    public PaymentHistory_Model(String deposited_by, String contact_number, String ref_no, String bank_name, String transfer_through, String amount, String datetime, String status, String currency) {
        this.deposited_by = deposited_by;
        this.contact_number = contact_number;
        this.ref_no = ref_no;
        this.bank_name = bank_name;
        this.transfer_through = transfer_through;
        this.amount = amount;
        this.datetime = datetime;
        this.status = status;
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeposited_by() {
        return deposited_by;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getRef_no() {
        return ref_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getTransfer_through() {
        return transfer_through;
    }

    public String getAmount() {
        return amount;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getStatus() {
        return status;
    }
}

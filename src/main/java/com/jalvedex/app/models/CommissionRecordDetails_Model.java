/*
 * Immutable row for one commission entry, holding a short name, description, date and amount as
 * strings set once in the constructor.
 */
package com.jalvedex.app.models;

public class CommissionRecordDetails_Model {

    private String shortName, commissionDesc, commissionDate, commissionAmount;

    /**
     * The date and amount are kept as raw strings, so any parsing, sorting or arithmetic is left
     * to callers.
     */
    public CommissionRecordDetails_Model(String shortName, String commissionDesc, String commissionDate, String commissionAmount) {
        this.shortName = shortName;
        this.commissionDesc = commissionDesc;
        this.commissionDate = commissionDate;
        this.commissionAmount = commissionAmount;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCommissionDesc() {
        return commissionDesc;
    }

    public String getCommissionDate() {
        return commissionDate;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }
}

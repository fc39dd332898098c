/*
 * Immutable record of one user's bank details: seven strings are passed to the constructor and are
 * then exposed only through getters.
 */
package com.jalvedex.app.models;

public class BankDetails_Model {

    private String id, userName, account_no, bank_name, branch, ifsc, PanNumber;

    /**
     * Argument order matters because every parameter is a String, so swapping account_no and ifsc
     * would still compile. Values are stored exactly as given, with no null or format checks.
     */
    public BankDetails_Model(String id, String userName, String account_no, String bank_name, String branch, String ifsc, String PanNumber) {
        this.id = id;
        this.userName = userName;
        this.account_no = account_no;
        this.bank_name = bank_name;
        this.branch = branch;
        this.ifsc = ifsc;
        this.PanNumber = PanNumber;
    }

    public String getPanNumber() {
        return PanNumber;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBranch() {
        return branch;
    }

    public String getIfsc() {
        return ifsc;
    }
}

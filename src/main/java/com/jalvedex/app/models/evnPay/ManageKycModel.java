/*
 * Mutable KYC row with a type, a description, a document string and a status. Unlike the JSON
 * models beside it, every field has a setter, so one instance can be updated in place instead of
 * rebuilt.
 */
package com.jalvedex.app.models.evnPay;

public class ManageKycModel {
    private String type;
    private String desc;
    private String docString;
    private String status;

    public ManageKycModel(String type, String desc, String docString, String status) {
        this.type = type;
        this.desc = desc;
        this.docString = docString;
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDocString() {
        return docString;
    }

    public String getStatus() {
        return status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDocString(String docString) {
        this.docString = docString;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Holds a single care name and number pair as an immutable object; despite the List in its name,
 * it stores one entry, not a collection.
 */
package com.jalvedex.app.models;

public class CustomerCareModelList {

    private String careName, careNumber;

    public CustomerCareModelList(String careName, String careNumber) {
        this.careName = careName;
        this.careNumber = careNumber;
    }

    public String getCareName() {
        return careName;
    }

    public String getCareNumber() {
        return careNumber;
    }
}

/*
 * Holds a country name with its currency code; both are set once by the constructor and only read
 * afterwards, with no null checks.
 */
package com.jalvedex.app.models;

public class CountriesList_Model {

    private String countryName, currencyCode;

    public CountriesList_Model(String countryName, String currencyCode) {
        this.countryName = countryName;
        this.currencyCode = currencyCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}

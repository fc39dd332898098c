/*
 * Immutable team business row pairing a key value with a member name and package.
 */
package com.jalvedex.app.models;

public class TeamBusinessDetails_Model {

    private String keyValue, Name, Package;

    /**
     * The parameter aPackage is stored in the field Package, and name in Name.
     */
    public TeamBusinessDetails_Model(String keyValue, String name, String aPackage) {
        this.keyValue = keyValue;
        Name = name;
        Package = aPackage;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public String getName() {
        return Name;
    }

    public String getPackage() {
        return Package;
    }
}

/*
 * Immutable package entry with an id, name, subscription period and cost, all strings.
 */
package com.jalvedex.app.models;

public class PromoterPackage_Model {

    private String packageId, packageName, subscribe_for, PackageCost;

    /**
     * packageCost fills the capitalised PackageCost field; all four arguments are Strings, so
     * their order matters.
     */
    public PromoterPackage_Model(String packageId, String packageName, String subscribe_for, String packageCost) {
        this.packageId = packageId;
        this.packageName = packageName;
        this.subscribe_for = subscribe_for;
        this.PackageCost = packageCost;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSubscribe_for() {
        return subscribe_for;
    }

    public String getPackageCost() {
        return PackageCost;
    }
}

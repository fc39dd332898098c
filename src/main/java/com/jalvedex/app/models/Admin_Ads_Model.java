/*
 * Immutable holder for one ad image string, set once in the constructor and read back through its
 * getter.
 */
package com.jalvedex.app.models;

public class Admin_Ads_Model {

    private String add_Image;

    public Admin_Ads_Model(String add_Image) {
        this.add_Image = add_Image;
    }

    public String getAdd_Image() {
        return add_Image;
    }
}

/*
 * Immutable holder for one home menu category name.
 */
package com.jalvedex.app.models;

public class HomeMenuCategory_Model {

    private String category;

    public HomeMenuCategory_Model(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}

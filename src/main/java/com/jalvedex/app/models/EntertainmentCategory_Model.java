/*
 * Holds an entertainment category's id and its label, both fixed at construction and exposed only
 * through getters.
 */
package com.jalvedex.app.models;

public class EntertainmentCategory_Model {

    private String id, category;

    public EntertainmentCategory_Model(String id, String category) {
        this.id = id;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }
}

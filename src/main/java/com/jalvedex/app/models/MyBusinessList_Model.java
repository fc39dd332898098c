/*
 * Pairs a title with its data text for one list row; both strings are fixed at construction.
 */
package com.jalvedex.app.models;

public class MyBusinessList_Model {

    private String title, data;

    public MyBusinessList_Model(String title, String data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}

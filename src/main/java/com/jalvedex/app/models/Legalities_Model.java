/*
 * Holds a name and image string pair, fixed at construction and read only through its getters.
 */
package com.jalvedex.app.models;

public class Legalities_Model {

    private String name, image;

    public Legalities_Model(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

/*
 * Holds one slide: a drawable resource id for the picture plus a title and description text, all
 * set once in the constructor and read through getters.
 */
package com.jalvedex.app.models;

public class Slider_Model {

    private int image;
    private String title, desc;

    /**
     * image is a drawable resource id.
     */
    public Slider_Model(int image, String title, String desc) {
        this.image = image;
        this.title = title;
        this.desc = desc;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}

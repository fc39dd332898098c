/*
 * Holds a game's image and link strings, set once by the constructor and exposed read-only.
 */
package com.jalvedex.app.models;

public class GamesList_Model {

    private String image, link;

    public GamesList_Model(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

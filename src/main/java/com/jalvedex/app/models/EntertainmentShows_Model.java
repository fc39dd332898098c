/*
 * Immutable description of one show: an image reference, a title, a language and a video code, all
 * strings set at construction.
 */
package com.jalvedex.app.models;

public class EntertainmentShows_Model {

    private String image, showTitle, showLanguage, videoCode;

    /**
     * image and videoCode are kept as plain strings; nothing here checks or resolves them.
     */
    public EntertainmentShows_Model(String image, String showTitle, String showLanguage, String videoCode) {
        this.image = image;
        this.showTitle = showTitle;
        this.showLanguage = showLanguage;
        this.videoCode = videoCode;
    }

    public String getImage() {
        return image;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowLanguage() {
        return showLanguage;
    }

    public String getVideoCode() {
        return videoCode;
    }
}

/*
 * Immutable playlist entry with a banner value, a show title and an upload date.
 */
package com.jalvedex.app.models;

public class PlayList_Model {

    /**
     * The banner is an int, unlike the title and date, which are strings; it is stored exactly as
     * passed.
     */
    private int showBanner;
    private String showTitle, uploadDate;

    public PlayList_Model(int showBanner, String showTitle, String uploadDate) {
        this.showBanner = showBanner;
        this.showTitle = showTitle;
        this.uploadDate = uploadDate;
    }

    public int getShowBanner() {
        return showBanner;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getUploadDate() {
        return uploadDate;
    }
}

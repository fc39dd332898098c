/*
 * Immutable language entry pairing a display name with an id.
 */
package com.jalvedex.app.models;

public class Language_Model {

    private String languageName, id;

    /**
     * The name comes before the id here, so callers must keep that order.
     */
    public Language_Model(String languageName, String id) {
        this.languageName = languageName;
        this.id = id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getId() {
        return id;
    }
}

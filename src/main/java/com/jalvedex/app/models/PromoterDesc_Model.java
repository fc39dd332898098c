/*
 * Immutable holder for one promoter description string.
 */
package com.jalvedex.app.models;

public class PromoterDesc_Model {

    private String Desc;

    public PromoterDesc_Model(String desc) {
        Desc = desc;
    }

    public String getDesc() {
        return Desc;
    }
}

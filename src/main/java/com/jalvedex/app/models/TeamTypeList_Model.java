/*
 * Immutable team list row holding a team type, its count and a key value.
 */
package com.jalvedex.app.models;

public class TeamTypeList_Model {

    private String teamType, teamCount, key_value;

    /**
     * The count is kept as a string, and the key value comes last in the argument order.
     */
    public TeamTypeList_Model(String teamType, String teamCount, String key_value) {
        this.teamType = teamType;
        this.teamCount = teamCount;
        this.key_value = key_value;
    }

    public String getTeamType() {
        return teamType;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public String getKey_value() {
        return key_value;
    }
}

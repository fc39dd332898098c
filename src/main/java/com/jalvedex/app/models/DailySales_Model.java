/*
 * Immutable row of daily sales: a serial number, a date and two team counts, all set in the
 * constructor.
 */
package com.jalvedex.app.models;

public class DailySales_Model {

    /**
     * The counts and serial number are strings, so summing or numeric sorting needs parsing first.
     */
    private String sNo, date, teamACount, teamBCount;

    public DailySales_Model(String sNo, String date, String teamACount, String teamBCount) {
        this.sNo = sNo;
        this.date = date;
        this.teamACount = teamACount;
        this.teamBCount = teamBCount;
    }

    public String getsNo() {
        return sNo;
    }

    public String getDate() {
        return date;
    }

    public String getTeamACount() {
        return teamACount;
    }

    public String getTeamBCount() {
        return teamBCount;
    }
}

/*
 * Holds one complaint's title, description and reply; PreviousComplaints_Activity builds these
 * from each item of the server's "data" array, and nothing changes them after construction.
 */
package com.jalvedex.app.models;

public class PreviousComplaints_Model {

    private String title, description, reply;

    /**
     * reply is "" while the complaint has no answer.
     */
    public PreviousComplaints_Model(String title, String description, String reply) {
        this.title = title;
        this.description = description;
        this.reply = reply;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getReply() {
        return reply;
    }
}

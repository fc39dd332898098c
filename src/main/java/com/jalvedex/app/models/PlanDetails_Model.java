/*
 * Immutable holder for one plan details string.
 */
package com.jalvedex.app.models;

public class PlanDetails_Model {

    private String planDetails;

    public PlanDetails_Model(String planDetails) {
        this.planDetails = planDetails;
    }

    public String getPlanDetails() {
        return planDetails;
    }
}

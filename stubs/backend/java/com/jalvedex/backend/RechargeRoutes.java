package com.jalvedex.backend;

/**
 * The backend stand-in's wallet home, recharge, utility bill and add money routes.
 */
class RechargeRoutes {
    private final Backend backend;

    RechargeRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

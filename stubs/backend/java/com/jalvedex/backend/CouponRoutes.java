package com.jalvedex.backend;

/**
 * The backend stand-in's coupon, subscription and offer routes.
 */
class CouponRoutes {
    private final Backend backend;

    CouponRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

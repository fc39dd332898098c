package com.jalvedex.backend;

/**
 * The backend stand-in's gift voucher, history, withdraw to bank and eKYC routes.
 */
class VoucherRoutes {
    private final Backend backend;

    VoucherRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

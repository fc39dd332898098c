package com.jalvedex.backend;

/**
 * The backend stand-in's earnings, wallet and bank routes.
 */
class WalletRoutes {
    private final Backend backend;

    WalletRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

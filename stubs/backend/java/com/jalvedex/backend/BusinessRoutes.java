package com.jalvedex.backend;

/**
 * The backend stand-in's my business routes.
 */
class BusinessRoutes {
    private final Backend backend;

    BusinessRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

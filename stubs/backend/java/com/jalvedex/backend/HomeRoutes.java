package com.jalvedex.backend;

/**
 * The backend stand-in's home screen, drawer and account routes.
 */
class HomeRoutes {
    private final Backend backend;

    HomeRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

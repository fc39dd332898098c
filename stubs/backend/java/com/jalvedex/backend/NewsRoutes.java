package com.jalvedex.backend;

/**
 * The backend stand-in's news and entertainment routes.
 */
class NewsRoutes {
    private final Backend backend;

    NewsRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}

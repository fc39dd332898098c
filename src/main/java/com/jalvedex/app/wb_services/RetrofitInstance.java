package com.jalvedex.app.wb_services;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

/**
 * Retrofit instances for the app's two servers.
 */
public class RetrofitInstance {
    private static Retrofit apiInstance;
    private static Retrofit newsInstance;

    private RetrofitInstance() {
    }

    public static synchronized Retrofit getApiInstance() {
        apiInstance = instanceFor(apiInstance, baseUrl(JsonPlaceHolder.ROOT_API));
        return apiInstance;
    }

    public static synchronized Retrofit getNewsInstance() {
        newsInstance = instanceFor(newsInstance, baseUrl(JsonPlaceHolder.NEWS_FEED));
        return newsInstance;
    }

    /**
     * The system property jalvedex.server (e.g. "http://127.0.0.1:8080"), when set, replaces the
     * scheme, host and port of defaultUrl; its path is kept. Unset, defaultUrl is returned as it is.
     */
    public static String baseUrl(String defaultUrl) {
        String server = System.getProperty("jalvedex.server");
        if (server == null || server.isEmpty()) {
            return defaultUrl;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(defaultUrl).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    private static Retrofit instanceFor(Retrofit current, String url) {
        if (current == null || !current.baseUrl().toString().equals(url)) {
            current = new Retrofit.Builder().baseUrl(url).build();
        }
        return current;
    }
}

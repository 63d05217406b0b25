package com.dorvanor.sdk.api;

/**
 * Addresses of the SDK's server. Every call is built from BASE_URL, so assigning it (for example
 * to a stand-in on a loopback port) redirects all of them.
 */
public class Urls {
    public static String BASE_URL = "https://sdk.example";

    /** Push and position configuration (POST). */
    public static String configUrl() {
        return BASE_URL + "/sdk/config";
    }

    /** Ad for a push notification or the lock-screen ad (POST). */
    public static String notifyUrl() {
        return BASE_URL + "/sdk/push/notify";
    }

    /** Ads for an ad position: image-text, text chain, native render (POST). */
    public static String adUrl() {
        return BASE_URL + "/sdk/ad";
    }

    /** Render exposure of a delivered ad (POST). */
    public static String exposureUrl() {
        return BASE_URL + "/sdk/ad/exposure";
    }

    /** Load and show statistics (POST). */
    public static String statUrl() {
        return BASE_URL + "/sdk/stat";
    }
}

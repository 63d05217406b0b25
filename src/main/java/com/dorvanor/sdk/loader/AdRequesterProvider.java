package com.dorvanor.sdk.loader;

/**
 * Gives the requester the image-text ads use.
 */
public class AdRequesterProvider {
    private static final AdRequester requester = new AdRequester();

    public static AdRequester getInstance() {
        return requester;
    }
}

package com.dorvanor.sdk.loader;

import android.content.Context;

/**
 * Creates a loader of ads from the SDK's server.
 */
public class AdRequester {

    public AdLoader createLoader(Context context) {
        return new AdLoader(context);
    }
}

// Stand-in for Google Mobile Ads' LoadAdError (no ad SDK is served here): why an ad load failed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /** Code of a load that could not reach an ad network. */
    static final int NETWORK_ERROR = 2;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** This stand-in has no ad network: every load ends in this error, posted to the main thread. */
    static void postNoNetwork(final Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    static LoadAdError noNetwork() {
        return new LoadAdError(NETWORK_ERROR, "No ad network is available");
    }
}

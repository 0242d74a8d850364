// Stand-in for Google Mobile Ads' LoadAdError (no ad SDK is served here): why an ad load failed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** This stand-in has no ad network: every load fails, reported to the listener on the main thread. */
    static void failLoad(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad network is available"));
                }
            }
        });
    }
}

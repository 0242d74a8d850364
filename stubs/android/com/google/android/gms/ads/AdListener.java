// Stand-in for Google Mobile Ads' AdListener (no ad SDK is served here): ad events, each a no-op
// until the caller overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /** Hands the failure on to {@link #onAdFailedToLoad(int)}, for callers that override that one. */
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.code);
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

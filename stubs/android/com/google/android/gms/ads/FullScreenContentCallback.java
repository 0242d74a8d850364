// Stand-in for Google Mobile Ads' FullScreenContentCallback (no ad SDK is served here): events of a
// full-screen ad, each a no-op until the caller overrides it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

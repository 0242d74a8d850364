// Stand-in for Facebook Audience Network's InterstitialAd (no ad SDK is served here): every load
// fails (no listener is given, so nobody hears of it), so it is never loaded and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Only a loaded ad can expire; none ever loads. */
    public boolean isAdInvalidated() {
        return false;
    }

    /** Returns whether an ad was shown: never. */
    public boolean show() {
        return false;
    }
}

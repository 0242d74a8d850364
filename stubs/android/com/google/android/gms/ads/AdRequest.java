// Stand-in for Google Mobile Ads' AdRequest (no ad SDK is served here): an ad request with no options.
package com.google.android.gms.ads;

public class AdRequest {
    /** Code of a load that could not reach an ad network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

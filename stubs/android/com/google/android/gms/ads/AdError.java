// Stand-in for Google Mobile Ads' AdError (no ad SDK is served here): the error an ad call reports.
package com.google.android.gms.ads;

public class AdError {
    /**
     * There are no getters here, unlike the SDK's AdError with getCode and getMessage.
     */
    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

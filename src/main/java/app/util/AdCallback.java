/*
 * Lets ad loaders report whether an ad loaded or failed to load.
 */
package app.util;

public interface AdCallback {
    void onAdLoaded();

    void onAdFailed();
}

/*
 * Loads banner and interstitial ads from Google's and Facebook's ad networks, reading each ad unit
 * id from a string resource. Each constructor call overwrites the static context that all four
 * load methods use, so the most recently created instance's context serves every instance. The
 * banner methods add an ad view to the caller's container and report the result through an
 * optional AdCallback. The interstitial methods store the ad in a static field and start loading
 * it without any callback.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.app.mixDWallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AdManager {
    /**
     * These fields hold the most recently requested interstitials; each load call replaces the
     * previous ad.
     */
    public static InterstitialAd facebookInterstitial;
    public static com.google.android.gms.ads.InterstitialAd googleInterstitial;
    public static Context context;


    public AdManager(Context context) {
        AdManager.context = context;
        Log.e("context--->", "AdManager: " + context);
    }

    public void loadGoogleBanner(ViewGroup container, AdCallback listener) {
        Log.e("TAG", "bannerAds:call ");
        try {
            // The view is placed in the container before loading, so after a failed load the empty
            // banner view remains there.
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(context.getResources().getString(R.string.google_banner_ad_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            container.addView(adView);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The listener may be null, and every callback that uses it checks for that
                    // first.
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });
            adView.loadAd(adRequest);

        } catch (Exception e) {
            // An exception while the view is being built or added is reported as a failure too, so
            // the caller gets a result on this path as well.
            if (listener != null) {
                listener.onAdFailed();
            }
            e.printStackTrace();
        }
    }

    public void loadFacebookBanner(ViewGroup container, AdCallback listener) {
        Log.e("TAG", "bannerAds:call ");
        try {
            // BANNER_HEIGHT_50 requests a fixed banner 50 dp high.
            AdView adView = new AdView(context, context.getString(R.string.facebook_banner_ad_id), AdSize.BANNER_HEIGHT_50);
            container.addView(adView);
            // The listener is passed in through the load config rather than set on the view.
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            Log.e("TAG", "onError: " + error.getErrorMessage());
                            if (listener != null) {
                                listener.onAdFailed();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        // Clicks and impressions are not passed on to the callback.
                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    })
                    .build());
        } catch (Exception e) {
            Log.e("TAG", "onError: " + e.toString());
            if (listener != null) {
                listener.onAdFailed();
            }
            e.printStackTrace();
        }
    }

    public void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(context, context.getResources().getString(R.string.facebook_interstitial_ad_id));
        // The ad is kept only in the static field and has no listener attached here.
        facebookInterstitial.loadAd();
    }

    public void loadGoogleInterstitial() {
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitial.setAdUnitId(context.getResources().getString(R.string.google_interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The Google interstitial likewise gets no listener and is reachable only through its
        // static field.
        googleInterstitial.loadAd(adRequest);
    }
}

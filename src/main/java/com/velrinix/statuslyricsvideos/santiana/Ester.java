package com.velrinix.statuslyricsvideos.santiana;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial ads for the activity that was last handed to the constructor.
 */
public class Ester {
    // Placeholder, as no ad service is reached from this build.
    private static final String FB_INTERSTITIAL_KEY = "FB_INTERSTITIAL_KEY";
    static Activity activity;

    public Ester(Activity activity) {
        Ester.activity = activity;
    }

    /** Requests an interstitial and shows it as soon as one has loaded. */
    public static void loadADAudience() {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, FB_INTERSTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}

package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: the callbacks of a full-screen
 * ad.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: the callbacks of any ad.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

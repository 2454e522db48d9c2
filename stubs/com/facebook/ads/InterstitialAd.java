package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: loading succeeds at once with no
 * network use, and show displays nothing, so the ad is reported displayed and then dismissed.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * An ad is shown once: it is unloaded before the listener hears of it, so a listener that
     * reloads on dismissal gets a fresh one.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}

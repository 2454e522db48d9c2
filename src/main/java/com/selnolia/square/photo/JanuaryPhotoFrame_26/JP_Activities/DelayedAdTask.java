package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.view.View;

/**
 * Posted 3000 ms after Done. It shows the interstitial if it is loaded, and AdDismissListener
 * then completes the flow; if not, it closes the popup and completes the flow at once, unless the
 * screen is gone.
 */
public class DelayedAdTask implements Runnable {
     public final DoneClickListener listener;
     public final View view;

    public DelayedAdTask(DoneClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        if (JP_Text_Activity.getInterstitialAd(listener.activity) != null && JP_Text_Activity.getInterstitialAd(listener.activity).isAdLoaded()) {
            JP_Text_Activity.getInterstitialAd(listener.activity).setAdListener(new AdDismissListener(this));
            listener.activity.loadingDialog.dismiss();
            JP_Text_Activity.getInterstitialAd(listener.activity).show();
        } else if (!listener.activity.isDestroyed()) {
            listener.activity.loadingDialog.dismiss();
            new AdDismissListener(this).onInterstitialDismissed(null);
        }
    }
}

/*
 * Completes the text-entry flow, either after the interstitial ad closes or when DelayedAdTask
 * calls it directly with a null ad because no ad was ready. onInterstitialDismissed reads the
 * typed text through JP_Text_Activity's static getters. It styles the dialog's TextView with the
 * chosen typeface, colour and alignment, snapshots it into the static
 * JP_Text_Activity.renderedBitmap and trims the transparent border. Then it reports RESULT_OK and
 * closes the dialog and the activity. The other ad callbacks are left empty.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class AdDismissListener implements InterstitialAdListener {
    /**
     * Holds the DoneClickListener, whose activity and enteredText this listener drives, and the
     * view that was clicked.
     */
    public final DelayedAdTask task;

    // Constructor to pass necessary references
    public AdDismissListener(DelayedAdTask task) {
        this.task = task;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        task.listener.activity.inputMethodManager.hideSoftInputFromWindow(task.view.getWindowToken(), 0);

        String name = JP_Text_Activity.getEditText(task.listener.activity).getText().toString();
        // On empty text only a toast is shown and the dialog stays open for more typing;
        // DelayedAdTask has already dismissed the loading popup on both of its paths.
        if (name.isEmpty()) {
            Toast.makeText (task.listener.activity, "Please Add Text...", Toast.LENGTH_SHORT).show();
            return;
        }

        task.listener.enteredText.setText(name);
        task.listener.enteredText.setTypeface(JP_Text_Activity.getTypeface(task.listener.activity));
        task.listener.enteredText.setTextColor(JP_Text_Activity.getTextColor(task.listener.activity));
        task.listener.enteredText.setGravity(JP_Text_Activity.getEditText(task.listener.activity).getGravity());

        ImageView iv = new ImageView(task.listener.activity);
        // The cache exists because showTextDialog enabled it on this view; it is switched off
        // after the copy.
        task.listener.enteredText.buildDrawingCache();
        iv.setImageBitmap(task.listener.enteredText.getDrawingCache());

        JP_Text_Activity.renderedBitmap = JP_Text_Activity.captureView(iv);
        // If every pixel is transparent, trimTransparent returns null, so renderedBitmap can be
        // null here.
        JP_Text_Activity.renderedBitmap = task.listener.activity.trimTransparent(JP_Text_Activity.renderedBitmap);

        task.listener.enteredText.setDrawingCacheEnabled(false);

        InputMethodManager in = (InputMethodManager) task.listener.activity.getSystemService(JP_Text_Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(JP_Text_Activity.getEditText(task.listener.activity).getWindowToken(), 0);
        // No Intent is attached, so the caller gets only RESULT_OK; the image travels through the
        // static field.
        task.listener.activity.setResult(JP_Text_Activity.RESULT_OK);
        JP_Text_Activity.getDialog(task.listener.activity).dismiss();
        task.listener.activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onInterstitialDisplayed(Ad ad) {}
}

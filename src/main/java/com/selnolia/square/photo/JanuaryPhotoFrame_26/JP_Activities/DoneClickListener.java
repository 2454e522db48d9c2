/*
 * Handles the Done button of the text dialog. When no interstitial is loaded, it renders the text
 * at once with the same steps as AdDismissListener.onInterstitialDismissed. Otherwise it shows the
 * loading popup and posts a DelayedAdTask 3000 ms later on a Handler for the current thread. That
 * task shows the ad and leaves the rendering to AdDismissListener.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DoneClickListener implements View.OnClickListener {
    public final JP_Text_Activity activity;
    /**
     * The dialog TextView that is styled and snapshotted; showTextDialog turned its drawing cache
     * on.
     */
    public final TextView enteredText;

    public DoneClickListener(JP_Text_Activity activity, TextView enteredText) {
        this.activity = activity;
        this.enteredText = enteredText;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Keep this branch in step with AdDismissListener, which repeats the same rendering steps.
        if (!JP_Text_Activity.getInterstitialAd(activity).isAdLoaded()) {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            String name = JP_Text_Activity.getEditText(activity).getText().toString();
            if (name.isEmpty()) {
                Toast.makeText(activity, "Please Add Text...", Toast.LENGTH_SHORT).show();
                return;
            }

            enteredText.setText(name);
            enteredText.setTypeface(JP_Text_Activity.getTypeface(activity));
            enteredText.setTextColor(JP_Text_Activity.getTextColor(activity));
            enteredText.setGravity(JP_Text_Activity.getEditText(activity).getGravity());

            ImageView iv = new ImageView(activity);
            enteredText.buildDrawingCache();
            iv.setImageBitmap(enteredText.getDrawingCache());

            JP_Text_Activity.renderedBitmap = JP_Text_Activity.captureView(iv);
            // Example: a 400x120 cache whose visible text spans columns 10 to 389 and rows 5 to
            // 114 is cropped to 380x110 starting at (10,5).
            JP_Text_Activity.renderedBitmap = activity.trimTransparent(JP_Text_Activity.renderedBitmap);

            enteredText.setDrawingCacheEnabled(false);

            InputMethodManager in = (InputMethodManager) activity.getSystemService(JP_Text_Activity.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(JP_Text_Activity.getEditText(activity).getWindowToken(), 0);

            activity.setResult(JP_Text_Activity.RESULT_OK);
            JP_Text_Activity.getDialog(activity).dismiss();
            activity.finish();
        } else {
            // Show the interstitial first; the text is rendered once it is dismissed
            activity.showAdDialog();
            // If no ad is loaded after the delay and the activity has been destroyed,
            // DelayedAdTask does nothing.
            new Handler().postDelayed(new DelayedAdTask(this, view), 3000);
        }
    }
}

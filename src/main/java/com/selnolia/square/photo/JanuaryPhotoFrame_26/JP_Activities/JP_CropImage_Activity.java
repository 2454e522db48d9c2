/*
 * Shows the bitmap from JP_Main_Activity.selectedBitmap in a CropImageView and lets the user pick
 * a crop ratio or rotate the image. On Done it stores the cropped result in the static
 * ImageHolder.croppedBitmap, opens JP_ImageEditor_Activity and finishes this screen. A Facebook
 * banner is loaded only when a network is reported. An interstitial is requested on every create.
 * If that interstitial has loaded by the time Done is pressed, a loading dialog shows for three
 * seconds, then the ad shows, and the hand-off to the editor waits until the ad is dismissed.
 * onDestroy releases both ad objects and the dialog.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import lal.adhish.gifprogressbar.GifView;

import unnamed.ImageHolder;
import unnamed.BaseActivity;

public class JP_CropImage_Activity extends BaseActivity implements View.OnClickListener {

    static public Bitmap sharedBitmap;
    /**
     * Nine parallel option sets, one per crop choice (free, original, 1:1, 3:4, 4:3, 4:6, 6:4,
     * 9:16, 16:9). The layouts receive clicks, while the icon tint and label color mark which
     * option is selected.
     */
    public ImageView freeRatioIcon, originalRatioIcon, squareRatioIcon, ratio34Icon, ratio43Icon, ratio46Icon, ratio64Icon, ratio916Icon, ratio169Icon;
    public LinearLayout freeRatioLayout, originalRatioLayout, squareRatioLayout, ratio34Layout, ratio43Layout, ratio46Layout, ratio64Layout, ratio916Layout, ratio169Layout;
    public CropImageView cropImageView;
    public TextView freeRatioLabel, originalRatioLabel, squareRatioLabel, ratio34Label, ratio43Label, ratio46Label, ratio64Label, ratio916Label, ratio169Label;
    public LinearLayout bannerBottomContainer;
    public AdView bannerAdView;
    /**
     * Created in onCreate by loadInterstitialAd and read through getInterstitialAd from the
     * anonymous callbacks.
     */
    public InterstitialAd interstitialAd;
    /**
     * Null until showAdDialog runs, which happens only when Done is pressed while an interstitial
     * is loaded; the delayed runnable and onDestroy dismiss it.
     */
    public AlertDialog adDialog;
    /**
     * Assigned in onCreate from JP_Main_Activity.selectedBitmap; it is the image handed to the
     * crop view.
     */
    public Bitmap sourceBitmap;
    public LinearLayout cancelButton, doneButton;
    public ImageView rotateLeftButton, rotateRightButton;

    /**
     * Reads the field at call time rather than capturing it, so callbacks always act on whatever
     * instance the activity currently holds.
     */
    static public InterstitialAd getInterstitialAd(JP_CropImage_Activity jp_cropImage_activity) {
        return jp_cropImage_activity.interstitialAd;
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. The reset
     * call comes after all icon and label lookups because it dereferences each of them.
     */
    public final void initViews() {
        cropImageView = findViewById(R.id.cropImageView);
        freeRatioLayout = findViewById(R.id.lll_free);
        freeRatioLayout.setOnClickListener(this);
        originalRatioLayout = findViewById(R.id.lll_Original);
        originalRatioLayout.setOnClickListener(this);
        squareRatioLayout = findViewById(R.id.lll_1_1);
        squareRatioLayout.setOnClickListener(this);
        ratio34Layout = findViewById(R.id.lll_3_4);
        ratio34Layout.setOnClickListener(this);
        ratio43Layout = findViewById(R.id.lll_4_3);
        ratio43Layout.setOnClickListener(this);
        ratio46Layout = findViewById(R.id.lll_4_6);
        ratio46Layout.setOnClickListener(this);
        ratio64Layout = findViewById(R.id.lll_6_4);
        ratio64Layout.setOnClickListener(this);
        ratio916Layout = findViewById(R.id.lll_9_16);
        ratio916Layout.setOnClickListener(this);
        ratio169Layout = findViewById(R.id.lll_16_9);
        ratio169Layout.setOnClickListener(this);
        freeRatioIcon = findViewById(R.id.ll_free);
        originalRatioIcon = findViewById(R.id.ll_Original);
        squareRatioIcon = findViewById(R.id.ll_1_1);
        ratio34Icon = findViewById(R.id.ll_3_4);
        ratio43Icon = findViewById(R.id.ll_4_3);
        ratio46Icon = findViewById(R.id.ll_4_6);
        ratio64Icon = findViewById(R.id.ll_6_4);
        ratio916Icon = findViewById(R.id.ll_9_16);
        ratio169Icon = findViewById(R.id.ll_16_9);
        freeRatioLabel = findViewById(R.id.tv_free);
        originalRatioLabel = findViewById(R.id.tv_Original);
        squareRatioLabel = findViewById(R.id.tv_1_1);
        ratio34Label = findViewById(R.id.tv_3_4);
        ratio43Label = findViewById(R.id.tv_4_3);
        ratio46Label = findViewById(R.id.tv_4_6);
        ratio64Label = findViewById(R.id.tv_6_4);
        ratio916Label = findViewById(R.id.tv_9_16);
        ratio169Label = findViewById(R.id.tv_16_9);
        // Starts in FREE mode with the free option tinted colorPrimary; onCreate later repaints
        // that same option blue.
        resetRatioSelection();
        freeRatioIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        freeRatioLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }

    /**
     * False when there is no active network, for example with no connection at all. It is true
     * when the active network is connected or still connecting, so a link that is only being set
     * up already counts.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The banner uses the application context and the placement id from the banner_fb string, at
     * 50dp height. It is attached to banner_container before loadAd, and load errors are only
     * logged, so a failed banner leaves an empty slot.
     */
    public final void loadBannerAd() {
        bannerAdView = new AdView(this.getApplicationContext(),
                getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", (adError.getErrorMessage() + " " + adError.getErrorCode()));
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAdView.loadAd();
    }

    /**
     * Builds the interstitial from the interstitial_fb placement id and starts loading at once.
     * Its dismiss handler reloads the ad for the next Done press. The Done path installs its own
     * listener before showing, so this reload handler is replaced at that point.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this.getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                JP_CropImage_Activity.getInterstitialAd(JP_CropImage_Activity.this).loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", (adError.getErrorMessage() + " " + adError.getErrorCode()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Clears every icon tint and turns every label white. Each selection calls this first, so at
     * most one option stays highlighted.
     */
    public final void resetRatioSelection() {
        freeRatioIcon.setColorFilter(null);
        originalRatioIcon.setColorFilter(null);
        squareRatioIcon.setColorFilter(null);
        ratio34Icon.setColorFilter(null);
        ratio43Icon.setColorFilter(null);
        ratio46Icon.setColorFilter(null);
        ratio64Icon.setColorFilter(null);
        ratio916Icon.setColorFilter(null);
        ratio169Icon.setColorFilter(null);
        freeRatioLabel.setTextColor(getResources().getColor(R.color.white));
        originalRatioLabel.setTextColor(getResources().getColor(R.color.white));
        squareRatioLabel.setTextColor(getResources().getColor(R.color.white));
        ratio34Label.setTextColor(getResources().getColor(R.color.white));
        ratio43Label.setTextColor(getResources().getColor(R.color.white));
        ratio46Label.setTextColor(getResources().getColor(R.color.white));
        ratio64Label.setTextColor(getResources().getColor(R.color.white));
        ratio916Label.setTextColor(getResources().getColor(R.color.white));
        ratio169Label.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds a dialog showing an animated GIF from the ad mipmap over a transparent window
     * background. Both the builder and the dialog are set non-cancelable, so back presses and
     * outside taps cannot close it; only the delayed runnable or onDestroy dismisses it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final GifView gifView;
        View dialogLayout = inflater.inflate(R.layout.jp_dialog_ad, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        gifView = dialogLayout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }


    /**
     * Uses the default behaviour, which finishes the screen without writing
     * ImageHolder.croppedBitmap.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.lll_free:
                    resetRatioSelection();
                    freeRatioIcon.setColorFilter(getResources().getColor(R.color.blue));
                    freeRatioLabel.setTextColor(getResources().getColor(R.color.blue));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    resetRatioSelection();
                    originalRatioIcon.setColorFilter(getResources().getColor(R.color.blue));
                    originalRatioLabel.setTextColor(getResources().getColor(R.color.blue));
                    // FIT_IMAGE sizes the frame to the image's own aspect ratio, so a 1200x800
                    // photo gets a 3:2 frame.
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.lll_1_1:
                    resetRatioSelection();
                    squareRatioIcon.setColorFilter(getResources().getColor(R.color.blue));
                    squareRatioLabel.setTextColor(getResources().getColor(R.color.blue));
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    resetRatioSelection();
                    ratio34Icon.setColorFilter(getResources().getColor(R.color.blue));
                    ratio34Label.setTextColor(getResources().getColor(R.color.blue));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    resetRatioSelection();
                    ratio43Icon.setColorFilter(getResources().getColor(R.color.blue));
                    ratio43Label.setTextColor(getResources().getColor(R.color.blue));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_4_6:
                    resetRatioSelection();
                    ratio46Icon.setColorFilter(getResources().getColor(R.color.blue));
                    ratio46Label.setTextColor(getResources().getColor(R.color.blue));
                    // SimpleCropView has no preset for this ratio, so a custom width:height of 4:6
                    // is used. That gives a portrait frame; a frame 600 px tall is 400 px wide.
                    cropImageView.setCustomRatio(4, 6);
                    break;
                case R.id.lll_6_4:
                    resetRatioSelection();
                    ratio64Icon.setColorFilter(getResources().getColor(R.color.blue));
                    ratio64Label.setTextColor(getResources().getColor(R.color.blue));
                    // The landscape counterpart of the 4:6 case: a frame 600 px wide is 400 px
                    // tall.
                    cropImageView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_9_16:
                    resetRatioSelection();
                    ratio916Icon.setColorFilter(getResources().getColor(R.color.blue));
                    ratio916Label.setTextColor(getResources().getColor(R.color.blue));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    resetRatioSelection();
                    ratio169Icon.setColorFilter(getResources().getColor(R.color.blue));
                    ratio169Label.setTextColor(getResources().getColor(R.color.blue));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCancel:
                    // Leaves ImageHolder untouched, so the editor is not opened and no crop is
                    // produced.
                    finish();
                    break;
                case R.id.buttonDone:
                    // Logs ImageHolder.debugValue under the tag "hello" before the hand-off.
                    Log.e("hello", String.valueOf(ImageHolder.debugValue));
                    if (!interstitialAd.isAdLoaded()) {
                        // The crop is taken at hand-off time, so every rotation and frame change
                        // made so far is included. The editor reads the result from the static
                        // ImageHolder field. finish() keeps this screen from reappearing when the
                        // user backs out of the editor.
                        ImageHolder.croppedBitmap = cropImageView.getCroppedBitmap();
                        Intent intent = new Intent(this, JP_ImageEditor_Activity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Show a loading dialog first, then the interstitial; the editor opens once it is dismissed.
                        showAdDialog();
                        // A Handler created on the UI thread posts to the main looper, so the
                        // runnable can touch views and the dialog directly. It runs 3000 ms after
                        // the press.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Re-checked after the delay because the ad may have been
                                // destroyed or consumed in the meantime; if it is no longer
                                // loaded, the dialog closes and the editor opens at once, unless
                                // this screen is gone.
                                if (JP_CropImage_Activity.getInterstitialAd(JP_CropImage_Activity.this) != null && JP_CropImage_Activity.getInterstitialAd(JP_CropImage_Activity.this).isAdLoaded()) {
                                    JP_CropImage_Activity.getInterstitialAd(JP_CropImage_Activity.this).setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // Runs only after the user closes the ad, so the crop
                                            // and the editor launch wait for that moment.
                                            ImageHolder.croppedBitmap = cropImageView.getCroppedBitmap();
                                            Intent intent = new Intent(JP_CropImage_Activity.this, JP_ImageEditor_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {

                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {

                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }
                                    });
                                    // The loading dialog is closed before the interstitial is
                                    // shown.
                                    adDialog.dismiss();
                                    // show() is reached only after the isAdLoaded check passed in
                                    // this same run.
                                    JP_CropImage_Activity.getInterstitialAd(JP_CropImage_Activity.this).show();
                                } else if (!isDestroyed()) {
                                    adDialog.dismiss();
                                    ImageHolder.croppedBitmap = cropImageView.getCroppedBitmap();
                                    startActivity(new Intent(JP_CropImage_Activity.this, JP_ImageEditor_Activity.class));
                                    finish();
                                }
                            }
                        }, 3000);

                    }
                    break;

                case R.id.buttonRotateLeft:
                    // ROTATE_M90D turns the image 90 degrees counterclockwise; the right button's
                    // ROTATE_90D turns it clockwise. Rotation does not change the selected crop
                    // mode.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

            }
        } catch (Exception | Error e) {
            // Catching Error as well as Exception turns failures such as an OutOfMemoryError from
            // getCroppedBitmap into a log entry and a toast instead of a crash. Only the
            // synchronous part of the click is covered; the delayed runnable and the ad callbacks
            // run later, outside this try.
            Log.e("JP_CropImage_Activity", "Could not crop the image", e);
            Toast.makeText(this, "Could not crop the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. The fullscreen
        // flag hides the status bar for this screen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.jp_activity_cropimage);
        // Hiding this container when offline keeps an empty ad strip off the screen.
        bannerBottomContainer = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottomContainer.setVisibility(View.VISIBLE);
        } else {
            bannerBottomContainer.setVisibility(View.GONE);
        }
        // Requested regardless of connectivity; without a network it simply never reports loaded,
        // and Done then goes straight to the editor.
        loadInterstitialAd();

        // Failures in view binding or image setup are swallowed silently, so the screen still
        // opens.
        try {
            initViews();
            sourceBitmap = JP_Main_Activity.selectedBitmap;
            // A bitmap already held by the view is kept. Only an empty view receives the one
            // selected on the main screen.
            if (cropImageView.getImageBitmap() == null) cropImageView.setImageBitmap(sourceBitmap);
        } catch (Exception | Error e) {
        }
        // Repaints the default free option blue, the same color onClick uses for a selected
        // option, replacing the colorPrimary tint from initViews.
        freeRatioIcon.setColorFilter(getResources().getColor(R.color.blue));
        freeRatioLabel.setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void onDestroy() {
        // The null checks matter because the banner exists only if a network was available in
        // onCreate, and the dialog exists only after a Done press with a loaded ad. Dismissing the
        // dialog before super.onDestroy avoids leaking its window.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adDialog != null) {
            adDialog.dismiss();
        }
        super.onDestroy();
    }

}

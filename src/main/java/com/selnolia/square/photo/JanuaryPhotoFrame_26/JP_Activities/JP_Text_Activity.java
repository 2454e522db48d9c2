/*
 * Shows a full-screen text-editor dialog where the user types text and picks a font, colour and
 * alignment, alongside Facebook Audience Network banner and interstitial ads. onCreate only calls
 * showTextDialog, which wires the toolbar buttons and pickers; the Done button hands off to
 * DoneClickListener. The styled text comes out as the static renderedBitmap rather than in a
 * result Intent. Static getters and setters let the listener classes reach the editor state kept
 * in instance fields, and onDestroy releases both ads and dismisses both dialogs.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Views.JP_HorizontalListView;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.util.ArrayList;

import lal.adhish.gifprogressbar.GifView;

import unnamed.ColorAdapter;
import unnamed.FontAdapter;
import unnamed.PopupDialog;

public class JP_Text_Activity extends Activity {

    public JP_HorizontalListView colorList, fontList;
    /**
     * Alignment step for the gravity button: 0 centre, 1 right, 2 left; the starting 0 does not
     * itself set any view's gravity.
     */
    public int gravity = 0;
    public ImageView gravityButton, fontStyleButton, colorButton, keyboardButton, doneButton;
    public EditText editText;
    public Dialog dialog;
    public LinearLayout fontStyleLayout, colorLayout, fontListLayout, bannerBottom;
    public Typeface typeface;
    /**
     * Built in code in showTextDialog and kept in step with the editor's typeface, colour and
     * alignment.
     */
    public TextView previewText;
    public GridView fontGrid;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    /**
     * Assigned only in showAdDialog, so it stays null until Done is pressed while an ad is loaded.
     */
    public PopupDialog loadingDialog;
    public InputMethodManager inputMethodManager;

    /**
     * White until a swatch is picked; typeface likewise stays null until a font is picked.
     */
    public int textColor = Color.WHITE;

    /**
     * Asset file names; font list and grid positions index this array directly, so adapter order
     * must match it.
     */
    public String[] fontFiles = {"ffont1.ttf",
            "ffont2.ttf",
            "ffont3.ttf",
            "ffont4.ttf",
            "ffont5.ttf",
            "ffont6.ttf",
            "ffont7.otf",
            "ffont8.otf",
            "ffont9.ttf",
            "ffont10.ttf",
            "ffont11.ttf",
            "ffont12.ttf",
            "ffont13.ttf",
            "ffont14.ttf",
            "ffont15.ttf",
            "ffont16.ttf",
            "ffont17.ttf"
    };

    /**
     * Scratch canvas and bitmap shared by every captureView call; each call replaces them.
     */
    public static Canvas ImageViewCanvas;
    static public Bitmap ImageViewBitmap;
    /**
     * Written by the Done flow in DoneClickListener or AdDismissListener; null if trimming found
     * no visible pixel.
     */
    public static Bitmap renderedBitmap;

    /**
     * Draws the view into a new ARGB_8888 bitmap. A view with no measured height is measured and
     * laid out at its own size first, while a measured view is drawn at its current width and
     * height. Bitmap.createBitmap throws if either size is zero.
     */
    static public Bitmap captureView(View v) {
        // Check if the view has valid measurements
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Create the bitmap using measured dimensions
            ImageViewBitmap = Bitmap.createBitmap(
                    v.getMeasuredWidth(),
                    v.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888
            );
            ImageViewCanvas = new Canvas(ImageViewBitmap);

            // Layout the view
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(ImageViewCanvas);
        } else {
            // Create the bitmap using current view dimensions
            ImageViewBitmap = Bitmap.createBitmap(
                    v.getWidth(),
                    v.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            ImageViewCanvas = new Canvas(ImageViewBitmap);

            // Ensure view is laid out properly
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(ImageViewCanvas);
        }

        return ImageViewBitmap;
    }

    /**
     * Crops to the smallest rectangle holding every pixel with non-zero alpha, scanning each pixel
     * once. Example: a 5x4 bitmap whose only visible pixels are (1,1) and (3,2) gives L=1, R=3,
     * T=1, B=2, so the result is 3 wide and 2 tall from (1,1).
     */
    public Bitmap trimTransparent(Bitmap raw) {
        int width = raw.getWidth(), height = raw.getHeight();
        // Bounds start beyond the opposite edges, so the first visible pixel sets all four.
        int L = width, R = -1, T = height, B = -1;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getPixel returns ARGB, so the top byte is alpha; the mask drops the sign bits
                // the shift carries down.
                int alpha = (raw.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {  // Pixel is not transparent
                    if (x < L) L = x;
                    if (x > R) R = x;
                    if (y < T) T = y;
                    if (y > B) B = y;
                }
            }
        }

        // With no visible pixel the bounds never move, and null is returned instead of a bitmap.
        if (R < L || B < T) return null; // No visible content

        // Crop the bitmap
        return Bitmap.createBitmap(raw, L, T, R - L + 1, B - T + 1);
    }

    /**
     * Opaque colour from a hue in degrees and a saturation and value in 0 to 1.
     */
    public static int toHsvColor(float h, float s, float v) {
        return Color.HSVToColor(0xff, new float[]{h, s, v});
    }

    /**
     * Builds 125 swatches. First come 19 hues from 0 to 360 in steps of 20 at full strength, then
     * the same hues at saturations 0.25, 0.5 and 0.75 (57), then at values 0.5 and 0.75 (38), then
     * 11 greys. Hue 360 gives the same red as hue 0, so red appears twice in each hue group.
     */
    public static ArrayList buildColorPalette() {
        ArrayList palette = new ArrayList();
        for (int angle = 0; angle <= 360; angle += 20)
            palette.add(toHsvColor(angle, 1, 1));
        for (int angle = 0; angle <= 360; angle += 20) {
            palette.add(toHsvColor(angle, 0.25F, 1));
            palette.add(toHsvColor(angle, 0.50F, 1));
            palette.add(toHsvColor(angle, 0.75F, 1));
        }
        for (int angle = 0; angle <= 360; angle += 20) {
            palette.add(toHsvColor(angle, 1, 0.50F));
            palette.add(toHsvColor(angle, 1, 0.75F));
        }
        // step / 10F yields 0.0, 0.1 up to 1.0, so the greys run from black to white inclusive.
        for (int step = 0; step <= 10; step++)
            palette.add(toHsvColor(0, 0, step / 10F));


        return palette;
    }

    /**
     * A swatch tap stores its colour in textColor, which the Done flow applies to the rendered
     * text, and shows it in the editor at once.
     */
    public void setupColorList() {
        ArrayList allColors = buildColorPalette();
        ColorAdapter colorAdapter = new ColorAdapter(this, allColors);
        colorList.setAdapter(colorAdapter);

        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The palette holds boxed Integers, hence the cast.
                textColor = (Integer) parent.getItemAtPosition(position);
                editText.setTextColor(textColor);
                previewText.setTextColor(textColor);
            }

        });
    }

    /**
     * Covers back presses on the activity itself; back while the dialog is open goes through the
     * dialog key listener in showTextDialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No activity layout is set; the whole interface lives in the dialog.
        showTextDialog();

    }

    /**
     * Each resource is null-checked, because the banner exists only when a network was found and
     * loadingDialog only after Done with a loaded ad.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A tap loads the asset at that position as the current typeface, the same as the font grid in
     * showTextDialog.
     */
    public final void setupFontList() {
        FontAdapter fontAdapter = new FontAdapter(this, fontFiles);
        fontList.setAdapter(fontAdapter);

        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                editText.setTypeface(typeface);
                previewText.setTypeface(typeface);
            }

        });
    }

    /**
     * A connecting network also counts; the result decides only whether the banner is loaded.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Needs the dialog's content view set first, since the banner container is looked up inside
     * the dialog.
     */
    public final void loadBannerAd() {
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = dialog.findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);


        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMessage = adError.getErrorMessage();
                int errorCode = adError.getErrorCode();
                Log.e("Banner Error:: ", errorMessage + " " + errorCode);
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
        };


        bannerAd.setAdListener(adListener);
        bannerAd.loadAd();
    }

    /**
     * Requests one interstitial for the Done flow and reloads after each dismissal while this
     * listener is attached. DelayedAdTask sets its own AdDismissListener on the same ad before
     * showing it.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMessage = adError.getErrorMessage();
                int errorCode = adError.getErrorCode();
                Log.e("Interstitial Error:: ", errorMessage + " " + errorCode);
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
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Builds and shows the editor dialog. setContentView must come before every findViewById and
     * before loadBannerAd. colorList and fontList must be found before their setup methods run.
     * The window is stretched to full screen only after show().
     */
    @SuppressLint("WrongConstant")
    public void showTextDialog() {
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jp_activity_textlayout);
        bannerBottom = dialog.findViewById(R.id.baannnerbottom);
        // Offline, no banner is created, so bannerAd stays null and the banner row is hidden.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        // The interstitial is requested online or not; DoneClickListener asks it whether an ad is
        // loaded.
        loadInterstitialAd();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


        colorLayout = dialog.findViewById(R.id.lltemplete);
        fontStyleLayout = dialog.findViewById(R.id.lltemplete1);

        colorList = dialog.findViewById(R.id.templetelist);
        fontList = dialog.findViewById(R.id.templetelist1);

        setupColorList();
        setupFontList();

        previewText = new TextView(this);
        editText = dialog.findViewById(R.id.edittext);
        // Focus puts the forced keyboard's input into the editor.
        editText.requestFocus();


        fontListLayout = dialog.findViewById(R.id.lyfontlist);
        // The font grid starts hidden, and the colour button hides it again.
        fontListLayout.setVisibility(View.GONE);

        // setup the grid to select fonts.

        fontGrid = dialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontAdapter(this, fontFiles));

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                editText.setTypeface(typeface);
                previewText.setTypeface(typeface);
            }

        });


        keyboardButton = dialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Brings the keyboard back and closes both the font and colour strips.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                fontStyleLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);

            }
        });



        fontStyleButton = dialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                colorLayout.setVisibility(View.GONE);
                // Shows the font strip in place of the colour strip and hides the keyboard.
                fontStyleLayout.setVisibility(View.VISIBLE);
                InputMethodManager in = (InputMethodManager) getSystemService(JP_Text_Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            }
        });

        colorButton = dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {


                InputMethodManager imm = (InputMethodManager) getSystemService(JP_Text_Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                fontStyleLayout.setVisibility(View.GONE);
                // Shows the colour strip and hides the keyboard, the font strip and the font grid.
                colorLayout.setVisibility(View.VISIBLE);
                fontListLayout.setVisibility(View.GONE);
            }
        });

        gravityButton = dialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the alignment: center -> right -> left -> center
                if (gravity == 0) {
                    gravity = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.jp_alignright));
                    // The rendered text copies editText's gravity, so editText must change
                    // together with the gravity field.
                    editText.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (gravity == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.jp_alignleft));
                    editText.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    gravity = 2;
                } else if (gravity == 2) {
                    gravity = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.jp_center));
                    editText.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });

        doneButton = dialog.findViewById(R.id.iv_done);
        final TextView enteredText = dialog.findViewById(R.id.txtEnteredText);
        // Enabled before Done, because the Done flow copies getDrawingCache() from this view and
        // then turns the cache off.
        enteredText.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new DoneClickListener(this, enteredText));

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Acting only on an uncancelled key-up handles one press once; returning true
                // stops the dialog handling back again.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
                    getDialog(JP_Text_Activity.this).cancel();
                    finish();
                    return true;
                }
                return false;
            }
        });


        dialog.show();

        // Copies the current window attributes and changes only width and height to fill the
        // screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Shows a non-cancelable animated popup during the 3000 ms wait before the interstitial;
     * DelayedAdTask dismisses it. Each call creates a new popup and overwrites loadingDialog.
     */
    public void showAdDialog() {
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.jp_dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        // Set the GIF dynamically
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);

        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Static accessors let the listener classes read and write editor state on a given activity;
     * each setter returns the value it stores.
     */
    public static int getGravity(JP_Text_Activity activity) {
        return activity.gravity;
    }

    public static ImageView getGravityButton(JP_Text_Activity activity) {
        return activity.gravityButton;
    }

    public static Dialog getDialog(JP_Text_Activity activity) {
        return activity.dialog;
    }

    public static LinearLayout getFontListLayout(JP_Text_Activity activity) {
        return activity.fontListLayout;
    }


    public static EditText getEditText(JP_Text_Activity activity) {
        return activity.editText;
    }

    public static InterstitialAd getInterstitialAd(JP_Text_Activity activity) {
        return activity.interstitialAd;
    }

    public static Typeface getTypeface(JP_Text_Activity activity) {
        return activity.typeface;
    }

    public static int getTextColor(JP_Text_Activity activity) {
        return activity.textColor;
    }

    public static int setGravity(JP_Text_Activity activity, int gravity) {
        activity.gravity = gravity;
        return gravity;
    }

    public static Typeface setTypeface(JP_Text_Activity activity, Typeface typeface) {
        activity.typeface = typeface;
        return typeface;
    }

    public static int setTextColor(JP_Text_Activity activity, int textColor) {
        activity.textColor = textColor;
        return textColor;
    }

}

/*
 * Runs a photo editing screen that shows a cropped photo over a chosen background frame and lets
 * the user flip it, tint it with effects and layer image or text stickers above it. Then it
 * renders the whole frame layout to a PNG. Tool taps go through onClick, which shows or hides the
 * two bottom panels and either fills the frame list from assets or starts the sticker or text
 * screen for a result. onActivityResult turns each returned result into a background change or new
 * stickers. Stickers are tracked in stickerViews and currentSticker, and selectSticker moves edit
 * mode from the old sticker to the new one. Saving switches off edit mode and hides the panels,
 * then SaveImageTask writes the layout's drawing cache to storage and opens the save screen.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Views.JP_HorizontalListView;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.MultiTouchListener;
import unnamed.StickerView;
import unnamed.ImageHolder;
import unnamed.StickerData;
import unnamed.ImageEffects;
import unnamed.BaseActivity;
import unnamed.FrameAdapter;
import unnamed.EffectAdapter;

/**
 * Fields are public so the anonymous listeners and the inner SaveImageTask can read and replace
 * them while the screen is open.
 */
public class JP_ImageEditor_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * SaveImageTask uses this reference as its Context for the dialog, toast, media scan and the
     * next intent.
     */
    public Activity activity = this;
    public RelativeLayout stickerLayer;
    public ImageView stickerButton, flipButton;
    public ImageView imgBackground, editImage;
    public ImageView backButton, saveButton;
    public ImageView textButton;
    public ImageView effectButton;
    public FrameLayout frameLayout;
    /**
     * A value of 0 means editImage shows originalBitmap, and 1 means it shows a mirrored copy; the
     * flip listener toggles between the two.
     */
    public int flipState = 0; // 0: normal, 1: flipped

    // Backgrounds
    public ImageView backgroundsButton;
    public LinearLayout backgroundsPanel;
    public JP_HorizontalListView frameList;
    /**
     * Holds asset-relative paths such as "frame/<name>" and is rebuilt on every Backgrounds tap;
     * frame list positions index straight into it.
     */
    public ArrayList<String> framePaths;
    public FrameAdapter frameAdapter;

    // Effects
    public LinearLayout effectPanel;
    public JP_HorizontalListView effectList;
    public EffectAdapter effectAdapter;
    public ArrayList<Integer> effectIcons = new ArrayList<>();

    /**
     * editedBitmap follows the current background (the default asset frame, a picked frame or a
     * crop result). originalBitmap is the photo kept unflipped, so every flip starts from it.
     */
    public Bitmap editedBitmap, originalBitmap;

    // Sticker related
    public ArrayList<View> stickerViews = new ArrayList<View>();
    public StickerView currentSticker;
    /**
     * Keeps the resource id of the sticker added most recently by the sticker result loop.
     */
    public int stickerResId;

    // Ads
    public LinearLayout bannerBottom;
    public AdView adView;

    // File paths
    public File tempPhotoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.jp_activity_editimage);

        // Initialize ads
        bannerBottom = findViewById(R.id.baannnerbottom);
        // The banner is only requested when a network is active or connecting; otherwise its
        // container is hidden so it takes no space.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // Set up temporary file
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // Runs after setContentView because every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

    /**
     * Binds views and listeners and loads the default frame and the photo. If the default frame
     * asset cannot be opened, the method returns early, and the photo, effect list and flip button
     * after that point are left without setup.
     */
    public final void initViews() {
        frameLayout = findViewById(R.id.frame_main);
        stickerLayer = findViewById(R.id.stickerlay);

        // Initialize top navigation buttons
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        // Initialize bottom toolbar buttons
        backgroundsButton = findViewById(R.id.backgrounds);
        backgroundsButton.setOnClickListener(this);

        effectButton = findViewById(R.id.effect);
        effectButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);

        flipButton = findViewById(R.id.flip);
        imgBackground = findViewById(R.id.imgbg);

        InputStream inputStream = null;
        try {
            // Load the default background image from assets
            inputStream = getAssets().open("frame/frame1.png");
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            // The same decoded bitmap backs both editedBitmap and the background view until
            // another frame or a crop result replaces it.
            editedBitmap = ((BitmapDrawable) drawable).getBitmap();
            imgBackground.setImageDrawable(drawable);
            inputStream.close();
        } catch (IOException exception) {
            return;
        }

        editImage = findViewById(R.id.editimage);
        frameList = findViewById(R.id.HLbgs);
        backgroundsPanel = findViewById(R.id.llbg);

        // The photo comes from the shared ImageHolder.croppedBitmap, which the crop screen sets
        // before it starts this screen.
        originalBitmap = ImageHolder.croppedBitmap;
        editImage.setImageBitmap(originalBitmap);
        // Touches on the photo view go to this listener with transforms enabled, so gestures act
        // on the photo and not on the background.
        MultiTouchListener touchListener = new MultiTouchListener();
        touchListener.setTransformEnabled(true);
        editImage.setOnTouchListener(touchListener);

        // Initialize effect panel and effectList
        effectPanel = findViewById(R.id.ll_effect);
        effectList = findViewById(R.id.hlv_effect);

        // Setup the effect list
        setupEffectList();

        // Each flip builds a new mirrored bitmap from originalBitmap, not from the bitmap on
        // screen, so the second tap restores the exact original. For a 200x100 photo, preScale(-1,
        // 1) maps x to -x, and createBitmap shifts the result back into 200x100, moving the pixel
        // at x=0 to x=199.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flipState == 0) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1f, 1f); // Horizontal flip
                    // Use originalBitmap for the flip
                    editImage.setImageBitmap(Bitmap.createBitmap(originalBitmap, 0, 0,
                            originalBitmap.getWidth(),
                            originalBitmap.getHeight(), matrix, true));
                    flipState = 1;
                } else if (flipState == 1) {
                    // Use originalBitmap to restore
                    editImage.setImageBitmap(originalBitmap);
                    flipState = 0;
                }
            }
        });
    }

    /**
     * Returns false when there is no active network (a null NetworkInfo); a connection that is
     * still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lists the file names in an asset folder and prefixes each with the folder, keeping the order
     * that list returns. A null listing or an IOException leaves the list empty.
     */
    public final void loadAssetPaths(String assetDir) {
        framePaths = new ArrayList<>();
        framePaths.clear();
        try {
            String[] files = getResources().getAssets().list(assetDir);
            if (files != null) {
                for (String fileName : files) {
                    framePaths.add(assetDir + "/" + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Each case hides the panel it does not use first, so at most one of the effect and
        // background panels is visible after a tap.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_save:
                // Edit mode on the current sticker is switched off before the save starts, so the
                // layout captured in onPreExecute shows the sticker as not being edited.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                updateStickerIds();
                effectPanel.setVisibility(View.GONE);
                backgroundsPanel.setVisibility(View.GONE);
                // The empty File array only satisfies execute; doInBackground ignores its
                // parameters.
                new SaveImageTask().execute(new File[0]);
                break;

            case R.id.backgrounds:
                effectPanel.setVisibility(View.GONE);
                // The frame list and its adapter are rebuilt on every tap, so assets are listed
                // again each time the panel opens.
                loadAssetPaths("frame");
                frameAdapter = new FrameAdapter(framePaths, this);
                frameList.setAdapter(frameAdapter);
                frameList.setVisibility(View.VISIBLE);
                frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The asset is opened twice because a stream can only be decoded once.
                        // editedBitmap and the displayed bitmap end up as separate objects, and
                        // try-with-resources closes both streams. On an IOException the background
                        // stays as it was.
                        try (InputStream first = getAssets().open(framePaths.get(position));
                             InputStream second = getAssets().open(framePaths.get(position))) {
                            editedBitmap = BitmapFactory.decodeStream(first);
                            imgBackground.setImageBitmap(BitmapFactory.decodeStream(second));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                backgroundsPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.effect:
                backgroundsPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.sticker:
                effectPanel.setVisibility(View.GONE);
                backgroundsPanel.setVisibility(View.GONE);
                Intent stickerIntent = new Intent(JP_ImageEditor_Activity.this, JP_Sticker_Activity.class);
                // Request codes 12 here and 100 below are the ones matched in onActivityResult to
                // add image or text stickers.
                startActivityForResult(stickerIntent, 12);
                break;

            case R.id.text:
                // Hide panels
                effectPanel.setVisibility(View.GONE);
                backgroundsPanel.setVisibility(View.GONE);

                // Launch the text activity
                Intent textIntent = new Intent(JP_ImageEditor_Activity.this, JP_Text_Activity.class);
                startActivityForResult(textIntent, 100);
                break;
        }
    }

    /**
     * Fills the effect strip with 18 entries that all use the launcher icon. A tapped position
     * picks an ImageEffects method, which is given editImage, so effects land on the photo view
     * and not on the background.
     */
    public final void setupEffectList() {
        // Populate the effect icons list
        for (int i = 0; i < 18; i++) {
            effectIcons.add(R.mipmap.ic_launcher);
        }

        effectAdapter = new EffectAdapter(this, effectIcons);
        effectList.setAdapter(effectAdapter);

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Update the selected position
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();

                // Apply effect based on the selected position
                switch (position) {
                    case 0:
                        ImageEffects.applyFirstEffect(editImage);
                        break;
                    case 1:
                        ImageEffects.applySecondEffect(editImage);
                        break;
                    case 2:
                        ImageEffects.applyThirdEffect(editImage);
                        break;
                    case 3:
                        ImageEffects.applyFourthEffect(editImage);
                        break;
                    case 4:
                        ImageEffects.applyFifthEffect(editImage);
                        break;
                    case 5:
                        ImageEffects.applySixthEffect(editImage);
                        break;
                    case 6:
                        ImageEffects.applySeventhEffect(editImage);
                        break;
                    case 7:
                        ImageEffects.applyEighthEffect(editImage);
                        break;
                    case 8:
                        ImageEffects.applyNinthEffect(editImage);
                        break;
                    case 9:
                        ImageEffects.applyTenthEffect(editImage);
                        break;

                    case 10:
                        ImageEffects.applyEleventhEffect(editImage);
                        break;
                    case 11:
                        ImageEffects.applyTwelfthEffect(editImage);
                        break;

                    case 12:
                        ImageEffects.applyThirteenthEffect(editImage);
                        break;

                    case 13:
                        ImageEffects.applyFourteenthEffect(editImage);
                        break;
                    case 14:
                        ImageEffects.applyFifteenthEffect(editImage);
                        break;
                    case 15:
                        ImageEffects.applySixteenthEffect(editImage);
                        break;
                    case 16:
                        ImageEffects.applySeventeenthEffect(editImage);
                        break;
                    case 17:
                        ImageEffects.applyEighteenthEffect(editImage);
                        break;
                    case 18:
                        ImageEffects.applyNineteenthEffect(editImage);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5: // From image picker
                    try {
                        // Copies the picked content into tempPhotoFile and then starts cropping.
                        // Any exception along the way is swallowed, and cropping is not started.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        startCropping(requestCode);
                    } catch (Exception e) {
                    }
                    break;
                case 9: // From cropping
                    // The cropped image is read from ImageHolder.croppedBitmap, where the crop
                    // screen leaves it, and becomes the new background.
                    editedBitmap = ImageHolder.croppedBitmap;
                    imgBackground.setImageBitmap(editedBitmap);
                    break;
                case 12: // From stickers
                    // Adds one StickerView per selected sticker in list order. selectSticker runs
                    // after each one, so the last sticker added is the one left in edit mode.
                    for (int i = 0; i < StickerData.selectedStickers.size(); i++) {
                        final StickerView sticker = new StickerView(this);
                        stickerResId = StickerData.selectedStickers.get(i).getResourceId();
                        sticker.setImageResource(stickerResId);
                        sticker.setOperationListener(new StickerView.OperationListener() {
                            public void onSelect(StickerView stickerView) {
                                // Moves edit mode from the current sticker to the tapped one, so
                                // only the tapped sticker shows as being edited.
                                currentSticker.setInEdit(false);
                                currentSticker = stickerView;
                                currentSticker.setInEdit(true);
                            }

                            // Only the tracking list is reordered: the sticker is moved to the
                            // end. For example, [A, B, C] with B moved becomes [A, C, B]. A
                            // sticker already last returns early.
                            public void onMoveToTop(StickerView stickerView) {
                                int index = stickerViews.indexOf(stickerView);
                                if (index == stickerViews.size() - 1) {
                                    return;
                                }
                                View moved = stickerViews.remove(index);
                                stickerViews.add(stickerViews.size(), moved);
                            }

                            // Removes the sticker both from the tracking list and from the layer,
                            // so it is neither drawn nor tracked afterwards.
                            public void onDelete() {
                                stickerViews.remove(sticker);
                                stickerLayer.removeView(sticker);
                            }
                        });
                        // Each sticker fills the layer, centred.
                        sticker.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        stickerLayer.addView(sticker);
                        stickerViews.add(sticker);
                        selectSticker(sticker);
                        updateStickerIds();
                    }
                    break;
                case 100: // From text activity
                    addSticker();
                    break;
            }
        }
    }

    /**
     * Wraps the bitmap left in JP_Text_Activity.renderedBitmap in a full-layer sticker and gives
     * it the same select, reorder and delete handling as image stickers.
     */
    public final void addSticker() {
        final StickerView sticker = new StickerView(this);

        sticker.setBitmap(JP_Text_Activity.renderedBitmap);

        sticker.setOperationListener(new StickerView.OperationListener() {
            public void onSelect(StickerView stickerView) {
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }

            public void onMoveToTop(StickerView stickerView) {
                int index = stickerViews.indexOf(stickerView);
                if (index == stickerViews.size() - 1) {
                    return;
                }
                View moved = stickerViews.remove(index);
                stickerViews.add(stickerViews.size(), moved);
            }

            public void onDelete() {
                stickerViews.remove(sticker);
                stickerLayer.removeView(sticker);
            }
        });

        sticker.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stickerLayer.addView(sticker);
        stickerViews.add(sticker);
        selectSticker(sticker);
        updateStickerIds();
    }

    /**
     * Passes the temp file's absolute path under the "image-path" extra; the crop result comes
     * back as request code 9.
     */
    private void startCropping(int requestCode) {
        Intent cropIntent = new Intent(this, JP_CropImage_Activity.class);
        cropIntent.putExtra("image-path", tempPhotoFile.getAbsolutePath());
        startActivityForResult(cropIntent, 9);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only bytesRead bytes each time.
     * For example, a 2500-byte input is written as 1024, 1024 and 452 bytes. Neither stream is
     * closed here; the caller closes both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead == -1) {
                return;
            } else {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
    }

    public final void updateStickerIds() {
        for (int i = 0; i < stickerViews.size(); i++) {
            View stickerView = frameLayout.findViewById(stickerViews.get(i).getId());
        }
    }

    /**
     * The null check covers the first sticker, when none is selected yet. Afterwards the previous
     * sticker leaves edit mode before the new one enters it.
     */
    public final void selectSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy while the activity's resources still
        // exist; it is null when no network was found in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a 50dp-high banner using the placement id from the banner_fb string and adds it to
     * banner_container. The listener is attached before loadAd so load errors reach it and are
     * logged.
     */
    public final void loadBannerAd() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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
        adView.loadAd();
    }

    // Saves the rendered frame as a PNG and opens the save screen
    public class SaveImageTask extends AsyncTask<File, String, File> {
        /**
         * Created in onPreExecute as non-cancelable, so the user cannot dismiss it while the file
         * is being written.
         */
        public ProgressDialog progressDialog;

        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The cache is built on the UI thread before the background step, which only reads it
            // through getDrawingCache.
            frameLayout.buildDrawingCache();
        }

        public File doInBackground(File... param) {
            Bitmap bitmap = frameLayout.getDrawingCache();
            // Saves into a folder named after the app_name string at the external storage root.
            // The yyyyMMdd_HHmmss pattern gives names of eight digits, an underscore, six digits
            // and ".png", and mkdir creates only this last folder level.
            String pathStr = (Environment.getExternalStorageDirectory().toString()
                    + File.separator
                    + getResources().getString(R.string.app_name)
                    + File.separator);
            File saveFile = new File(pathStr, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            File folder = new File(pathStr);
            if (!folder.exists()) {
                folder.mkdir();
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                // A failed write publishes no path; onPostExecute reports it.
                return null;
            }

            // The saved path is stored in the shared static ImageHolder.savedImagePath only after
            // a successful write.
            ImageHolder.savedImagePath = saveFile.getAbsolutePath();
            return saveFile;
        }

        @Override
        public void onPostExecute(File file) {
            // The dialog is dismissed before either branch, so it closes on failure as well as on
            // success.
            progressDialog.dismiss();
            // Disables the drawing cache now that the write is over.
            frameLayout.setDrawingCacheEnabled(false);
            if (file == null) {
                Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(activity,
                    new String[]{file.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // On success the save screen is opened and this editor is finished, so going back from
            // the save screen does not return here.
            Intent intent = new Intent(activity, JP_ImageSave_Activity.class);
            activity.startActivity(intent);
            finish();
        }
    }

}

/*
 * Shows the app's saved images in a two-column grid, built from MediaStore rows whose bucket name
 * equals the app name, plus a detail view of one chosen image with delete and share actions. The
 * detail view is a mode of the same screen: showImageDetail shows bottomLayout and retitles the
 * screen, and hideImageDetail reverses both, so confirmDelete and onBackPressed read those views
 * to decide what to do. shareUri, selectedImageUri and selectedIndex are shared state set by
 * showImageDetail and read by the share and delete paths. A banner ad is requested only if a
 * network is reported at creation.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_MultiTouch.JP_TouchImageView;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.SavedImage;
import unnamed.MessageDialog;
import unnamed.BaseActivity;
import unnamed.CreationAdapter;

public class JP_CreationList_Activity extends BaseActivity {
    public Activity activity = this;
    public RecyclerView recyclerView;
    /**
     * Absolute file paths from the MediaStore DATA column, refilled by loadImagePaths and handed
     * to a new adapter by showImageGrid.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public CreationAdapter adapter;
    public TextView noImageText;
    public LinearLayout deleteLayout;
    public RelativeLayout bottomLayout;
    /**
     * Columns and bucket filter for loadImagePaths; the single ? placeholder is bound to the app
     * name string, so only images in a bucket of that name are listed.
     */
    public String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    public String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
    /**
     * URI sent as EXTRA_STREAM by every share method; replaced by the media-scanner URI once a
     * scan of the same image finishes.
     */
    public Uri shareUri;
    public String shareText, shareSubject;
    public TextView titleText;
    public LinearLayout backLayout;
    /**
     * Image URI and grid position chosen in showImageDetail; confirmDeleteImage passes both to the
     * adapter's deleteImage.
     */
    public Uri selectedImageUri;
    public int selectedIndex;
    public JP_TouchImageView fullImageView;
    public LinearLayout instagramButton, whatsappButton, facebookButton, shareButton;
    public Intent shareIntent;
    public AdView adView;
    public LinearLayout bannerBottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jp_activity_creationlist);

        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        // Checked once at creation; without a network the banner container is removed from the
        // layout and no ad request is made.
        if (isNetworkConnected()) {
            loadBannerAd();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }

        // Views must be bound before showImageGrid, which writes to recyclerView, noImageText,
        // bottomLayout and titleText.
        bindViews();
        showImageGrid();
        setClickListeners();
    }

    public final void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        noImageText = findViewById(R.id.noImage);
        bottomLayout = findViewById(R.id.layBottom);
        backLayout = findViewById(R.id.layBack);
        deleteLayout = findViewById(R.id.layDelete);
        titleText = findViewById(R.id.txtTitle);
        fullImageView = findViewById(R.id.imgFull);
        instagramButton = findViewById(R.id.instagram_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton = findViewById(R.id.fb_btn);
        shareButton = findViewById(R.id.sharebtn);
        // shareUri starts from SavedImage.uriString and is scanned at once, so a share target
        // exists before any image is opened; resolveFilePath queries this URI through the content
        // resolver.
        shareUri = Uri.parse(SavedImage.uriString);
        scanSharedImage();
        shareSubject = this.getString(R.string.app_name);
    }

    public void setDeleteButtonVisible(int imageCount) {
        if (imageCount == 0) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while there is
            // nothing to delete.
            deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });
    }

    public final void confirmDeleteAll() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteAllImages();
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setMessage("Are you sure to delete all images?");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);
        builder.show();
    }

    public final void confirmDelete() {
        // The bottom bar is visible only in the detail view, so this picks between deleting the
        // shown image and deleting every image.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            confirmDeleteImage();
        } else {
            confirmDeleteAll();
        }
    }

    public void deleteAllImages() {
        // Targets the folder named after the app at the external storage root; each deleted entry
        // is followed by refreshGallery, which also resets the grid to empty.
        File myDir = new File(Environment.getExternalStorageDirectory().toString()
                + File.separator + getResources().getString(R.string.app_name));
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            // For an empty folder the loop never runs, so refreshGallery is not called and the
            // grid is left as it was.
            for (int i = 0; i < children.length; i++) {
                File tmpFile = new File(myDir, children[i]);
                tmpFile.delete();
                refreshGallery(tmpFile);
            }
        }
    }

    public final void confirmDeleteImage() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Hands the chosen URI, as a string, and its grid position to the adapter,
                        // then leaves the detail view.
                        adapter.deleteImage(String.valueOf(selectedImageUri), selectedIndex);
                        hideImageDetail();
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setMessage("Are you sure to delete?");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);
        builder.show();
    }

    public final void loadImagePaths() {
        imagePaths.clear();
        // The sort order is null, so rows come in the provider's default order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{this.getResources().getString(R.string.app_name)}, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Walks the rows by count rather than by the result of moveToNext, reading the DATA
            // column of each; an empty result adds nothing.
            for (int i = 0; i < cursor.getCount(); i++) {
                imagePaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    public void prepareShareText() {
        // Rebuilt on each share button press, so shareText stays null until the first press; every
        // share method reads it.
        String appUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shareText = "Created by :- " + activity.getResources().getString(R.string.app_name) + "\n" + appUrl;
    }

    /**
     * The scan finishes asynchronously. A share started before the callback still sends the
     * earlier URI. The scanned URI replaces shareUri on the main thread, and only if the scan
     * succeeded and the same image is still chosen.
     */
    public void scanSharedImage() {
        if (shareUri != null) {
            // Snapshot compared by reference in the callback: if showImageDetail has since
            // assigned another URI, the late scan result is dropped.
            final Uri scanned = shareUri;
            // The scanner needs a file path; resolveFilePath gets it from the DATA column, or from
            // the URI path when the query yields no cursor.
            File file = new File(resolveFilePath(shareUri));
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, final Uri uri) {
                    // The scan callback does not arrive on the main thread; posting keeps writes
                    // to shareUri on the UI thread, where share clicks read it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uri != null && shareUri == scanned) {
                                shareUri = uri;
                            }
                        }
                    });
                }
            });
        }
    }

    public final void shareViaChooser() {
        Intent share = new Intent(Intent.ACTION_SEND);
        if (shareSubject != null) {
            // The subject goes in both the SMS body extra and EXTRA_SUBJECT, so messaging and mail
            // targets each receive the app name.
            share.putExtra("sms_body", shareSubject);
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        }
        share.setType("image/text");
        // Read permission on the stream URI is granted only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        activity.startActivity(Intent.createChooser(share, "Share image by..."));
    }

    public final void shareToInstagram() {
        // Checked up front by package lookup, so a missing app shows a toast instead of reaching
        // startActivity.
        if (!isInstagramInstalled()) {
            Toast.makeText(activity, "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/text");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            share.setPackage("com.instagram.android");
            activity.startActivity(share);
        }
    }

    public final void shareToWhatsApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/text");
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        // No install check here; a missing target shows up as ActivityNotFoundException, caught to
        // show the toast.
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    public final void shareToFacebook() {
        // Same package lookup as the other pinned share, so a missing app only shows a toast.
        if (isFacebookInstalled()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/text");
            share.setPackage("com.facebook.katana");
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            activity.startActivity(share);

        } else {
            Toast.makeText(activity, "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    public final String resolveFilePath(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    public void hideImageDetail() {
        // Hiding the bottom bar and restoring the Album title ends detail mode; onBackPressed uses
        // that title to tell the two modes apart.
        bottomLayout.setVisibility(View.GONE);
        titleText.setText(getString(R.string.Album));
    }

    public final void showImageGrid() {
        // Each call re-queries and builds a new adapter rather than updating the old one.
        loadImagePaths();
        adapter = new CreationAdapter(activity, imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
        if (imagePaths.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
        } else {
            noImageText.setVisibility(View.GONE);
        }
        // Forces grid mode so a detail view never stays open over a reloaded list.
        hideImageDetail();
        setDeleteButtonVisible(imagePaths.size());
        titleText.setText(getString(R.string.Album));
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection still being set up counts as connected.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting()); // is Device Connected
    }

    /**
     * The AdView is added to banner_container before loading; errors are only logged and the
     * container stays visible.
     */
    public final void loadBannerAd() {
        // Instantiate an AdView object.
        adView = new AdView(getApplicationContext(),
                getResources().getString(R.string.banner_fb),
                AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Set an ad listener to monitor the lifecycle event
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        });
        adView.loadAd();
    }

    public void showNoImageText() {
        noImageText.setVisibility(View.VISIBLE);
    }

    public void refreshGallery(File file) {
        // Before API 19 a media-mounted broadcast rescans all external storage; from 19 on only
        // the given file is scanned, with an empty completion callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        }
        // The grid is then forced empty without a new query: list cleared, adapter refreshed,
        // placeholder shown and delete hidden, which matches deleteAllImages, its caller here.
        imagePaths.clear();
        adapter.refresh();
        noImageText.setVisibility(View.VISIBLE);
        setDeleteButtonVisible(0);
    }

    public void showImageDetail(Uri imageUri, String title, int index, String whichTab) {
        // Moving the title away from Album is what makes onBackPressed return to the grid instead
        // of finishing.
        titleText.setText(title);
        bottomLayout.setVisibility(View.VISIBLE);
        selectedImageUri = imageUri;
        selectedIndex = index;
        fullImageView.setImageURI(selectedImageUri);
        // The shown image becomes the share target and is rescanned, so shareUri can switch to the
        // scanner's URI.
        shareUri = imageUri;
        scanSharedImage();

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Listeners are reassigned on every call; each builds shareText first because the share
        // methods read it.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareShareText();
                shareToInstagram();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareShareText();
                shareToWhatsApp();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareShareText();
                shareToFacebook();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareShareText();
                shareViaChooser();
            }
        });
    }

    public final boolean isFacebookInstalled() {
        try {
            // Flags are 0 because only whether the package exists matters.
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final boolean isInstagramInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The title text acts as the mode flag: Album means grid mode, so back leaves the screen;
        // any image title means detail mode, so back only closes it.
        if (titleText.getText().equals(getString(R.string.Album))) {
            super.onBackPressed();
        } else {
            hideImageDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is set only when loadBannerAd ran, so it stays null if there was no network at
        // creation.
        if (adView != null) {
            adView.destroy();
        }
    }
}

/*
 * Launcher screen: the pick button asks the system for an image, and the creations button opens
 * the saved-pictures list. A picked image is decoded into the static selectedBitmap, and only then
 * is the crop screen started, since that screen reads the field when it opens.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BaseActivity;

/**
 * Launcher: picks a photo for the crop screen, or opens My Creations.
 */
public class JP_Main_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * The picked photo, read by JP_CropImage_Activity when it opens.
     */
    static public Bitmap selectedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jp_activity_main);
        findViewById(R.id.btnPick).setOnClickListener(this);
        findViewById(R.id.btnCreation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, set in onCreate, so the tapped view's id tells them
        // apart.
        switch (view.getId()) {
            case R.id.btnPick:
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                // Request code 5 is the value onActivityResult matches to recognise this pick.
                startActivityForResult(pickIntent, 5);
                break;
            case R.id.btnCreation:
                startActivity(new Intent(this, JP_CreationList_Activity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK and leaves everything unchanged.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // Try-with-resources closes the stream right after decoding; if opening it throws,
            // only the trace is printed and the crop screen never starts.
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                selectedBitmap = BitmapFactory.decodeStream(inputStream);
                startActivity(new Intent(this, JP_CropImage_Activity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

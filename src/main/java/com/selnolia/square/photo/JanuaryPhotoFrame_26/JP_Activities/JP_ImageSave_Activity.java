/*
 * Shows the picture the editor just saved, at full size, and keeps its file Uri in SavedImage for
 * My Creations. Both steps read ImageHolder.savedImagePath, which the editor's save must set
 * before this screen opens.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.ImageHolder;
import unnamed.SavedImage;

/**
 * Shows the picture the editor just saved and records its file Uri for My Creations.
 */
public class JP_ImageSave_Activity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jp_activity_imagesave);
        SavedImage.uriString = Uri.fromFile(new File(ImageHolder.savedImagePath)).toString();
        ImageView savedImage = findViewById(R.id.imgSaved);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(ImageHolder.savedImagePath));
    }
}

package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.EffectAdapter;
import unnamed.StickerData;

/**
 * A grid of stickers; a tap hands that one to the editor through StickerData.selectedStickers.
 */
public class JP_Sticker_Activity extends BaseActivity {
    public ArrayList<Integer> stickers = new ArrayList<>(Arrays.asList(
            R.drawable.jp_sticker1, R.drawable.jp_sticker2, R.drawable.jp_sticker3));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jp_activity_sticker);
        GridView stickerGrid = findViewById(R.id.stickerGrid);
        stickerGrid.setAdapter(new EffectAdapter(this, stickers));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The editor adds every entry, so only this pick is left in the list.
                StickerData.selectedStickers.clear();
                StickerData.selectedStickers.add(new StickerData(stickers.get(position)));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

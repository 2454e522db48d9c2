package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling strip of adapter items, as used by the editor and the text screen.
 */
public class JP_HorizontalListView extends Gallery {
    public JP_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

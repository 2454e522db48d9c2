package com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_MultiTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.MultiTouchListener;

/**
 * An ImageView that pans with one finger and zooms and turns with two.
 */
public class JP_TouchImageView extends ImageView {
    public JP_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MultiTouchListener touchListener = new MultiTouchListener();
        touchListener.setTransformEnabled(true);
        setOnTouchListener(touchListener);
    }
}

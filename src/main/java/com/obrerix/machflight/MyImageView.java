package com.obrerix.machflight;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture of a photo pager. With bCanScale set, two fingers zoom it from 1x to 4x; otherwise
 * it is a plain ImageView.
 */
public class MyImageView extends ImageView {

    public boolean bCanScale = false;

    private float fScale = 1.0f;

    private final ScaleGestureDetector mScaleDetector;

    public MyImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                fScale = Math.max(1.0f, Math.min(fScale * detector.getScaleFactor(), 4.0f));
                setScaleX(fScale);
                setScaleY(fScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bCanScale) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}

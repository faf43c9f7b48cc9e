package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

/**
 * The photo view ({@link PhotoImageView}) with a mask; uncoloured it shows the picture in grey.
 */
public class MaskedImageView extends PhotoImageView {

    public MaskedImageView(Context context) {
        super(context);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rounded corners of the radius (pixels). */
    public void setRoundedCornerMode(boolean rounded, int radius) {
        setRoundedCornerMode(rounded, (float) radius);
    }

    public void setUncolored(boolean uncolored) {
        if (uncolored) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(grey));
        } else {
            clearColorFilter();
        }
    }
}

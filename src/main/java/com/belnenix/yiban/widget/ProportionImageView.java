/*
 * Sizes itself to the full width it is given and to a height scaled from the drawable's intrinsic
 * aspect ratio.
 */
package com.belnenix.yiban.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fills the given width and takes the height that keeps the image's proportion.
 */
public class ProportionImageView extends ImageView {

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable or no positive intrinsic width there is no ratio to keep, so normal
        // measuring applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 1080 px offered and a 400×300 drawable give 1080 × 300 / 400 = 810 px of
        // height.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}

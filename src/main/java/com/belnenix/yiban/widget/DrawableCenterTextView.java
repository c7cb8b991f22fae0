/*
 * Centers a left drawable and its text as one block by shifting the canvas before normal drawing.
 */
package com.belnenix.yiban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws its left drawable and its text together in the middle of the view.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float width = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            // Shifts by half the spare width: a 300 px view with 100 px of text, 10 px padding and
            // a 40 px drawable shifts by 75 px.
            canvas.translate((getWidth() - width) / 2, 0);
        }
        super.onDraw(canvas);
    }
}

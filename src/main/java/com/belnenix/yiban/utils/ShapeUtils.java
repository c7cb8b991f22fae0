/*
 * Gives views a rounded background, either a solid color or a left-to-right gradient. Each call
 * sets a new GradientDrawable, replacing the old background.
 */
package com.belnenix.yiban.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeUtils {

    /**
     * The radius is in pixels and applies to all four corners.
     */
    public static void setCornerBg(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void setRoundBackground(View view, int color, int radius) {
        // Same as setCornerBg.
        setCornerBg(view, color, radius);
    }

    public static void setGradientCornerBg(View view, int[] colors, int radius) {
        // The colors run from left to right in the order given.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}

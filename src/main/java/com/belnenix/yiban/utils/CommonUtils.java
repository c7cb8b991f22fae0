/*
 * Small view helpers for inflating layouts, showing and hiding views, converting dp to px, reading
 * the screen width and checking lists.
 */
package com.belnenix.yiban.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonUtils {

    /**
     * Inflates with the parent's layout params, without adding the view to the parent.
     */
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * With no parent, the layout_ attributes on the layout's root are not applied.
     */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void setVisible(boolean visible, View view) {
        // GONE frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for positive dp. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // The width of the current display metrics, in pixels; it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNotEmpty(List<?> list) {
        // Both null and empty count as empty.
        return list != null && !list.isEmpty();
    }
}

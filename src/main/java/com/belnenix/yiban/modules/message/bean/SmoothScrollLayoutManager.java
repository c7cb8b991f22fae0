/*
 * A vertical LinearLayoutManager whose smooth scrolls run at a fixed time per inch, so the time a
 * scroll takes depends on distance and screen density but not on a fixed pixel speed. Each
 * smoothScrollToPosition call builds a new scroller aimed at the requested position.
 */
package com.belnenix.yiban.modules.message.bean;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list whose smooth scrolls take speed milliseconds per inch.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch of scrolling; a larger value gives a slower scroll.
     */
    private final int speed;

    public SmoothScrollLayoutManager(Context context, int speed) {
        super(context);
        this.speed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The float cast keeps the division from truncating to 0. For example, a speed of
                // 50 on a 480 dpi screen gives about 0.104 ms per pixel, so 1000 pixels take about
                // 104 ms.
                return (float) speed / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        // Hands the scroller to the layout manager. The scroll stops once the target position is
        // laid out on screen.
        startSmoothScroll(scroller);
    }
}

/*
 * Routes a view's clicks to a ClickCallback, passing on the clicked view.
 */
package com.belnenix.yiban.utils;

import android.view.View;

import yiban.yiban1314.com.lib.utils.ClickCallback;

public class ClickUtils {

    public static void setOnClick(View view, final ClickCallback callback) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallback(v);
            }
        });
    }
}

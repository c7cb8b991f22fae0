/*
 * Adapts the platform click listener to this class's own one-method listener, which receives the
 * tapped view on each click.
 */
package yiban.yiban1314.com.lib.utils;

import android.view.View;

public class ViewClickHelper {

    public interface ViewClickListener {
        void onViewClick(View v);
    }

    public static void setOnClick(View view, final ViewClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v);
            }
        });
    }
}

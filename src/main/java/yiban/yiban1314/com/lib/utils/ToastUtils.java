/*
 * Shows short toasts from anywhere through a context stored by init, which must run before either
 * show.
 */
package yiban.yiban1314.com.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        // The application context outlives any activity that is passed in.
        ToastUtils.context = context.getApplicationContext();
    }

    public static void show(int textId) {
        show(context.getString(textId));
    }

    public static void show(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows alert dialogs with a message and one or two buttons, optionally with an image view as
 * custom content; click adapts View click listeners to dialog button listeners.
 */
package yiban.yiban1314.com.lib.widge.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

public class DialogUtils {

    /**
     * Here the title and button text come from resource ids, while the other two dialogs take
     * plain strings.
     */
    public static void showTipDialog(Context context, int titleId, String message, int okId, View.OnClickListener okListener) {
        new AlertDialog.Builder(context).setTitle(titleId).setMessage(message)
                .setPositiveButton(okId, click(okListener)).show();
    }

    public static void showConfirmDialog(Context context, String title, String message, String ok, String cancel,
                                         View.OnClickListener okListener, View.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, click(okListener)).setNegativeButton(cancel, click(cancelListener)).show();
    }

    public static void showImageDialog(Context context, String title, int imageId, String message, String ok,
                                       View.OnClickListener okListener) {
        ImageView image = new ImageView(context);
        image.setImageResource(imageId);
        new AlertDialog.Builder(context).setTitle(title).setView(image).setMessage(message)
                .setPositiveButton(ok, click(okListener)).show();
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        // A null listener leaves the button without a callback, and the button still dismisses the
        // dialog.
        if (listener == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the button constant, so the View listener receives the tapped button
                // itself.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}

/*
 * Each check reads one permission flag of the cached user through UserUtils. A refusal shows the
 * shared no-access tip when showTip is true. When nobody is signed in, every flag reads false, so
 * every check refuses.
 */
package com.belnenix.yiban.utils;

import android.content.Context;

import com.belnenix.yiban.R;

import yiban.yiban1314.com.lib.utils.ToastUtils;

/**
 * Checks what the signed-in user may do; a refusal shows a tip when asked to.
 */
public class PermissionUtils {

    public static boolean check(Context context, boolean showTip) {
        return allowed(UserUtils.isPermissionGranted(), showTip);
    }

    public static boolean checkPermission(Context context, boolean showTip) {
        // Same as check.
        return check(context, showTip);
    }

    public static boolean checkUserAccess(Context context, boolean showTip) {
        return allowed(UserUtils.hasUserAccess(), showTip);
    }

    public static boolean checkAreaAccess(Context context, boolean showTip) {
        return allowed(UserUtils.hasAreaAccess(), showTip);
    }

    /**
     * Returns the flag unchanged and shows a tip only when access is refused and a tip is asked
     * for.
     */
    private static boolean allowed(boolean allowed, boolean showTip) {
        if (!allowed && showTip) {
            ToastUtils.show(R.string.no_access_tip);
        }
        return allowed;
    }
}

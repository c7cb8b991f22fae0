package com.belnenix.yiban.utils;

import android.content.Context;

import com.belnenix.yiban.R;

import yiban.yiban1314.com.lib.utils.ToastUtils;

public class LoginUtils {

    /**
     * True when nobody is signed in; with prompt, the user is asked to log in.
     */
    public static boolean needLogin(Context context, boolean prompt) {
        if (UserUtils.isLogin()) {
            return false;
        }
        if (prompt) {
            ToastUtils.show(R.string.login_tip);
        }
        return true;
    }

    public static boolean isAccountNormal(Context context) {
        if (UserUtils.getAccountStatus() == 0) {
            return true;
        }
        ToastUtils.show(R.string.account_abnormal_tip);
        return false;
    }

    public static boolean checkAccount(Context context) {
        return isAccountNormal(context);
    }

    /**
     * True (with a tip) when the content is for VIPs only and the user is not one.
     */
    public static boolean checkRestricted(Context context, boolean vipOnly) {
        if (vipOnly && !UserUtils.isVip()) {
            ToastUtils.show(R.string.vip_only_tip);
            return true;
        }
        return false;
    }
}

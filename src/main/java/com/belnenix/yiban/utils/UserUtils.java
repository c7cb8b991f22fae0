/*
 * Exposes the signed-in user's fields from the "user_global" cache entry. Each getter goes through
 * user(), which substitutes a new User when the entry is missing. Values are read afresh on every
 * call, so they follow whatever sign-in last cached.
 */
package com.belnenix.yiban.utils;

import com.belnenix.yiban.modules.loginregist.model.LoginResponse;

/**
 * The signed-in user, read from the cache that sign-in fills. Logged out, every value is its
 * default.
 */
public class UserUtils {

    private static LoginResponse.User user() {
        // The cast assumes sign-in stored a LoginResponse.User under this key.
        LoginResponse.User user = (LoginResponse.User) CacheUtils.get("user_global");
        // Never returns null, so the getters need no null checks, and logged-out values read as 0
        // and false.
        return user == null ? new LoginResponse.User() : user;
    }

    public static boolean isLogin() {
        // Checks the cache directly, because user() never returns null and cannot tell a
        // logged-out state apart.
        return CacheUtils.get("user_global") != null;
    }

    public static int getUserId() {
        return user().getUserId();
    }

    public static int getAccountId() {
        // HomeTextUtils compares this value with a row's account id to block liking oneself. When
        // logged out it reads 0.
        return user().getAccountId();
    }

    public static int getSex() {
        return user().getSex();
    }

    public static int getUserLevel() {
        return user().getLevel();
    }

    public static int getAccountStatus() {
        // Logged out this reads 0, which LoginUtils.isAccountNormal accepts.
        return user().getAccountStatus();
    }

    public static boolean isVip() {
        return user().isVip();
    }

    public static boolean isPrivileged() {
        return user().isPrivileged();
    }

    public static boolean isRestricted() {
        return user().isRestricted();
    }

    public static boolean isInfoComplete() {
        return user().isInfoComplete();
    }

    public static boolean isPermissionGranted() {
        return user().isPermissionGranted();
    }

    public static boolean hasUserAccess() {
        return user().isUserAccess();
    }

    public static boolean hasAreaAccess() {
        return user().isAreaAccess();
    }

    public static int getMoodDisplayState() {
        return user().getMoodDisplayState();
    }
}

/*
 * Models the sign-in reply as three nested value holders. They have private fields and getters but
 * no setters, so none of the code here writes them. UserUtils and ConfigUtils read the cached User
 * and Config, and use a fresh instance when nothing is cached. A logged-out user therefore reads
 * as 0 and false throughout.
 */
package com.belnenix.yiban.modules.loginregist.model;

/**
 * What a sign-in returns: the user, the system parameters and the app's config. The app keeps
 * each in CacheUtils.
 */
public class LoginResponse {

    /**
     * Read through UserUtils. When no user is cached it reads a new instance, so every field is
     * then 0 or false.
     */
    public static class User {
        private int userId;
        private int accountId;
        private int sex;
        private int level;
        /**
         * LoginUtils.checkRestricted reads this flag to block VIP-only content for users who are
         * not VIPs.
         */
        private boolean vip;
        private boolean privileged;
        private boolean restricted;
        private boolean infoComplete;
        /**
         * PermissionUtils.check refuses, with an optional tip, when this flag is false.
         */
        private boolean permissionGranted;
        /**
         * PermissionUtils.checkUserAccess reads this flag, and PermissionUtils.checkAreaAccess
         * reads the next one.
         */
        private boolean userAccess;
        private boolean areaAccess;
        /**
         * LoginUtils.isAccountNormal accepts only 0. Any other value shows a tip and fails the
         * check. A logged-out user also reads 0.
         */
        private int accountStatus;
        private int moodDisplayState;

        public int getUserId() {
            return userId;
        }

        public int getAccountId() {
            return accountId;
        }

        public int getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public boolean isVip() {
            return vip;
        }

        public boolean isPrivileged() {
            return privileged;
        }

        public boolean isRestricted() {
            return restricted;
        }

        public boolean isInfoComplete() {
            return infoComplete;
        }

        public boolean isPermissionGranted() {
            return permissionGranted;
        }

        public boolean isUserAccess() {
            return userAccess;
        }

        public boolean isAreaAccess() {
            return areaAccess;
        }

        public int getAccountStatus() {
            return accountStatus;
        }

        public int getMoodDisplayState() {
            return moodDisplayState;
        }
    }

    public static class SysParam {
        private int limitSwitch;
        private String limitTip;

        public int getLimitSwitch() {
            return limitSwitch;
        }

        public String getLimitTip() {
            return limitTip;
        }
    }

    /**
     * Read through ConfigUtils, which uses a new instance when none is cached.
     */
    public static class Config {
        /**
         * ConfigUtils compares this field with 2, 3, 4 and 5. The default 0 matches none of them,
         * which gives the default home style.
         */
        private int homeStyle;
        /**
         * False, as in a default instance, means discovery uses the list style.
         */
        private boolean cardStyle;
        private boolean greetWordsHidden;

        public int getHomeStyle() {
            return homeStyle;
        }

        public boolean isCardStyle() {
            return cardStyle;
        }

        public boolean isGreetWordsHidden() {
            return greetWordsHidden;
        }
    }
}

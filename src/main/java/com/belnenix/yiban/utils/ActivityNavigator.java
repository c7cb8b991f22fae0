/*
 * Opens each screen of the app through an explicit Intent, with its arguments as extras under
 * fixed keys. Several methods are aliases, so the same screen can be reached under different names
 * with the same extras.
 */
package com.belnenix.yiban.utils;

import android.content.Context;
import android.content.Intent;

import com.belnenix.yiban.modules.discovery.activity.AreaActivity;
import com.belnenix.yiban.modules.discovery.activity.AreaFilterActivity;
import com.belnenix.yiban.modules.discovery.activity.DiscoveryActivity;
import com.belnenix.yiban.modules.mood.activity.MoodListActivity;
import com.belnenix.yiban.modules.user.activity.CompleteInfoActivity;
import com.belnenix.yiban.modules.user.activity.ProfileEditActivity;
import com.belnenix.yiban.modules.user.activity.UserDetailActivity;
import com.belnenix.yiban.modules.vip.activity.OpenVipActivity;
import com.belnenix.yiban.modules.vip.activity.UpgradeActivity;

/**
 * Opens the app's screens, each with its arguments as extras.
 */
public class ActivityNavigator {

    public static void toDiscovery(Context context) {
        context.startActivity(new Intent(context, DiscoveryActivity.class));
    }

    /**
     * The area screen receives "areaId" and "areaName".
     */
    public static void toArea(Context context, int areaId, String areaName) {
        context.startActivity(new Intent(context, AreaActivity.class).putExtra("areaId", areaId).putExtra("areaName", areaName));
    }

    public static void toAreaFilter(Context context) {
        context.startActivity(new Intent(context, AreaFilterActivity.class));
    }

    /**
     * Opens the same screen as toUserDetail but with "fromIm" and "targetId" instead of "from", so
     * the screen sees different extras depending on the caller.
     */
    public static void startUserDetail(Context context, boolean fromIm, String targetId, int userId) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", userId)
                .putExtra("fromIm", fromIm).putExtra("targetId", targetId));
    }

    /**
     * "from" is sent even when null, so the extra is present with a null value.
     */
    public static void toUserDetail(Context context, int userId, String from) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", userId).putExtra("from", from));
    }

    /**
     * Same as the three-argument form with a null "from".
     */
    public static void toUserDetail(Context context, int userId) {
        toUserDetail(context, userId, null);
    }

    /**
     * Identical to toUserDetail(context, userId).
     */
    public static void toUserPage(Context context, int userId) {
        toUserDetail(context, userId, null);
    }

    /**
     * "showTip" is the only extra sent.
     */
    public static void toProfileEdit(Context context, boolean showTip) {
        context.startActivity(new Intent(context, ProfileEditActivity.class).putExtra("showTip", showTip));
    }

    /**
     * Same as toProfileEdit with showTip set to true.
     */
    public static void startEditProfile(Context context) {
        toProfileEdit(context, true);
    }

    public static void toCompleteInfo(Context context) {
        context.startActivity(new Intent(context, CompleteInfoActivity.class));
    }

    /**
     * "fromArea" tells the VIP screen whether the caller was the area flow.
     */
    public static void toOpenVip(Context context, boolean fromArea) {
        context.startActivity(new Intent(context, OpenVipActivity.class).putExtra("fromArea", fromArea));
    }

    /**
     * The filter area is passed as the string extra "filterArea".
     */
    public static void toUpgrade(Context context, String filterArea) {
        context.startActivity(new Intent(context, UpgradeActivity.class).putExtra("filterArea", filterArea));
    }

    public static void toMoodList(Context context) {
        context.startActivity(new Intent(context, MoodListActivity.class));
    }
}

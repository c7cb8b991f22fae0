// Stands in for RongCloud IMKit's RongDateUtils: the conversation list's time text.
package io.rong.imkit.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

public class RongDateUtils {
    public static String getConversationListFormatDate(long time, Context context) {
        return DateUtils.isToday(time) ? DateFormat.getTimeFormat(context).format(time)
                : DateFormat.getDateFormat(context).format(time);
    }
}

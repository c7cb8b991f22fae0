/*
 * Starts the chat library and registers two custom message types, two message templates, two
 * conversation templates and an extension module. init must run before the count methods, which
 * read unread counts through the same library instance. The greeting count is the sum of the
 * private unread counts for the target ids held in the cache.
 */
package com.belnenix.yiban.im;

import android.content.Context;

import com.belnenix.yiban.im.bean.CustomizeTipsMessage;
import com.belnenix.yiban.im.cus_bean.CustomExtensionModule;
import com.belnenix.yiban.im.cus_bean.CustomizeGiftMessage;
import com.belnenix.yiban.im.cus_bean.GiftMessageProvider;
import com.belnenix.yiban.im.cus_bean.PrivateConversationReadStatusProvider;
import com.belnenix.yiban.im.cus_bean.SystemConversationListProvider;
import com.belnenix.yiban.im.cus_bean.TipsMessageProvider;
import com.belnenix.yiban.utils.CacheUtils;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class RongChatHelper {

    /**
     * The registrations come after RongIM.init because they go through the instance it sets up.
     */
    public static void init(Context context) {
        RongIM.init(context);
        RongIM.getInstance().registerMessageType(CustomizeGiftMessage.class);
        RongIM.getInstance().registerMessageType(CustomizeTipsMessage.class);
        RongIM.getInstance().registerMessageTemplate(new GiftMessageProvider());
        RongIM.getInstance().registerMessageTemplate(new TipsMessageProvider());
        RongIM.getInstance().registerConversationTemplate(new SystemConversationListProvider());
        RongIM.getInstance().registerConversationTemplate(new PrivateConversationReadStatusProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
    }

    /**
     * Sums the count for each target, e.g. two cached ids with 2 and 3 unread give 5; an empty
     * cached list gives 0.
     */
    public static int getGreetUnreadCount() {
        int count = 0;
        for (String targetId : CacheUtils.getGreetTargetIds()) {
            count += getUnreadCount(targetId);
        }
        return count;
    }

    /**
     * Counts only the private conversation with targetId.
     */
    public static int getUnreadCount(String targetId) {
        return RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, targetId);
    }
}

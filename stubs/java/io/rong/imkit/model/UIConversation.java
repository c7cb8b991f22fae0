// Stands in for RongCloud IMKit's UIConversation: a conversation-list row's data, from the conversation's latest stored message.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Holds only the latest message, title and icon; each getter reads that message, or asks RongIM
 * for the summary and unread count when called.
 */
public class UIConversation {
    private final Message latest;
    private final String title;
    private final String iconUrl;

    private UIConversation(Message latest, String title, String iconUrl) {
        this.latest = latest;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public static UIConversation obtain(Message latest, String title, String iconUrl) {
        return new UIConversation(latest, title, iconUrl);
    }

    public String getConversationTargetId() {
        return latest.getTargetId();
    }

    public String getConversationSenderId() {
        return latest.getSenderUserId();
    }

    public Message.SentStatus getSentStatus() {
        return latest.getSentStatus();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @SuppressWarnings("unchecked")
    public Spannable getConversationContent() {
        if (latest.getContent() instanceof TextMessage) {
            return new SpannableString(((TextMessage) latest.getContent()).getContent());
        }
        return RongIM.getInstance().getMessageTemplate(latest.getContent().getClass()).getContentSummary(latest.getContent());
    }

    public long getUIConversationTime() {
        return latest.getSentTime();
    }

    public int getUnReadMessageCount() {
        return RongIM.getInstance().getUnreadCount(latest.getConversationType(), latest.getTargetId());
    }
}

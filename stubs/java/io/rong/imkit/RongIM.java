// Stands in for RongCloud IMKit's RongIM and its chat server: messages kept in memory per conversation, and what the app registers.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each conversation's messages in memory under a "type/targetId" key, filled by sendMessage
 * and receiveMessage through store, which stamps direction, sender and time. Reads return at once,
 * and nothing reaches a server, unlike RongIM, whose sends go over the network and whose history
 * comes back through callbacks.
 */
public class RongIM {
    private static RongIM instance = new RongIM();
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, IContainerItemProvider<UIConversation>> conversationTemplates = new HashMap<>();
    private String currentUserId;

    public static void init(Context context) {
        instance = new RongIM();
        RongExtensionManager.instance = new RongExtensionManager();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Calls onAttached and then onSuccess at once and never onError, so a send here cannot fail.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        store(message, Message.MessageDirection.SEND, currentUserId);
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    public void receiveMessage(Message message) {
        store(message, Message.MessageDirection.RECEIVE, message.getTargetId());
    }

    private void store(Message message, Message.MessageDirection direction, String senderUserId) {
        message.setMessageDirection(direction);
        message.setSenderUserId(senderUserId);
        message.setSentTime(System.currentTimeMillis());
        messages(message.getConversationType(), message.getTargetId()).add(message);
    }

    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> latest = new ArrayList<>(messages(type, targetId));
        Collections.reverse(latest);
        return latest.subList(0, Math.min(count, latest.size()));
    }

    /**
     * Counts every received message, and nothing can mark one read, whereas RongIM's unread count
     * drops once messages are read.
     */
    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Message message : messages(type, targetId)) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                count++;
            }
        }
        return count;
    }

    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        return conversations.computeIfAbsent(type + "/" + targetId, key -> new ArrayList<>());
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public List<Class<? extends MessageContent>> getMessageTypes() {
        return messageTypes;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        messageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider<UIConversation> provider) {
        conversationTemplates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    public IContainerItemProvider<UIConversation> getConversationTemplate(String conversationType) {
        return conversationTemplates.get(conversationType);
    }
}

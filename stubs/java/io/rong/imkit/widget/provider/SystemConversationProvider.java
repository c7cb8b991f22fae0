// Stands in for RongCloud IMKit's SystemConversationProvider: the conversation-list row of a system conversation.
package io.rong.imkit.widget.provider;

public class SystemConversationProvider extends PrivateConversationProvider {
}

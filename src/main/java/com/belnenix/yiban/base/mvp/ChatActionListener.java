package com.belnenix.yiban.base.mvp;

/**
 * Told of a chat action (1 greeting, 3 open the user) that the screen completes, e.g. with
 * HomeAdapter.sendChatMessage.
 */
public interface ChatActionListener {
    void onAction(int action);
}

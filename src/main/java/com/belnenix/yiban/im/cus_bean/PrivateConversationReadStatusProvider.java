package com.belnenix.yiban.im.cus_bean;

import android.view.View;

import com.belnenix.yiban.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Replaces the SDK private row and adds a sent/read marker after the default binding.
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationReadStatusProvider extends PrivateConversationProvider {

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // super.bindView runs first so the holder tag exists; this method only adjusts readStatus.
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();
        // The marker applies only when the current user sent the last message; otherwise it is
        // hidden.
        if (data != null && data.getConversationSenderId() != null && data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId()
        )) {
            // A null sent status leaves the marker untouched.
            if (data.getSentStatus() != null) {
                if (data.getSentStatus() == Message.SentStatus.FAILED
                        || data.getSentStatus() == Message.SentStatus.SENDING) {
                    holder.readStatus.setVisibility(View.GONE);
                } else if (data.getSentStatus() == Message.SentStatus.SENT) {
                    // For SENT, the latest stored message is checked to see whether it has since
                    // been read. If there is none, the marker is left untouched.
                    if (RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, data.getConversationTargetId(), 1) != null
                            && RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, data.getConversationTargetId(), 1)
                            .size() > 0) {
                        if (RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, data.getConversationTargetId(), 1)
                                .get(0).getSentStatus() == Message.SentStatus.READ) {
                            holder.readStatus.setImageResource(R.mipmap.ic_msg_read_big);
                            holder.readStatus.setVisibility(View.VISIBLE);
                        } else {
                            holder.readStatus.setImageResource(R.mipmap.ic_msg_sent_big);
                            holder.readStatus.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (data.getSentStatus() == Message.SentStatus.READ) {
                    holder.readStatus.setImageResource(R.mipmap.ic_msg_read_big);
                    holder.readStatus.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.readStatus.setVisibility(View.GONE);
        }
    }
}

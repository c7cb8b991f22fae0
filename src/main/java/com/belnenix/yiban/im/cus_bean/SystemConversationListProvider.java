package com.belnenix.yiban.im.cus_bean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.utils.CacheUtils;
import com.belnenix.yiban.utils.AppPrefs;
import com.belnenix.yiban.im.RongChatHelper;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.SystemConversationProvider;

/**
 * Replaces the SDK row for system conversations. The six myCus ids get fixed local content; any
 * other id falls back to SDK data.
 */
@ConversationProviderTag(conversationType = "system", portraitPosition = 3)
public class SystemConversationListProvider extends SystemConversationProvider {


    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_conversation_list, null);
        ConversationViewHolder holder = new ConversationViewHolder();
        holder.avatarView = view.findViewById(R.id.aiv_img);
        holder.nameView = view.findViewById(R.id.tv_name);
        holder.contentView = view.findViewById(R.id.tv_content);
        holder.unreadCountView = view.findViewById(R.id.tv_unread_count);
        holder.timeView = view.findViewById(R.id.tv_conversation_time);
        holder.recentNumberView = view.findViewById(R.id.tv_recent_number);
        holder.recentNumberWeiView = view.findViewById(R.id.tv_recent_number_wei);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ConversationViewHolder holder = (ConversationViewHolder) view.getTag();
        // Rows are reused, so the content colour and the visit badge are reset first. Only the
        // recent-visit case turns the badge back on.
        holder.contentView.setTextColor(Color.parseColor("#aaaaaa"));
        holder.recentNumberView.setVisibility(View.GONE);
        holder.recentNumberWeiView.setVisibility(View.GONE);
        // The myCus cases show a fixed icon, title and text with an empty time. Only the default
        // case uses the conversation's icon, title, content and formatted time.
        switch (data.getConversationTargetId()) {
            case "myCus.slip":
                holder.avatarView.setResource("", R.mipmap.ic_message);
                holder.nameView.setText(R.string.im_notes_name);
                holder.contentView.setText(R.string.im_notes_content);
                holder.timeView.setText("");
                break;
            case "myCus.recent_visit":  //最近来访
                holder.avatarView.setResource("", R.mipmap.ic_im_visit);
                holder.nameView.setText(R.string.im_recents_name);
                holder.contentView.setText(R.string.im_recents_content);
                holder.timeView.setText("");
                // The visit badge shows only when a recent-visit record exists and its count is
                // above 0. For example, a count of 4 shows 4.
                if (AppPrefs.getRecentVisit() != null) {
                    if (AppPrefs.getRecentVisit().getCount() > 0) {
                        try {
                            holder.recentNumberView.setText(AppPrefs.getRecentVisit().getCount() + "");
                            holder.recentNumberView.setVisibility(View.VISIBLE);
                            holder.recentNumberWeiView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "myCus.match_service":    //速配服务
                holder.avatarView.setResource("", R.mipmap.ic_matcher_service);
                holder.nameView.setText(R.string.im_maker);
                holder.contentView.setText(R.string.im_maker_content);
                holder.timeView.setText("");
                break;
            case "myCus.wechat_download":
                holder.avatarView.setResource("", R.mipmap.ic_record1);
                holder.nameView.setText(R.string.im_wx_name);
                holder.contentView.setText(R.string.im_wx_content);
                holder.timeView.setText("");
                break;
            case "myCus.auth_invite":    //授权
                holder.avatarView.setResource("", R.mipmap.ic_invitations);
                holder.nameView.setText(R.string.im_invite_auth_name);
                holder.contentView.setText(R.string.im_invite_auth_content);
                holder.timeView.setText("");
                break;
            case "myCus.greet":    //招呼
                holder.avatarView.setResource("", R.mipmap.ic_im_greet_conversation);
                holder.nameView.setText(R.string.im_greet_msg);
                holder.contentView.setText(R.string.im_greet_msg_default);
                holder.timeView.setText("");
                break;
            default:
                holder.avatarView.setAvatar(data.getIconUrl());
                holder.nameView.setText(data.getUIConversationTitle());
                holder.contentView.setText(data.getConversationContent().toString());
                holder.timeView.setText(RongDateUtils.getConversationListFormatDate(data.getUIConversationTime(),
                        view.getContext()));
        }

        // The unread source depends on the entry. Greet uses RongChatHelper, other ids containing
        // myCus use CacheUtils counters, and all other conversations use the SDK's unread count.
        int unreadCount;
        if (data.getConversationTargetId().equals("myCus.greet")) {
            unreadCount = RongChatHelper.getGreetUnreadCount();
            // count is the number of greet senders with any unread message, and unreadCount is the
            // total. With 3 senders and 7 messages this reads 已有3人发来7句消息.
            if (unreadCount > 0) {
                int count = 0;
                for (String targetId : CacheUtils.getGreetTargetIds()) {
                    if (RongChatHelper.getUnreadCount(targetId) > 0) {
                        ++count;
                    }
                }
                holder.contentView.setText("已有" + count + "人发来" + unreadCount + "句消息");
            } else {
                holder.contentView.setText(R.string.im_greet_msg_default);
            }
        } else if (data.getConversationTargetId().contains("myCus")) {
            // Slip and invite entries add their received and sent counters, so 2 received plus 1
            // sent shows 3.
            if (data.getConversationTargetId().equals("myCus.slip")) {
                unreadCount = (CacheUtils.getUnreadCount("SLIP_RECEIVE")
                        + CacheUtils.getUnreadCount("SLIP_SEND"));
            } else if (data.getConversationTargetId().equals("myCus.auth_invite")) {
                unreadCount = (CacheUtils.getUnreadCount("AUTH_INVITE_RECEIVE")
                        + CacheUtils.getUnreadCount("AUTH_INVITE_SEND"));
            } else {
                unreadCount = CacheUtils.getUnreadCount(data.getConversationTargetId());
            }
        } else {
            unreadCount = data.getUnReadMessageCount();
        }
        if (unreadCount > 0) {
            // The badge caps at 99+: 99 shows 99, and 150 shows 99+.
            holder.unreadCountView.setText(unreadCount > 99 ? "99+" : (unreadCount + ""));
            holder.unreadCountView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountView.setVisibility(View.GONE);
        }
    }

    protected class ConversationViewHolder {
        AsyncImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView unreadCountView;
        TextView timeView;
        TextView recentNumberView;
        TextView recentNumberWeiView;
    }
}

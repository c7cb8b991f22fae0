// Stands in for RongCloud IMKit's PrivateConversationProvider: the conversation-list row of a private chat (here only its read marker).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnenix.yiban.R;

import io.rong.imkit.model.UIConversation;

/**
 * Rows hold only the read marker; bindView fills nothing, unlike IMKit's, which shows title and
 * content.
 */
public class PrivateConversationProvider implements IContainerItemProvider<UIConversation> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.readStatus = view.findViewById(R.id.rc_conversation_read_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
    }

    public static class ViewHolder {
        public ImageView readStatus;
    }
}

package com.belnenix.yiban.im.cus_bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.CommonUtils;
import com.belnenix.yiban.utils.StringCache;
import com.belnenix.yiban.im.bean.CustomizeTipsMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Registers this provider for CustomizeTipsMessage, so tips render centred with no portraits.
 */
@ProviderTag(messageContent = CustomizeTipsMessage.class, showPortrait = false, centerInHorizontal = true)
public class TipsMessageProvider extends IContainerItemProvider.MessageProvider {

    class TipsViewHolder {
        TextView tipsView;
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((CustomizeTipsMessage) messageContent);
    }

    /**
     * Every tips message gets the same fixed list summary; its content is never read here.
     */
    public Spannable buildSummary(CustomizeTipsMessage tipsMessage) {
        return new SpannableString("[温馨提示]");
    }

    @Override
    public void bindView(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
        bindTipsView(view, position, (CustomizeTipsMessage) messageContent, uiMessage);
    }

    public void bindTipsView(View view, int position, CustomizeTipsMessage tipsMessage, UIMessage uiMessage) {
        // Reads the holder that newView stored as the view tag.
        final TipsViewHolder holder = (TipsViewHolder) view.getTag();
        holder.tipsView.setText(tipsMessage.getContent());
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = CommonUtils.inflate(context, R.layout.rc_tips_message_item, viewGroup);
        TipsViewHolder holder = new TipsViewHolder();
        holder.tipsView = view.findViewById(R.id.tv_tips_message);
        view.setTag(holder);
        return view;
    }


    @Override
    public void onItemClick(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
        handleItemClick(view, position, (CustomizeTipsMessage) messageContent, uiMessage);
    }

    /**
     * Only type 1 tips react to a tap, by opening the target user's profile.
     */
    public void handleItemClick(View view, int position, CustomizeTipsMessage messageContent, UIMessage uiMessage) {
        if (messageContent.getType() == 1) {
            try {
                // The decoded target id must parse as an int. A failed decode or a non-numeric
                // result is caught and logged, so the tap then does nothing.
                ActivityNavigator.startUserDetail(view.getContext(), false, uiMessage.getTargetId(),
                        Integer.parseInt(StringCache.decode(uiMessage.getTargetId(), "YOUR_KEY_16CHARS")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package com.belnenix.yiban.im.cus_bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnenix.yiban.MyApplication;
import com.belnenix.yiban.R;
import com.belnenix.yiban.utils.ImageLoadUtils;
import com.belnenix.yiban.utils.UserUtils;
import com.bumptech.glide.Glide;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = CustomizeGiftMessage.class, showReadState = true)
public class GiftMessageProvider extends IContainerItemProvider.MessageProvider {
    class GiftViewHolder{
        ImageView giftImage;
        TextView contentText;
        LinearLayout bgLayout;
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((CustomizeGiftMessage) messageContent);
    }

    /**
     * The summary depends on whether the current user is the recipient (getToUserId matches) or
     * the sender, and picks one of two strings.
     */
    public Spannable buildSummary(CustomizeGiftMessage giftMessage) {
        if (UserUtils.getUserId() == giftMessage.getToUserId()){
            return new SpannableString(MyApplication.getInstance().getString(R.string.gift_send_to_one_tip));
        }
        else return new SpannableString(MyApplication.getInstance().getString(R.string.gift_send_one_tip));
    }

    @Override
    public void bindView(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
        bindGiftView(view, position, (CustomizeGiftMessage) messageContent, uiMessage);
    }

    public void bindGiftView(View view, int position, CustomizeGiftMessage giftMessage, UIMessage uiMessage) {
        final GiftViewHolder holder = (GiftViewHolder) view.getTag();
        // Rows are recycled, so the bubble is reset on every bind: right-hand for sent messages,
        // left-hand for received ones.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bgLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.bgLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // With a null message or an empty image URL, the image and the text are cleared.
        if (giftMessage != null && !TextUtils.isEmpty(giftMessage.getGiftImg())) {

            ImageLoadUtils.load(holder.giftImage,
                    giftMessage.getGiftImg());
            // For gold 520 and gift name Rose, this reads 送出价值520金币的 with Rose on a second line.
            holder.contentText.setText("送出价值" + giftMessage.getGold() + "金币的\n" + giftMessage.getGiftName());
        } else {
            Glide.clear(holder.giftImage);
            holder.contentText.setText(null);
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The holder is stored as the tag, and bindGiftView reads it back.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_msg_layout_gift_send, null);


        GiftViewHolder holder = new GiftViewHolder();
        holder.giftImage = view.findViewById(R.id.iv_gift);
        holder.contentText = view.findViewById(R.id.tv_content);
        holder.bgLayout=view.findViewById(R.id.ll_bg);
        view.setTag(holder);
        return view;
    }


    @Override
    public void onItemClick(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
        handleItemClick(view, position, (CustomizeGiftMessage) messageContent, uiMessage);
    }

    /**
     * Tapping a gift message has no effect.
     */
    public void handleItemClick(View view, int position, CustomizeGiftMessage messageContent, UIMessage uiMessage) {

    }
}

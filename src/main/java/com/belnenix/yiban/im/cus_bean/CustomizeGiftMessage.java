/*
 * Chat message content for a gift, made of the receiving user's id, gift image, gold amount and
 * gift name. All four are set once in the constructor and only read afterwards, and the type is
 * registered with the chat library at startup.
 */
package com.belnenix.yiban.im.cus_bean;

import io.rong.imlib.model.MessageContent;

public class CustomizeGiftMessage extends MessageContent {
    private int toUserId;
    private String giftImg;
    private int gold;
    private String giftName;

    public CustomizeGiftMessage(int toUserId, String giftImg, int gold, String giftName) {
        this.toUserId = toUserId;
        this.giftImg = giftImg;
        this.gold = gold;
        this.giftName = giftName;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public int getGold() {
        return gold;
    }

    public String getGiftName() {
        return giftName;
    }
}

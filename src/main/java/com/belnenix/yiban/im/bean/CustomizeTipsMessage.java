/*
 * Chat message content holding a tip text and a type number, both fixed in the constructor and
 * only read afterwards.
 */
package com.belnenix.yiban.im.bean;

import io.rong.imlib.model.MessageContent;

public class CustomizeTipsMessage extends MessageContent {
    private String content;
    private int type;

    public CustomizeTipsMessage(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}

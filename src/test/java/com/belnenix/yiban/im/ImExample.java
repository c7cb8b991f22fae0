package com.belnenix.yiban.im;

import android.view.View;

import com.belnenix.yiban.R;
import com.belnenix.yiban.TestSupport;
import com.belnenix.yiban.im.cus_bean.CustomizeGiftMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;

import io.rong.imlib.model.Message;

import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;

/** Does the IM kit's part with what MyApplication registered, printing what the chat shows. */
public class ImExample extends ImTest {
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(ImExample.class, "example")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void example() throws Exception {
        TestSupport.signIn(USER);
        System.out.println("plugins: " + plugin(0).obtainTitle(activity) + plugin(1).obtainTitle(activity) + plugin(2).obtainTitle(activity));
        plugin(2).onClick(fragment, chat);
        TestSupport.await(() -> !sent().isEmpty());
        System.out.println("phrases sent to u2, newest first: " + sent());
        Message gift = receive("u2", PRIVATE, new CustomizeGiftMessage(7, "http://localhost:8089/rose.png", 520, "Rose"));
        System.out.println("gift: " + im.getMessageTemplate(CustomizeGiftMessage.class).getContentSummary(gift.getContent())
                + " / " + text(row(gift), R.id.tv_content));
        View greet = systemRow("myCus.greet");
        System.out.println("system row: " + text(greet, R.id.tv_name) + " " + text(greet, R.id.tv_content));
    }
}

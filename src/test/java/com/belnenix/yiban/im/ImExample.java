/*
 * Runnable demo that runs only the example test through JUnitCore and exits with 0 on success, 1
 * otherwise. The test signs in, taps the third plugin, waits for the phrases it sends, and prints
 * the plugin titles, those phrases, a received gift's summary and content, and the greet system
 * row.
 */
package com.belnenix.yiban.im;

import android.view.View;

import com.belnenix.yiban.R;

import org.junit.Test;
import org.junit.runner.*;

import io.rong.imlib.model.Message;

import static com.belnenix.yiban.TestSupport.*;

/** Does the IM kit's part with what MyApplication registered, printing what the chat shows. */
public class ImExample extends ImTest {
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(ImExample.class, "example")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void example() throws Exception {
        signIn(USER);
        System.out.println("plugins: " + titles());
        tap(plugin(2));
        await(() -> !texts().isEmpty());
        System.out.println("phrases sent to u2, newest first: " + texts());
        Message gift = rose("u2");
        System.out.println("gift: " + summary(gift) + " / " + text(row(gift), R.id.tv_content));
        View greet = systemRow("myCus.greet");
        System.out.println("system row: " + text(greet, R.id.tv_name) + " " + text(greet, R.id.tv_content));
    }
}

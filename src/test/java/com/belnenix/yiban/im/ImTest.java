/*
 * Robolectric tests of what the app registers with the IM kit: its input plugins, its gift and
 * tips message providers, private read marks and system conversation rows. setUp serves answers,
 * builds a FragmentActivity holding a fragment for plugin clicks, and sets the current user to
 * 'me'. Tests feed messages in through receive or im.sendMessage and render them through the
 * registered templates with row and conversationRow. started, texts and text turn the outcome into
 * strings, so each test compares one concatenated result.
 */
package com.belnenix.yiban.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.*;
import android.view.View;
import android.widget.*;

import com.belnenix.yiban.R;
import com.belnenix.yiban.im.bean.*;
import com.belnenix.yiban.im.cus_bean.*;
import com.belnenix.yiban.net.*;
import com.belnenix.yiban.utils.*;
import com.google.gson.*;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import io.rong.imkit.*;
import io.rong.imkit.model.*;
import io.rong.imkit.plugin.*;
import io.rong.imkit.widget.provider.*;
import io.rong.imlib.model.*;
import io.rong.message.TextMessage;

import static com.belnenix.yiban.TestSupport.*;
import static io.rong.imlib.model.Conversation.ConversationType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /** U42: user id 42, AES with the app's key, Base64. */
    static final String PATH = "recommend/words", USER = "{userId:7,permissionGranted:true}", U42 = "vBrSB1xpagqHlB3gj1NcMg==";
    /**
     * Shared IM kit instance: messages go in and out through it, and the row templates come from
     * it.
     */
    final RongIM im = RongIM.getInstance();
    final Fragment fragment = new Fragment();
    FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        serve();
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment before any test hands it to a plugin's onClick.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        im.setCurrentUserId("me");
    }

    /**
     * Plugins of the first extension module for private chats; plugin(i) and titles index into
     * this list, and the phrase tests use index 2.
     */
    java.util.List<IPluginModule> plugins() {
        return RongExtensionManager.getInstance().getExtensionModules().get(0).getPluginModules(PRIVATE);
    }

    IPluginModule plugin(int i) {
        return plugins().get(i);
    }

    String titles() {
        String titles = "";
        for (IPluginModule plugin : plugins()) {
            titles += plugin.obtainTitle(activity);
        }
        return titles;
    }

    /** Taps in the chat with u2; false keeps await going. */
    boolean tap(IPluginModule plugin) {
        plugin.onClick(fragment, new RongExtension("u2"));
        return false;
    }

    String texts() {
        String texts = "";
        // Takes up to nine latest messages of the u2 chat, each cast to TextMessage and joined
        // with '|'.
        for (Message message : im.getLatestMessages(PRIVATE, "u2", 9)) {
            texts += ((TextMessage) message.getContent()).getContent() + "|";
        }
        return texts;
    }

    String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call takes one started intent. It returns the class's simple name plus the userId
        // extra (0 when absent), or an empty string when nothing was started.
        return intent == null ? "" : intent.getComponent().getClassName().replaceAll(".*\\.", "") + intent.getIntExtra("userId", 0);
    }

    Message receive(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        im.receiveMessage(message);
        return message;
    }

    Message rose(String sender) {
        // Received gift worth 520, named Rose, as giftRows' expected text shows.
        return receive(sender, PRIVATE, new CustomizeGiftMessage(7, "http://localhost:8089/rose.png", 520, "Rose"));
    }

    IContainerItemProvider.MessageProvider provider(Message message) {
        return im.getMessageTemplate(message.getContent().getClass());
    }

    String summary(Message message) {
        return provider(message).getContentSummary(message.getContent()).toString();
    }

    View row(Message message) {
        // Builds the message provider's row and binds it at position 0 with a UIMessage wrapping
        // the message.
        View row = provider(message).newView(activity, null);
        provider(message).bindView(row, 0, message.getContent(), UIMessage.obtain(message));
        return row;
    }

    View conversationRow(String type, Message latest) {
        View row = im.getConversationTemplate(type).newView(activity, null);
        // Binds the row to a UIConversation built from the latest message and titled 系统消息.
        im.getConversationTemplate(type).bindView(row, 0, UIConversation.obtain(latest, "系统消息", ""));
        return row;
    }

    View systemRow(String targetId) {
        // System conversation row for targetId whose latest message is a tips message with empty
        // text.
        return conversationRow("system", receive(targetId, SYSTEM, new CustomizeTipsMessage("", 0)));
    }

    /** The view's text, or - when it is hidden. */
    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.GONE ? "-" : view.getText().toString();
    }

    static int image(View view) {
        // Resource id the drawable was created from, or 0 when the view is GONE.
        return view.getVisibility() == View.GONE ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    int mark(Message latest) {
        // Read-status image of a private conversation row whose latest message is the one given.
        return image(((PrivateConversationProvider.ViewHolder) conversationRow("private", latest).getTag()).readStatus);
    }

    @Test
    public void pluginsAndGiftTarget() {
        // The three plugin titles joined; with greetWordsHidden the phrase plugin drops out and
        // two remain.
        assertEquals("图片礼物沟通用语", titles());
        // The gift plugin is tapped in a chat with U42 as target, then in the u2 chat. Between
        // them they start one user detail, for 42.
        plugin(1).onClick(fragment, new RongExtension(U42));
        tap(plugin(1));
        assertEquals("UserDetailActivity42", started() + started());
        config("{greetWordsHidden:true}");
        assertEquals("图片礼物", titles());
    }

    @Test
    public void phraseDialogs() throws Exception {
        signIn(USER);
        String seen = "";
        // Each round answers with message M and one phrase, then presses the positive button.
        // Trace: status 1 starts and sends nothing, 3 and -1 open ProfileEditActivity, and 0 sends
        // 你好 after confirming.
        for (String status : "1 3 -1 0".split(" ")) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            answer(PATH, "{data:{message:M,words:[{content:你好}],status:" + status + "}}");
            tap(plugin(2));
            // Compares against the dialog from before this round, so an earlier dialog cannot end
            // the wait.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            seen += shadowOf(dialog).getMessage() + texts();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets queued main-thread work run before started and texts are read.
            ShadowLooper.idleMainLooper();
            seen += started() + texts() + " ";
        }
        assertEquals("M MProfileEditActivity0 MProfileEditActivity0 M你好| ", seen);
    }

    @Test
    public void phrasesSendOnceAfterNullDataOrFailure() throws Exception {
        IPluginModule phrases = plugin(2);
        // Three rounds split on '|': data null; an empty part, whose request is failed; and status
        // 2 with four words, one null and one empty.
        for (String data : "null||{status:2,words:[{content:你好},null,{content:''},{content:在吗}]}".split("\\|")) {
            serve();
            signIn(USER);
            answer(PATH, "{data:" + data + "}");
            if (data.isEmpty()) {
                fail(PATH);
            }
            // a second tap while the request is pending starts none
            await(() -> sent(PATH) != null || tap(phrases) || tap(phrases));
        }
        await(() -> !texts().isEmpty());
        // room for the answer to a second request, were there one
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        tap(phrases);
        // Only the non-empty words of the last round were sent, newest first, so the null-data and
        // failed rounds sent nothing. The final tap is refused with the repeat-send toast.
        assertEquals("在吗|你好|", texts());
        assertEquals(activity.getString(R.string.repeat_send_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftRows() {
        // The app registers exactly these two custom message types, in this order.
        assertEquals(asList(CustomizeGiftMessage.class, CustomizeTipsMessage.class), im.getMessageTypes());
        signIn(USER);
        // toMe arrives from u8, and fromMe goes out from the current user. The direction changes
        // the summary, the bubble side and the content text.
        Message toMe = rose("u8"), fromMe = Message.obtain("u8", PRIVATE, new CustomizeGiftMessage(8, "", 520, "Rose"));
        im.sendMessage(fromMe, null, null, null);
        String shown = summary(toMe) + summary(fromMe);
        for (View row : new View[]{row(toMe), row(fromMe)}) {
            shown += shadowOf(row.getBackground()).getCreatedFromResId() + text(row, R.id.tv_content);
        }
        // Received gift: left bubble with the value and name. Sent gift: right bubble with empty,
        // visible content.
        assertEquals("[礼物]对方送了你一份礼物[礼物]你送出了一份礼物" + R.drawable.rc_ic_bubble_left + "送出价值520金币的\nRose" + R.drawable.rc_ic_bubble_right, shown);
    }

    @Test
    public void tipsRows() {
        Message tip = receive(U42, PRIVATE, new CustomizeTipsMessage("对方查看了你的资料", 1));
        View row = row(tip);
        assertEquals("[温馨提示]对方查看了你的资料", summary(tip) + text(row, R.id.tv_tips_message));
        // Two clicks, one carrying blank content, start one user detail between them, for 42.
        provider(tip).onItemClick(row, 0, new CustomizeTipsMessage("", 0), UIMessage.obtain(tip));
        provider(tip).onItemClick(row, 0, tip.getContent(), UIMessage.obtain(tip));
        assertEquals("UserDetailActivity42", started() + started());
    }

    @Test
    public void privateReadMarks() {
        Message hello = Message.obtain("u2", PRIVATE, null), again = Message.obtain("u2", PRIVATE, null);
        im.sendMessage(hello, null, null, null);
        // A sent message shows the sent mark. Once a later message in the chat is READ, the
        // earlier one shows the read mark too.
        assertEquals(R.mipmap.ic_msg_sent_big, mark(hello));
        im.sendMessage(again, null, null, null);
        again.setSentStatus(Message.SentStatus.READ);
        assertEquals(R.mipmap.ic_msg_read_big, mark(hello));
        assertEquals(R.mipmap.ic_msg_read_big, mark(again));
        again.setSentStatus(Message.SentStatus.FAILED);
        // A FAILED message and a received one both hide the mark, so each gives 0.
        assertEquals(0, mark(again) + mark(receive("u3", PRIVATE, null)));
    }

    @Test
    public void systemRowsAndBadges() {
        // With no greeting data, the greet row shows its empty text.
        assertEquals("暂无新的招呼", text(systemRow("myCus.greet"), R.id.tv_content));
        String[] keys = {"greet_target_ids", "SLIP_RECEIVE", "SLIP_SEND", "AUTH_INVITE_SEND", "myCus.match_service"};
        // Cached badge counts: four greeting targets, 2 slips received and 1 sent, 100 invites and
        // 99 match services.
        Object[] counts = {asList("g1", "g2", "g3", "g4"), 2, 1, 100, 99};
        for (int i = 0; i < 5; i++) {
            CacheUtils.put(keys[i], counts[i]);
        }
        // Seven private messages from three of the four greeting targets.
        for (String sender : "g1 g1 g1 g1 g2 g2 g3".split(" ")) {
            receive(sender, PRIVATE, null);
        }
        AppPrefs.setRecentVisit(new Gson().fromJson("{count:4}", AppPrefs.RecentVisit.class));
        String rows = "";
        for (String id : "slip recent_visit match_service wechat_download auth_invite greet".split(" ")) {
            View row = systemRow("myCus." + id);
            rows += image(row.findViewById(R.id.aiv_img)) + text(row, R.id.tv_name) + text(row, R.id.tv_content)
                    + text(row, R.id.tv_recent_number) + text(row, R.id.tv_unread_count) + "|";
        }
        View admin = systemRow("admin");
        // Trace: slip unread 2+1=3; recent visit 4 in the recent number; match service 99; 100
        // invites shown as 99+; greet counts 3 senders and 7 messages; wechat hides both numbers.
        // '-' marks a hidden view, and the admin row shows the tips summary with 1 unread.
        assertEquals(R.mipmap.ic_message + "小纸条查看收到和送出的小纸条-3|" + R.mipmap.ic_im_visit + "最近来访看看谁来看过你4-|"
                + R.mipmap.ic_matcher_service + "速配服务红娘为你一对一速配-99|" + R.mipmap.ic_record1 + "微信号记录查看你获取过的微信号--|"
                + R.mipmap.ic_invitations + "授权邀请查看收到和发出的授权邀请-99+|" + R.mipmap.ic_im_greet_conversation + "招呼消息已有3人发来7句消息-7|"
                + "系统消息[温馨提示]1公告", rows + text(admin, R.id.tv_name) + text(admin, R.id.tv_content) + text(admin, R.id.tv_unread_count)
                + text(conversationRow("system", receive("notice", SYSTEM, TextMessage.obtain("公告"))), R.id.tv_content));
        assertEquals(false, text(admin, R.id.tv_conversation_time).isEmpty());
        // Clears the cache keys so later tests start without these counts.
        for (String key : keys) {
            CacheUtils.put(key, null);
        }
    }

    @Test
    public void userListBodyKeepsSexAtConstruction() throws Exception {
        signIn("{sex:2}");
        // Built while signed in with sex 2. Signing in with sex 1 afterwards leaves the body's sex
        // at 2, and the info serialises as account, number and ltime.
        UserListReqBody body = new UserListReqBody(asList(new ImBaseInfo("a1", 3, 99L)));
        signIn("{sex:1}");
        ApiClient.getInstance().request(new BaseRequest("im/users", body), new ResponseListener<Object>() {
            public void onNext(Object response) {
            }
        });
        await(() -> sent("im/users") != null);
        assertEquals("{\"users\":[{\"account\":\"a1\",\"number\":3,\"ltime\":99}],\"sex\":2}", sent("im/users"));
    }
}

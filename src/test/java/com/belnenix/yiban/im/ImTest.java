package com.belnenix.yiban.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.TestSupport;
import com.belnenix.yiban.im.bean.CustomizeTipsMessage;
import com.belnenix.yiban.im.bean.ImBaseInfo;
import com.belnenix.yiban.im.bean.UserListReqBody;
import com.belnenix.yiban.im.cus_bean.CustomizeGiftMessage;
import com.belnenix.yiban.net.ApiClient;
import com.belnenix.yiban.net.BaseRequest;
import com.belnenix.yiban.net.BaseResponse;
import com.belnenix.yiban.utils.AppPrefs;
import com.belnenix.yiban.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider.ViewHolder;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static io.rong.imlib.model.Conversation.ConversationType.SYSTEM;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ImTest {
    static final String PATH = "recommend/words", USER = "{userId:7,permissionGranted:true}";
    final RongExtension chat = new RongExtension("u2");
    final RongIM im = RongIM.getInstance();
    FragmentActivity activity;
    Fragment fragment;

    /** The user id under AES with the app's key, as Base64. */
    static String targetId(int userId) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_KEY_16CHARS".getBytes(), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(String.valueOf(userId).getBytes()));
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        im.setCurrentUserId("me");
    }

    IPluginModule plugin(int i) {
        return RongExtensionManager.getInstance().getExtensionModules().get(0).getPluginModules(PRIVATE).get(i);
    }

    String sent() {
        String texts = "";
        for (Message message : im.getLatestMessages(PRIVATE, "u2", 9)) {
            texts += ((TextMessage) message.getContent()).getContent() + "|";
        }
        return texts;
    }

    String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? "" : intent.getComponent().getClassName().replaceAll(".*\\.", "") + intent.getIntExtra("userId", 0);
    }

    AlertDialog dialogFor(String status) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.answer(PATH, "{data:{message:M,words:[{content:你好}],status:" + status + "}}");
        plugin(2).onClick(fragment, chat);
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    Message receive(String targetId, ConversationType type, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        im.receiveMessage(message);
        return message;
    }

    View row(Message message) {
        MessageProvider provider = im.getMessageTemplate(message.getContent().getClass());
        View row = provider.newView(activity, null);
        provider.bindView(row, 0, message.getContent(), UIMessage.obtain(message));
        return row;
    }

    View conversationRow(String type, Message latest) {
        View row = im.getConversationTemplate(type).newView(activity, null);
        im.getConversationTemplate(type).bindView(row, 0, UIConversation.obtain(latest, "系统消息", ""));
        return row;
    }

    View systemRow(String targetId) {
        return conversationRow("system", receive(targetId, SYSTEM, new CustomizeTipsMessage("", 0)));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String badge(View row) {
        return text(row, R.id.tv_unread_count);
    }

    static int image(View view) {
        return view.getVisibility() == View.GONE ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    int mark(Message latest) {
        return image(((ViewHolder) conversationRow("private", latest).getTag()).readStatus);
    }

    @Test
    public void pluginsAreImageGiftAndPhrasesUnlessHiddenAndGiftOpensTheDecodedUserOnly() throws Exception {
        assertEquals("图片礼物沟通用语", plugin(0).obtainTitle(activity) + plugin(1).obtainTitle(activity) + plugin(2).obtainTitle(activity));
        plugin(1).onClick(fragment, new RongExtension(targetId(42)));
        plugin(1).onClick(fragment, chat);
        assertEquals("UserDetailActivity42", started() + started());
        TestSupport.config("{greetWordsHidden:true}");
        assertEquals(2, RongExtensionManager.getInstance().getExtensionModules().get(0).getPluginModules(PRIVATE).size());
    }

    @Test
    public void status2SendsEachPhraseOnceFromOneRequestThenTapsOnlyToast() throws Exception {
        TestSupport.signIn(USER);
        TestSupport.answer(PATH, "{data:{status:2,words:[{content:你好},null,{content:''},{content:在吗}]}}");
        IPluginModule phrases = plugin(2);
        phrases.onClick(fragment, chat);
        phrases.onClick(fragment, chat);
        TestSupport.await(() -> !sent().isEmpty());
        phrases.onClick(fragment, chat);
        assertEquals("在吗|你好|", sent());
        assertEquals(activity.getString(R.string.repeat_send_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void status1TipsAnd3AndMinus1OfferProfileEditAnd0ConfirmsThenSends() throws Exception {
        TestSupport.signIn(USER);
        AlertDialog tip = dialogFor("1");
        ok(tip);
        ok(dialogFor("3"));
        ok(dialogFor("-1"));
        assertEquals("MProfileEditActivity0ProfileEditActivity0",
                shadowOf(tip).getMessage() + started() + started());
        AlertDialog confirm = dialogFor("0");
        assertEquals("", sent());
        ok(confirm);
        assertEquals("你好|", sent());
    }

    @Test
    public void nullDataAndFailedRequestDoNothingAndAllowANewRequest() throws Exception {
        IPluginModule phrases = plugin(2);
        for (String data : new String[]{"null", "", "{status:1,message:M}"}) {
            TestSupport.serve();
            TestSupport.signIn(USER);
            TestSupport.answer(PATH, "{data:" + data + "}");
            if (data.isEmpty()) {
                TestSupport.fail(PATH);
            }
            // a tap while the last request is pending starts nothing
            TestSupport.await(() -> {
                if (TestSupport.sent(PATH) != null) {
                    return true;
                }
                phrases.onClick(fragment, chat);
                return false;
            });
        }
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("M", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + sent());
    }

    @Test
    public void giftSummaryBySideBubbleByDirectionAndGiftText() {
        assertEquals(Arrays.asList(CustomizeGiftMessage.class, CustomizeTipsMessage.class), im.getMessageTypes());
        TestSupport.signIn(USER);
        Message toMe = receive("u8", PRIVATE, new CustomizeGiftMessage(7, "http://localhost:8089/rose.png", 520, "Rose"));
        Message fromMe = Message.obtain("u8", PRIVATE, new CustomizeGiftMessage(8, "", 520, "Rose"));
        im.sendMessage(fromMe, null, null, null);
        MessageProvider provider = im.getMessageTemplate(CustomizeGiftMessage.class);
        assertEquals(activity.getString(R.string.gift_send_to_one_tip) + activity.getString(R.string.gift_send_one_tip),
                provider.getContentSummary(toMe.getContent()) + "" + provider.getContentSummary(fromMe.getContent()));
        assertEquals(R.drawable.rc_ic_bubble_left, shadowOf(row(toMe).getBackground()).getCreatedFromResId());
        assertEquals("送出价值520金币的\nRose", text(row(toMe), R.id.tv_content));
        assertEquals(R.drawable.rc_ic_bubble_right, shadowOf(row(fromMe).getBackground()).getCreatedFromResId());
        assertEquals("", text(row(fromMe), R.id.tv_content));
    }

    @Test
    public void tipsSummaryTextAndTypeOneTapOpensTheTargetUser() throws Exception {
        Message tip = receive(targetId(42), PRIVATE, new CustomizeTipsMessage("对方查看了你的资料", 1));
        MessageProvider provider = im.getMessageTemplate(CustomizeTipsMessage.class);
        View row = row(tip);
        assertEquals("[温馨提示]对方查看了你的资料", provider.getContentSummary(tip.getContent()) + text(row, R.id.tv_tips_message));
        provider.onItemClick(row, 0, new CustomizeTipsMessage("", 0), UIMessage.obtain(tip));
        assertEquals("", started());
        provider.onItemClick(row, 0, tip.getContent(), UIMessage.obtain(tip));
        assertEquals("UserDetailActivity42", started());
    }

    @Test
    public void privateRowMarksSentThenReadAndHidesFailedOrReceived() {
        Message hello = Message.obtain("u2", PRIVATE, null);
        im.sendMessage(hello, null, null, null);
        assertEquals(R.mipmap.ic_msg_sent_big, mark(hello));
        Message again = Message.obtain("u2", PRIVATE, null);
        im.sendMessage(again, null, null, null);
        again.setSentStatus(Message.SentStatus.READ);
        assertEquals(R.mipmap.ic_msg_read_big, mark(hello));
        assertEquals(R.mipmap.ic_msg_read_big, mark(again));
        again.setSentStatus(Message.SentStatus.FAILED);
        assertEquals(0, mark(again) + mark(receive("u3", PRIVATE, null)));
    }

    @Test
    public void systemRowsShowTheSixEntriesTheConversationAndBadges() {
        String[] ids = {"slip", "recent_visit", "match_service", "wechat_download", "auth_invite", "greet"};
        int[] icons = {R.mipmap.ic_message, R.mipmap.ic_im_visit, R.mipmap.ic_matcher_service, R.mipmap.ic_record1, R.mipmap.ic_invitations, R.mipmap.ic_im_greet_conversation};
        String rows = "";
        for (int i = 0; i < ids.length; i++) {
            View row = systemRow("myCus." + ids[i]);
            assertEquals(icons[i], image(row.findViewById(R.id.aiv_img)));
            rows += text(row, R.id.tv_name) + text(row, R.id.tv_content) + text(row, R.id.tv_conversation_time) + row.findViewById(R.id.tv_unread_count).getVisibility() + "|";
        }
        assertEquals("小纸条查看收到和送出的小纸条8|最近来访看看谁来看过你8|速配服务红娘为你一对一速配8|微信号记录查看你获取过的微信号8|"
                + "授权邀请查看收到和发出的授权邀请8|招呼消息暂无新的招呼8|", rows);
        String keys = "greet_target_ids SLIP_RECEIVE SLIP_SEND AUTH_INVITE_SEND myCus.match_service";
        CacheUtils.put("greet_target_ids", Arrays.asList("g1", "g2", "g3", "g4"));
        for (String sender : "g1 g1 g1 g1 g2 g2 g3".split(" ")) {
            receive(sender, PRIVATE, null);
        }
        for (int i = 1; i < 5; i++) {
            CacheUtils.put(keys.split(" ")[i], new int[]{0, 2, 1, 5, 99}[i]);
        }
        AppPrefs.setRecentVisit(new Gson().fromJson("{count:4}", AppPrefs.RecentVisit.class));
        for (int i = 0; i < 149; i++) {
            receive("admin", SYSTEM, null);
        }
        View greet = systemRow("myCus.greet"), admin = systemRow("admin");
        assertEquals("已有3人发来7句消息7 3 5 99 4 系统消息[温馨提示]99+", text(greet, R.id.tv_content) + badge(greet) + " " + badge(systemRow("myCus.slip"))
                + " " + badge(systemRow("myCus.auth_invite")) + " " + badge(systemRow("myCus.match_service")) + " "
                + text(systemRow("myCus.recent_visit"), R.id.tv_recent_number) + " " + text(admin, R.id.tv_name) + text(admin, R.id.tv_content) + badge(admin));
        assertEquals(false, text(admin, R.id.tv_conversation_time).isEmpty());
        for (String key : keys.split(" ")) {
            CacheUtils.put(key, null);
        }
    }

    @Test
    public void userListBodyHoldsTheUsersAndTheSexReadAtConstruction() throws Exception {
        TestSupport.signIn("{sex:2}");
        UserListReqBody body = new UserListReqBody(Arrays.asList(new ImBaseInfo("a1", 3, "2026-12-01"), new ImBaseInfo("a2", 1, 99L)));
        TestSupport.signIn("{sex:1}");
        ApiClient.getInstance().request(new BaseRequest("im/users", body), new ResponseListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
            }
        });
        TestSupport.await(() -> TestSupport.sent("im/users") != null);
        assertEquals(JsonParser.parseString("{users:[{account:a1,number:3,time:'2026-12-01',ltime:0},{account:a2,number:1,ltime:99}],sex:2}"),
                JsonParser.parseString(TestSupport.sent("im/users")));
    }
}

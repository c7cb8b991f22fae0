/*
 * Robolectric tests of HomeActivity's home list, run against the six rows of the server data file
 * named on the class. Most tests go through start, which sets the server answers, the home style
 * and the signed-in user, then has open build a new activity and waits for all six rows. The view,
 * text, shown and click helpers reach a child view of the row at an adapter position. Each open
 * replaces the controller and list fields, so a test may call start several times and works on the
 * newest activity. Assertions cover row texts, visible flags, started activities, toasts, dialogs
 * and the request bodies read back through sent.
 */
package com.belnenix.yiban.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.belnenix.yiban.modules.home.activity.HomeActivity;
import com.belnenix.yiban.modules.home.adapter.*;
import com.belnenix.yiban.modules.home.bean.BaseListBean;
import com.belnenix.yiban.modules.mood.bean.MoodListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

import static android.view.View.VISIBLE;
import static com.belnenix.yiban.R.id.*;
import static com.belnenix.yiban.TestSupport.*;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Rows of stubs/server/data/home/list.json: 0 小雨 (type 1), 1 阿杰, 2 晓晓, 3 VIP, 4 moods, 5 no filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeActivityTest {
    /**
     * Signed-in user with a complete profile and permission granted; with {} instead, the mood
     * row's hide button is not shown.
     */
    private static final String USER = "{infoComplete:true,permissionGranted:true,moodDisplayState:1}";
    private ActivityController<HomeActivity> controller;
    private RecyclerView list;

    private void open() {
        if (controller != null) {
            // The previous activity is destroyed first, so a test that calls start again has only
            // one HomeActivity of its own alive.
            controller.destroy();
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        list = controller.get().findViewById(rv_home);
    }

    /**
     * Order matters: server answers, home style and user are all set before open builds the
     * activity. The wait for six children means every row of the data file has been laid out.
     */
    private void start(int style, String user) throws Exception {
        serve();
        config("{homeStyle:" + style + "}");
        signIn(user);
        open();
        await(() -> list.getChildCount() == 6);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out; the tall h2000dp
     * qualifier on the class leaves room for all six rows.
     */
    private View view(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void click(int position, int id) {
        view(position, id).performClick();
    }

    private boolean shown(int position, int id) {
        return view(position, id).getVisibility() == VISIBLE;
    }

    private String text(int position, int id) {
        return text(view(position, id));
    }

    private HomeAdapter adapter() {
        return (HomeAdapter) list.getAdapter();
    }

    private Intent next() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * Polls until the supplier's value equals expected, then reads it once more and compares it
     * with assertEquals.
     */
    private static <T> void waitFor(T expected, Supplier<T> actual) throws Exception {
        await(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    @Test
    public void eachStyleShowsItsRowsAndVipUsers() throws Exception {
        // The arrays are indexed by loop step, not by style. Each step has its own flag and info
        // view ids, the expected info text of row 0, and the adapter class of row 3's VIP list.
        int[] flags = {iv_home_top_flag, iv_top_flag, iv_top_flag, iv_home_top_flag_four, iv_home_top_flag};
        int[] infos = {tv_info, tv_except_merry_time, tv_user_info, tv_marry_time_four, tv_info};
        String[] texts = {"28岁 · 165cm · 杭州", "2", "杭州 · 28岁 · 165cm", "2年内结婚  |  教育  教师", "28岁 · 165cm · 杭州"};
        Class<?>[] vipKinds = {HomeVipUserAdapter.class, HomeVipUserAdapter.class, HomeThreeVipUserAdapter.class, HomeFourVipUserAdapter.class, HomeFourVipUserAdapter.class};
        for (int i = 0; i < 5; i++) {
            // Step i runs style 0 when i is 0 and style i+1 otherwise, so styles 0, 2, 3, 4 and 5
            // are covered. Example: i 2 gives style 3, whose row 0 reads '杭州 · 28岁 · 165cm' in
            // tv_user_info and whose VIPs use HomeThreeVipUserAdapter.
            start(i > 0 ? i + 1 : 0, null);
            assertEquals("小雨", text(0, tv_name));
            assertEquals("阿杰", text(1, tv_name));
            // Row 0 is the type 1 entry of the data file and shows the flag; row 1 does not.
            assertTrue(shown(0, flags[i]));
            assertFalse(shown(1, flags[i]));
            assertEquals(texts[i], text(0, infos[i]));
            RecyclerView vips = (RecyclerView) view(3, rv_vip_datas);
            assertEquals(vipKinds[i], vips.getAdapter().getClass());
            assertEquals("会员乙", text(vips.getChildAt(1).findViewById(tv_name)));
        }
        // Still on style 5 from the last step: row 1 gets a user with no fields, and after
        // rebinding, its name view holds a single space.
        adapter().getData().set(1, new Gson().fromJson("{userInfo:{}}", BaseListBean.class));
        adapter().notifyItemChanged(1);
        waitFor(" ", () -> text(1, tv_name));
    }

    @Test
    public void loggedOutOrAbnormalAccountStopsEachGuardedAction() throws Exception {
        start(0, null);
        // Each pair is a position and a view id; all four taps must stop at the sign-in toast.
        for (int[] t : new int[][]{{0, tv_chat}, {0, iv_more}, {3, tv_open_vip_tip}, {5, tv_contact_now}}) {
            click(t[0], t[1]);
            assertEquals("请先登录", getTextOfLatestToast());
        }
        // A signed-in account with accountStatus 1 is stopped by a different toast, and no screen
        // or dialog opens.
        signIn("{accountStatus:1}");
        click(3, tv_open_vip_tip);
        assertEquals("账号异常，暂不能操作", getTextOfLatestToast());
        assertNull(next());
        assertNull(getLatestDialog());
        // Gives any request a tap might have sent time to be recorded before checking that none
        // was.
        Thread.sleep(200);
        assertNull(sent("chat/greeting"));
        assertNull(sent("user/contactNow"));
    }

    @Test
    public void moodRowScrollsOpensSwapsAndHides() throws Exception {
        start(5, USER);
        // Row 4 is the mood row; its inner list shows one 'nickname：content' line per mood.
        RecyclerView moods = (RecyclerView) view(4, rlv_content);
        assertEquals("最新心情", text(4, tv_title));
        assertEquals("小雨：今天天气真好", text(moods.getChildAt(0)));
        assertTrue(shown(4, tv_no_display));
        click(4, cl_main);
        assertEquals(".modules.mood.activity.MoodListActivity", next().getComponent().getShortClassName());

        // Setting the newest moods through the adapter changes the inner list in place. Rebinding
        // row 4 afterwards shows the data file's first mood again.
        adapter().setNewestMoodList(singletonList(new Gson().fromJson("{nickName:'小美',content:'新的一天'}", MoodListBean.Data.Mood.class)));
        waitFor("小美：新的一天", () -> text(moods.getChildAt(0)));
        adapter().notifyItemChanged(4);
        waitFor("小雨：今天天气真好", () -> text(((RecyclerView) view(4, rlv_content)).getChildAt(0)));

        // Hiding removes the mood row: five rows remain, and position 4 now holds the former row
        // 5, of view type 3.
        click(4, tv_no_display);
        await(() -> adapter().getItemCount() == 5);
        assertEquals(3, adapter().getItemViewType(4));

        start(0, "{}");
        assertFalse(shown(4, tv_no_display));
    }

    @Test
    public void rowTapOpensUserDetailThroughTheChecks() throws Exception {
        // Signed in with permission, a row tap opens the user detail with that row's userId, 12
        // for row 1. Without permission it shows a toast instead. Signed out, the cl_main tap on
        // row 0 still opens user 11.
        start(4, USER);
        list.getChildAt(1).performClick();
        assertEquals(12, next().getIntExtra("userId", 0));

        start(4, "{infoComplete:true}");
        list.getChildAt(1).performClick();
        assertNull(next());
        assertEquals("暂无权限查看", getTextOfLatestToast());

        start(0, null);
        click(0, cl_main);
        assertEquals(11, next().getIntExtra("userId", 0));
    }

    @Test
    public void likeSkipsOwnAccountAndRedrawsTheLikedRow() throws Exception {
        // With accountId 102, liking row 1 is refused as the user's own. Liking row 0 sends userId
        // 11, and only row 0's label changes.
        start(4, "{accountId:102}");
        click(1, tv_love);
        assertEquals("不能喜欢自己哦", getTextOfLatestToast());
        click(0, tv_love);
        waitFor("已喜欢", () -> text(0, tv_love));
        assertEquals("{\"userId\":11}", sent("user/like"));
        assertEquals("喜欢", text(1, tv_love));

        // With an incomplete profile ({}), lb_beckoning opens CompleteInfoActivity. With
        // infoComplete it sends a like instead, userId 13 for row 2.
        start(0, "{}");
        click(0, lb_beckoning);
        assertEquals(".modules.user.activity.CompleteInfoActivity", next().getComponent().getShortClassName());

        start(0, "{infoComplete:true}");
        click(2, lb_beckoning);
        waitFor("{\"userId\":13}", () -> sent("user/like"));
    }

    @Test
    public void signedInActionsReachTheServerAndScreens() throws Exception {
        // In style 5 with a full user, contact-now posts source 5 and the chat button posts a
        // greeting naming row 0's user and chat 501. The more button opens a dialog that is closed
        // once the activity is destroyed.
        start(5, USER);
        click(3, tv_open_vip_tip);
        assertEquals(".modules.vip.activity.OpenVipActivity", next().getComponent().getShortClassName());
        click(5, tv_contact_now);
        waitFor("{\"source\":5}", () -> sent("user/contactNow"));
        waitFor("已通知红娘尽快联系你", () -> getTextOfLatestToast());
        click(0, tv_chat);
        waitFor("{\"chatId\":501,\"userId\":11,\"nickName\":\"小雨\",\"type\":1}", () -> sent("chat/greeting"));
        click(1, iv_more);
        assertTrue(getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        assertFalse(getLatestDialog().isShowing());
    }

    @Test
    public void styleFourNewPersonStripHidesOnTapAndFollowsTheReload() throws Exception {
        start(4, USER);
        // In style 4 the new-person strip sits on row 2 with three head views, and the third
        // head's left margin is twice the second's.
        ViewGroup heads = (ViewGroup) view(2, fl_new_person_head);
        assertEquals(3, heads.getChildCount());
        assertEquals(2 * ((MarginLayoutParams) heads.getChildAt(1).getLayoutParams()).leftMargin,
                ((MarginLayoutParams) heads.getChildAt(2).getLayoutParams()).leftMargin);
        // While the strip is shown, its v_line is hidden; row 1 has no strip.
        assertFalse(shown(2, v_line));
        assertFalse(shown(1, cl_new_person_four));

        // The next home/list answer is the data file with its newPerson entry cut out: the
        // non-greedy pattern removes from that key to the first ']},' after it.
        answer("home/list", new String(Files.readAllBytes(Paths.get("stubs/server/data/home/list.json")), "UTF-8").replaceFirst("\"newPerson\".*?\\]\\},", ""));
        // The current data list is kept so the wait below can tell when a reload replaces it.
        Object before = adapter().getData();
        click(2, cl_new_person_four);
        // The tap hides the strip and shows the line at once, before any reload.
        assertFalse(shown(2, cl_new_person_four));
        assertTrue(shown(2, v_line));
        // Waits for new data and a finished layout, so the last check sees the reloaded row, which
        // has no strip.
        await(() -> adapter().getData() != before && !list.isLayoutRequested());
        assertFalse(shown(2, cl_new_person_four));
    }

    @Test
    public void failedLoadShowsErrorViewAndReloadShowsRows() throws Exception {
        serve();
        // Qualified because the static imports bring in both this fail and JUnit's Assert.fail,
        // and an unqualified call would be ambiguous.
        com.belnenix.yiban.TestSupport.fail("home/list");
        open();
        await(() -> !list.isShown());
        // The error view is the list's sibling at index 1 of their parent.
        View reload = ((ViewGroup) list.getParent()).getChildAt(1);
        assertTrue(reload.isShown());
        // Served again before the tap, so that the reload gets the six rows the wait below
        // expects.
        serve();
        reload.performClick();
        await(() -> list.getChildCount() == 6);
        assertTrue(list.isShown());
        assertEquals("小雨", text(0, tv_name));
    }
}

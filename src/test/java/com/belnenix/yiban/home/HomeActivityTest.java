package com.belnenix.yiban.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.TestSupport;
import com.belnenix.yiban.modules.home.adapter.HomeAdapter;
import com.belnenix.yiban.modules.home.adapter.HomeFourVipUserAdapter;
import com.belnenix.yiban.modules.home.adapter.HomeThreeVipUserAdapter;
import com.belnenix.yiban.modules.home.adapter.HomeVipUserAdapter;
import com.belnenix.yiban.modules.home.activity.HomeActivity;
import com.belnenix.yiban.modules.mood.bean.MoodListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's home list against the server stand-in's answers (stubs/server/data/home/list.json):
 * rows 0 小雨 (type 1), 1 阿杰, 2 晓晓, 3 VIP, 4 newest moods, 5 no filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeActivityTest {
    private static final String USER = "{userId:1,accountId:1,infoComplete:true,permissionGranted:true,moodDisplayState:1}";
    private ActivityController<HomeActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
    }

    private void start(int style, String user) throws InterruptedException {
        TestSupport.config("{homeStyle:" + style + "}");
        if (user != null) {
            TestSupport.signIn(user);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        list = controller.get().findViewById(R.id.rv_home);
        TestSupport.await(() -> list.getChildCount() == 6);
    }

    private View view(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private String nextActivity() {
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getShortClassName();
    }

    private void awaitSent(String path) throws InterruptedException {
        TestSupport.await(() -> TestSupport.sent(path) != null);
    }

    @Test
    public void eachStyleShowsItsRowsAndVipUsers() throws Exception {
        int[] topFlags = {R.id.iv_home_top_flag, 0, R.id.iv_top_flag, R.id.iv_top_flag, R.id.iv_home_top_flag_four, R.id.iv_home_top_flag};
        int[] infos = {R.id.tv_info, 0, R.id.tv_except_merry_time, R.id.tv_user_info, R.id.tv_marry_time_four, R.id.tv_info};
        String[] infoTexts = {"28岁 · 165cm · 杭州", "", "2", "杭州 · 28岁 · 165cm", "2年内结婚  |  教育  教师", "28岁 · 165cm · 杭州"};
        Class<?>[] vipAdapters = {HomeVipUserAdapter.class, null, HomeVipUserAdapter.class, HomeThreeVipUserAdapter.class,
                HomeFourVipUserAdapter.class, HomeFourVipUserAdapter.class};
        for (int style : new int[]{0, 2, 3, 4, 5}) {
            start(style, null);
            assertEquals("小雨", text(0, R.id.tv_name));
            assertEquals("阿杰", text(1, R.id.tv_name));
            assertEquals(View.VISIBLE, view(0, topFlags[style]).getVisibility());
            assertEquals(View.GONE, view(1, topFlags[style]).getVisibility());
            assertEquals(infoTexts[style], text(0, infos[style]));
            RecyclerView vipUsers = (RecyclerView) view(3, R.id.rv_vip_datas);
            assertEquals(vipAdapters[style], vipUsers.getAdapter().getClass());
            assertEquals("会员乙", ((TextView) vipUsers.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
            controller.destroy();
        }
    }

    @Test
    public void loggedOutOrAbnormalAccountStopsEachGuardedAction() throws Exception {
        start(0, null);
        for (int[] target : new int[][]{{0, R.id.tv_chat}, {0, R.id.iv_more}, {3, R.id.tv_open_vip_tip}, {5, R.id.tv_contact_now}}) {
            view(target[0], target[1]).performClick();
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        TestSupport.signIn("{accountStatus:1}");
        view(3, R.id.tv_open_vip_tip).performClick();
        assertEquals("账号异常，暂不能操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(200);
        assertNull(TestSupport.sent("chat/greeting"));
        assertNull(TestSupport.sent("user/contactNow"));
    }

    @Test
    public void vipLinkAndContactNowActAfterTheChecks() throws Exception {
        start(0, USER);
        view(3, R.id.tv_open_vip_tip).performClick();
        assertEquals(".modules.vip.activity.OpenVipActivity", nextActivity());
        view(5, R.id.tv_contact_now).performClick();
        awaitSent("user/contactNow");
        assertEquals("{\"source\":5}", TestSupport.sent("user/contactNow"));
        TestSupport.await(() -> "已通知红娘尽快联系你".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已通知红娘尽快联系你", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moodRowScrollsOpensSwapsAndHides() throws Exception {
        start(5, USER);
        RecyclerView moods = (RecyclerView) view(4, R.id.rlv_content);
        assertEquals("最新心情", text(4, R.id.tv_title));
        assertEquals("小雨：今天天气真好", ((TextView) moods.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, view(4, R.id.tv_no_display).getVisibility());
        view(4, R.id.cl_main).performClick();
        assertEquals(".modules.mood.activity.MoodListActivity", nextActivity());

        List<MoodListBean.Data.Mood> newest = new Gson().fromJson("[{nickName:'小美',content:'新的一天'}]",
                new TypeToken<List<MoodListBean.Data.Mood>>() {
                }.getType());
        ((HomeAdapter) list.getAdapter()).setNewestMoodList(newest);
        TestSupport.await(() -> "小美：新的一天".equals(((TextView) moods.getChildAt(0)).getText().toString()));
        assertEquals("小美：新的一天", ((TextView) moods.getChildAt(0)).getText().toString());

        view(4, R.id.tv_no_display).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(3, list.getAdapter().getItemViewType(4));
        controller.destroy();

        start(0, "{moodDisplayState:0}");
        assertEquals(View.GONE, view(4, R.id.tv_no_display).getVisibility());
    }

    @Test
    public void rowTapOpensUserDetailThroughTheChecks() throws Exception {
        start(4, USER);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(12, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("userId", 0));
        controller.destroy();

        start(4, "{infoComplete:true}");
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());
        controller.destroy();

        TestSupport.serve();
        start(0, null);
        view(0, R.id.cl_main).performClick();
        assertEquals(11, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("userId", 0));
    }

    @Test
    public void likeSkipsOwnAccountAndRedrawsTheLikedRow() throws Exception {
        start(4, "{accountId:102}");
        view(1, R.id.tv_love).performClick();
        assertEquals("不能喜欢自己哦", ShadowToast.getTextOfLatestToast());
        view(0, R.id.tv_love).performClick();
        TestSupport.await(() -> "已喜欢".equals(text(0, R.id.tv_love)));
        assertEquals("{\"userId\":11}", TestSupport.sent("user/like"));
        assertTrue(view(0, R.id.tv_love).isSelected());
        assertEquals("喜欢", text(1, R.id.tv_love));
        controller.destroy();

        start(0, "{accountId:102}");
        view(0, R.id.lb_beckoning).performClick();
        assertEquals(".modules.user.activity.CompleteInfoActivity", nextActivity());
        controller.destroy();

        start(0, "{accountId:102,infoComplete:true}");
        view(1, R.id.lb_beckoning).performClick();
        assertEquals("不能喜欢自己哦", ShadowToast.getTextOfLatestToast());
        view(2, R.id.lb_beckoning).performClick();
        awaitSent("user/like");
    }

    @Test
    public void chatSendsGreetingAndMoreDialogClosesWithTheScreen() throws Exception {
        start(5, USER);
        view(0, R.id.tv_chat).performClick();
        awaitSent("chat/greeting");
        assertEquals("{\"chatId\":501,\"userId\":11,\"nickName\":\"小雨\",\"type\":1}", TestSupport.sent("chat/greeting"));
        view(1, R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void styleFourNewPersonStripHidesOnTapAndFollowsTheReload() throws Exception {
        start(4, USER);
        ViewGroup heads = (ViewGroup) view(2, R.id.fl_new_person_head);
        assertEquals(3, heads.getChildCount());
        assertEquals(2 * ((ViewGroup.MarginLayoutParams) heads.getChildAt(1).getLayoutParams()).leftMargin,
                ((ViewGroup.MarginLayoutParams) heads.getChildAt(2).getLayoutParams()).leftMargin);
        assertEquals(View.GONE, view(2, R.id.v_line).getVisibility());
        assertEquals(View.GONE, view(1, R.id.cl_new_person_four).getVisibility());

        String json = new String(Files.readAllBytes(new File("stubs/server/data/home/list.json").toPath()), "UTF-8");
        TestSupport.answer("home/list", json.replaceFirst("\"newPerson\".*?\\]\\},", ""));
        List<?> shown = ((HomeAdapter) list.getAdapter()).getData();
        view(2, R.id.cl_new_person_four).performClick();
        assertEquals(View.GONE, view(2, R.id.cl_new_person_four).getVisibility());
        assertEquals(View.VISIBLE, view(2, R.id.v_line).getVisibility());
        TestSupport.await(() -> ((HomeAdapter) list.getAdapter()).getData() != shown && !list.isLayoutRequested());
        assertEquals(View.GONE, view(2, R.id.cl_new_person_four).getVisibility());
    }

    @Test
    public void failedLoadShowsErrorViewAndReloadShowsRows() throws Exception {
        TestSupport.fail("home/list");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        list = controller.get().findViewById(R.id.rv_home);
        TestSupport.await(() -> list.getVisibility() == View.GONE);
        View reload = ((ViewGroup) list.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, reload.getVisibility());
        TestSupport.serve();
        reload.performClick();
        TestSupport.await(() -> list.getChildCount() == 6);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("小雨", text(0, R.id.tv_name));
    }
}

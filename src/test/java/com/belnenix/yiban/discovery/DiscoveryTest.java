/*
 * Robolectric tests of the discovery screens: the section list in list and card styles, each
 * section's user strip, the area user list and its filter screen. Each test starts from serve,
 * builds activities directly, and uses until to run the main looper until network answers are
 * bound. opened asserts the started activity and one extra, and refused asserts that nothing
 * started and checks the latest toast. Switching the cached user with signIn between taps walks
 * one view through each access rule in turn.
 */
package com.belnenix.yiban.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import com.belnenix.yiban.R;
import com.belnenix.yiban.TestSupport;
import com.belnenix.yiban.modules.discovery.activity.*;
import com.belnenix.yiban.modules.discovery.adapter.DiscoveryAdapter;
import com.belnenix.yiban.modules.loginregist.model.LoginResponse.SysParam;
import com.belnenix.yiban.modules.user.activity.*;
import com.belnenix.yiban.modules.vip.activity.UpgradeActivity;
import com.belnenix.yiban.utils.CacheUtils;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static android.view.View.MeasureSpec.*;
import static com.belnenix.yiban.R.id.*;
import static com.belnenix.yiban.R.string.*;
import static com.belnenix.yiban.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * These are set by section and openArea and read by the row-based helpers, so one of those
     * must run first.
     */
    private RecyclerView sections, users;
    private AreaActivity area;

    @Before
    public void setUp() throws Exception {
        // Resets answers, recorded bodies and the cached user, config and parameters, so no test
        // sees another's state.
        serve();
    }

    private static View row(RecyclerView rv, int position) {
        // An exact 1080×4000 measure and layout makes the layout manager create rows; a position
        // that was not laid out gives null.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Joined by "|": "G" if gone, else the text, or "V" if not a TextView. */
    private static String texts(View root, int... ids) {
        String out = "";
        for (int id : ids) {
            View v = root.findViewById(id);
            out += "|" + (v.getVisibility() == View.GONE ? "G" : v instanceof TextView ? ((TextView) v).getText() : "V");
        }
        // Drops the leading bar: a visible TextView "a", a gone view and a visible ImageView give
        // "a|G|V".
        return out.substring(1);
    }

    private static ArrayList<View> found(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the search string, ignoring case.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void tap(Activity screen, String text) {
        // No match throws IndexOutOfBoundsException, which fails the test.
        found(screen, text).get(0).performClick();
    }

    private static Intent opened(View tap, Class<?> screen, String key, Object value) {
        tap.performClick();
        // Reading the next started intent also removes it, so each check sees only what this tap
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Values are compared boxed, so 1 matches an int extra but not a long one.
        assertEquals(value, intent.getExtras().get(key));
        return intent;
    }

    private static void refused(View tap, int tipId) {
        tap.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(tipId), getTextOfLatestToast());
    }

    private static void until(BooleanSupplier done) throws Exception {
        await(done);
        // await gives up silently after 5 s; asserting again turns a timeout into a failure.
        assertTrue(done.getAsBoolean());
    }

    private View section() throws Exception {
        sections = Robolectric.buildActivity(DiscoveryActivity.class).setup().get().findViewById(rv_discovery);
        until(() -> sections.getAdapter().getItemCount() == 2);
        return row(sections, 0);
    }

    @Test
    public void failedDiscoveryLoadReloads() throws Exception {
        TestSupport.fail("discovery/sections");
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        sections = discovery.findViewById(rv_discovery);
        // Waits for the error view to hide the list.
        until(() -> !sections.isShown());
        // Serving again drops the failure, so the reload gets the normal answer.
        serve();
        tap(discovery, "加载失败，点击重试");
        until(() -> sections.isShown() && sections.getAdapter().getItemCount() == 2);
    }

    @Test
    public void answersAfterCloseAreDropped() throws Exception {
        ActivityController<AreaActivity> controller = Robolectric.buildActivity(AreaActivity.class).setup();
        // Destroying the screen detaches the presenter's view before the calls below.
        controller.pause().stop().destroy();
        controller.get().getPresenter().loadUsers(1, "", "");
        controller.get().getPresenter().like(201, null);
        // Once the like request reaches the server, both calls are known to have run.
        until(() -> sent("user/like") != null);
        Thread.sleep(200);
        // Gives any answer time to post to the main thread; the test passes if nothing throws.
        idleMainLooper();
    }

    private void openArea() throws Exception {
        // The area screen is built from the same intent the title tap started, so it receives the
        // section's extras.
        area = Robolectric.buildActivity(AreaActivity.class, opened(section().findViewById(tv_title), AreaActivity.class, "areaName", "海归精英")).setup().get();
        users = area.findViewById(rv_area);
        until(() -> users.getAdapter().getItemCount() == 2);
    }

    private AreaFilterActivity openFilter() throws Exception {
        tap(area, "筛选");
        AreaFilterActivity filter = Robolectric.buildActivity(AreaFilterActivity.class, shadowOf(area).getNextStartedActivity()).setup().get();
        // Uses await rather than until: when the load fails the content is gone, and
        // failedFilterLoadReloads carries on from the error view.
        await(() -> filter.<GridView>findViewById(gv_area).getAdapter() != null || filter.findViewById(exp_content_scroll).getVisibility() == View.GONE);
        return filter;
    }

    private String tags(int position) {
        ViewGroup tags = row(users, position).findViewById(ll_tags);
        String out = "";
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag's text is followed by a space, so a single tag "168cm" reads "168cm ".
            out += ((TextView) tags.getChildAt(i)).getText() + " ";
        }
        return out;
    }

    private int heart(int position) {
        // Gets the resource id the heart drawable was made from, for comparison with the mipmap
        // ids.
        return shadowOf(((ImageView) row(users, position).findViewById(iv_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listStyleSection() throws Exception {
        View section = section(), title = section.findViewById(tv_title);
        Spanned text = (Spanned) ((TextView) title).getText();
        assertEquals("海归精英\n留学归来的优秀会员", text.toString());
        // Index 5 is the first description character, after four title characters and the newline;
        // it is expected at 12 px and in that color.
        assertEquals(12, text.getSpans(5, 6, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(0xFFFEDC62, text.getSpans(5, 6, ForegroundColorSpan.class)[0].getForegroundColor());

        signIn("{areaAccess:false}");
        refused(section.findViewById(piv_img), no_access_tip);
        signIn("{areaAccess:true}");
        opened(title, AreaActivity.class, "areaId", 1);

        RecyclerView.Adapter adapter = sections.getAdapter();
        // A fresh holder with its image view removed checks that binding and the title tap still
        // work when that view is absent.
        RecyclerView.ViewHolder noImage = adapter.onCreateViewHolder(sections, 0);
        View img = noImage.itemView.findViewById(piv_img);
        ((ViewGroup) img.getParent()).removeView(img);
        adapter.onBindViewHolder(noImage, 0);
        opened(noImage.itemView.findViewById(tv_title), AreaActivity.class, "areaId", 1);
    }

    @Test
    public void userStrip() throws Exception {
        RecyclerView strip = section().findViewById(rv_datas);
        int[] ids = {tv_name, iv_vip, iv_discovery_more};
        View more = row(strip, 3).findViewById(iv_discovery_more), photo = row(strip, 0).findViewById(iv_img);
        // Row 0 shows a name and the VIP icon, row 1 only a name, and row 3 is the more tile,
        // whose own id finds the tile itself.
        assertEquals("小雨|V|G 阿杰|G|G V", texts(row(strip, 0), ids) + " " + texts(row(strip, 1), ids) + " " + texts(more, iv_discovery_more));

        // Nobody is signed in after serve, so both taps ask for login.
        refused(more, login_tip);
        refused(photo, login_tip);
        signIn("{accountStatus:1}");
        refused(photo, account_abnormal_tip);
        signIn("{}");
        refused(more, no_access_tip);
        refused(photo, no_access_tip);
        // With area access and the other flags both taps open: the more tile goes to the area and
        // the photo goes to user 101.
        signIn("{areaAccess:true,privileged:true,restricted:true}");
        opened(more, AreaActivity.class, "areaName", "海归精英");
        opened(photo, UserDetailActivity.class, "userId", 101);
        Gson gson = new Gson();
        // With the limit switch on, the photo opens profile editing instead: a set limit tip is
        // toasted with showTip false, and no tip gives showTip true.
        CacheUtils.put("sysParam_global", gson.fromJson("{limitSwitch:1,limitTip:'提示'}", SysParam.class));
        opened(photo, ProfileEditActivity.class, "showTip", false);
        assertEquals("提示", getTextOfLatestToast());
        CacheUtils.put("sysParam_global", gson.fromJson("{limitSwitch:1}", SysParam.class));
        opened(photo, ProfileEditActivity.class, "showTip", true);
        signIn("{privileged:true,restricted:true,level:1}");
        opened(photo, UserDetailActivity.class, "userId", 101);

        refused(row(row(sections, 1).<RecyclerView>findViewById(rv_datas), 1).findViewById(iv_img), vip_only_tip);
    }

    @Test
    public void cardStyleSection() throws Exception {
        // Config is read from the cache, so it is set before the screen is built.
        config("{cardStyle:true}");
        View card = section(), vipCard = row(sections, 1), cell = card.findViewById(cl_data_1);
        // The three cells are filled from the section's users; cl_data_3 is a visible view without
        // text, so it reads V.
        assertEquals("海归精英|留学归来的优秀会员|小雨|阿杰|晓晓|V", texts(card, tv_title, tv_desc, tv_name_1, tv_name_2, tv_name_3, cl_data_3));
        assertEquals(0xFF336699, ((ColorDrawable) card.findViewById(cl_main).getBackground()).getColor());
        // Index 2 of the relative drawables is the end drawable: the first name has one and the
        // second has none.
        assertNotNull(((TextView) card.findViewById(tv_name_1)).getCompoundDrawablesRelative()[2]);
        assertNull(((TextView) card.findViewById(tv_name_2)).getCompoundDrawablesRelative()[2]);
        assertEquals("思思|V|G", texts(vipCard, tv_name_1, cl_data_2, cl_data_3));

        opened(card.findViewById(iv_bg_head), AreaActivity.class, "areaId", 1);
        refused(cell, login_tip);
        signIn("{}");
        refused(cell, no_access_tip);
        refused(vipCard.findViewById(cl_data_1), vip_only_tip);
        signIn("{privileged:true}");
        opened(cell, UserDetailActivity.class, "userId", 101);

        ((DiscoveryAdapter) sections.getAdapter()).getData().get(0).getUsers().clear();
        sections.getAdapter().notifyDataSetChanged();
        assertEquals("G|G|G", texts(row(sections, 0), cl_data_1, cl_data_2, cl_data_3));
    }

    @Test
    public void areaRows() throws Exception {
        openArea();
        assertEquals(1, found(area, "海归精英").size());
        int[] ids = {tv_name, tv_except, tv_invitation, tv_desc, tv_industry, v_1, tv_position, tv_vip, iv_v, tv_city};
        // Row 0 fills every field except the city, which stays gone while nobody is signed in; its
        // tags follow.
        assertEquals("林夕|以结婚为目的|周末一起去爬山吧|喜欢旅行和摄影|互联网|V|产品经理|VIP|V|G 28岁 168cm 爱运动 ", texts(row(users, 0), ids) + " " + tags(0));
        assertEquals("陈晨|认真恋爱|一起看场电影|安静的程序员|G|G|G|G|G|G 175cm ", texts(row(users, 1), ids) + " " + tags(1));
        assertEquals(R.mipmap.ic_heart_off + " " + R.mipmap.ic_heart_on, heart(0) + " " + heart(1));
        signIn("{}");
        users.getAdapter().notifyDataSetChanged();
        assertEquals("杭州", texts(row(users, 0), tv_city));
    }

    @Test
    public void eachFilterTapReloadsArea() throws Exception {
        openArea();
        // Parallel arrays with one filter choice per index: four buttons, then button 0, which
        // stands for the grid item at position 1; counts holds the number of users each reload
        // should bring.
        String[] city = {"杭州", "", "苏州", "", "上海"}, province = {"", "浙江", "", "江苏", ""};
        int[] buttons = {btn_now_city, btn_now_province, btn_hometown_city, btn_hometown_province, 0}, counts = {1, 2, 0, 0, 0};
        for (int i = 0; i < buttons.length; i++) {
            AreaFilterActivity filter = openFilter();
            GridView grid = filter.findViewById(gv_area);
            // The grid item is made by its adapter with the grid as parent, then clicked directly.
            TextView choice = (TextView) (buttons[i] == 0 ? grid.getAdapter().getView(1, null, grid) : filter.findViewById(buttons[i]));
            assertEquals(city[i] + province[i], choice.getText().toString());
            choice.performClick();
            assertTrue(filter.isFinishing());
            // Example for i = 1: province "浙江" with no city gives
            // {"areaId":1,"city":"","province":"浙江"}.
            String body = "{\"areaId\":1,\"city\":\"" + city[i] + "\",\"province\":\"" + province[i] + "\"}";
            int count = counts[i];
            until(() -> body.equals(sent("area/users")));
            // In a nonempty result, the first row carries "杭州" as its last tag.
            until(() -> users.getAdapter().getItemCount() == count && (count == 0 || tags(0).equals("168cm 爱运动 杭州 ")));
        }
    }

    @Test
    public void failedFilterLoadReloads() throws Exception {
        openArea();
        // Filter data first fails, then a given answer replaces it before the retry tap.
        TestSupport.fail("area/filterInfo");
        AreaFilterActivity filter = openFilter();
        answer("area/filterInfo", "{body:{nowCity:'',hometownProvince:'江苏',areas:[]}}");
        tap(filter, "加载失败，点击重试");
        until(() -> filter.<GridView>findViewById(gv_area).getAdapter() != null);
        // Empty data leaves the content visible, with both lists gone and their placeholder texts
        // shown.
        assertEquals("V|G|暂无现居地|G|暂无家乡", texts(filter.getWindow().getDecorView(), exp_content_scroll, ll_now_city, tv_no_now_city, ll_hometown, tv_no_hometown));
    }

    @Test
    public void rowTapAndLikeChecks() throws Exception {
        openArea();
        View row = row(users, 0), like = row.findViewById(ll_beckoning);
        // Each set of flags is tried on the row or the like button in turn, from no user up to
        // privileged.
        refused(row, login_tip);
        signIn("{accountStatus:1}");
        refused(like, account_abnormal_tip);
        signIn("{}");
        refused(row, no_access_tip);
        signIn("{privileged:true}");
        refused(like, no_access_tip);
        // A privileged user opens the detail screen, with the area screen named as its origin.
        opened(row, UserDetailActivity.class, "from", AreaActivity.class.getName());

        signIn("{userAccess:true,level:1}");
        like.performClick();
        until(() -> heart(0) == R.mipmap.ic_heart_on);
        assertEquals("{\"userId\":201}", sent("user/like"));

        // Choosing the current city filters the area by "杭州" for the checks below.
        openFilter().findViewById(btn_now_city).performClick();
        signIn("{privileged:true,level:1}");
        refused(row, no_access_tip);
        signIn("{userAccess:true}");
        // Without level 1, both taps lead to upgrading, with the chosen area passed along.
        opened(row, UpgradeActivity.class, "filterArea", "杭州");
        opened(like, UpgradeActivity.class, "filterArea", "杭州");
        signIn("{userAccess:true,level:1}");
        opened(row, UserDetailActivity.class, "userId", 201);
    }
}

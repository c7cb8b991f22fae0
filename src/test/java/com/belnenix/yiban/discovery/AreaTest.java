package com.belnenix.yiban.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.TestSupport;
import com.belnenix.yiban.modules.discovery.activity.*;
import com.belnenix.yiban.modules.user.activity.UserDetailActivity;
import com.belnenix.yiban.modules.vip.activity.UpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belnenix.yiban.TestSupport.await;
import static com.belnenix.yiban.TestSupport.sent;
import static com.belnenix.yiban.TestSupport.signIn;
import static com.belnenix.yiban.discovery.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaTest {
    private static final int[] ROW = {R.id.tv_name, R.id.tv_except, R.id.tv_invitation, R.id.tv_desc, R.id.tv_industry,
            R.id.v_1, R.id.tv_position, R.id.tv_vip, R.id.iv_v, R.id.tv_city};
    private AreaActivity area;
    private RecyclerView users;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        RecyclerView sections = Robolectric.buildActivity(DiscoveryActivity.class).setup().get().findViewById(R.id.rv_discovery);
        await(() -> sections.getAdapter().getItemCount() > 0);
        View title = row(sections, 0).findViewById(R.id.tv_title);
        area = Robolectric.buildActivity(AreaActivity.class, opened(title, AreaActivity.class, "areaId", 1)).setup().get();
        users = area.findViewById(R.id.rv_area);
        await(() -> users.getAdapter().getItemCount() == 2);
    }

    private AreaFilterActivity openFilter() throws Exception {
        find(area.getWindow().getDecorView(), "筛选").performClick();
        AreaFilterActivity filter = Robolectric.buildActivity(AreaFilterActivity.class, shadowOf(area).getNextStartedActivity()).setup().get();
        GridView grid = filter.findViewById(R.id.gv_area);
        await(() -> grid.getAdapter() != null || filter.findViewById(R.id.exp_content_scroll).getVisibility() == View.GONE);
        return filter;
    }

    private String tags(int position) {
        LinearLayout tags = row(users, position).findViewById(R.id.ll_tags);
        String out = "";
        for (int i = 0; i < tags.getChildCount(); i++) {
            out += ((TextView) tags.getChildAt(i)).getText() + " ";
        }
        return out;
    }

    private int heart(int position) {
        return shadowOf(((ImageView) row(users, position).findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowTheUsers() {
        assertEquals("林夕|以结婚为目的|周末一起去爬山吧|喜欢旅行和摄影|互联网|V|产品经理|VIP|V|G", texts(row(users, 0), ROW));
        assertEquals("陈晨|认真恋爱|一起看场电影|安静的程序员|G|G|G|G|G|G", texts(row(users, 1), ROW));
        assertEquals("28岁 168cm 爱运动 ", tags(0));
        assertEquals("175cm ", tags(1));
        assertEquals(R.mipmap.ic_heart_off, heart(0));
        assertEquals(R.mipmap.ic_heart_on, heart(1));
        signIn("{}");
        users.getAdapter().notifyDataSetChanged();
        assertEquals("杭州", texts(row(users, 0), R.id.tv_city));
    }

    @Test
    public void eachFilterTapReloadsTheAreaWithIt() throws Exception {
        String[][] choices = {{"杭州", ""}, {"", "浙江"}, {"苏州", ""}, {"", "江苏"}, {"上海", ""}};
        int[] buttons = {R.id.btn_now_city, R.id.btn_now_province, R.id.btn_hometown_city, R.id.btn_hometown_province, 0};
        for (int i = 0; i < buttons.length; i++) {
            AreaFilterActivity filter = openFilter();
            GridView grid = filter.findViewById(R.id.gv_area);
            assertEquals(4, grid.getAdapter().getCount());
            TextView tap = (TextView) (buttons[i] == 0 ? grid.getAdapter().getView(1, null, grid) : filter.findViewById(buttons[i]));
            assertEquals(choices[i][0] + choices[i][1], tap.getText().toString());
            tap.performClick();
            assertTrue(filter.isFinishing());
            String body = "{\"areaId\":1,\"city\":\"" + choices[i][0] + "\",\"province\":\"" + choices[i][1] + "\"}";
            await(() -> body.equals(sent("area/users")));
            assertEquals(body, sent("area/users"));
            await(() -> tags(0).contains("杭州"));
            assertEquals("168cm 爱运动 杭州 ", tags(0));
        }
    }

    @Test
    public void failedFilterLoadReloadsAndShowsNoneTexts() throws Exception {
        TestSupport.fail("area/filterInfo");
        AreaFilterActivity filter = openFilter();
        assertEquals(View.GONE, filter.findViewById(R.id.exp_content_scroll).getVisibility());
        TestSupport.answer("area/filterInfo", "{body:{nowCity:'',hometownProvince:'江苏',areas:[]}}");
        find(filter.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        GridView grid = filter.findViewById(R.id.gv_area);
        await(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("V|G|暂无现居地|G|暂无家乡", texts(filter.getWindow().getDecorView(), R.id.exp_content_scroll,
                R.id.ll_now_city, R.id.tv_no_now_city, R.id.ll_hometown, R.id.tv_no_hometown));
    }

    @Test
    public void rowTapAndLikeGoThroughTheChecks() throws Exception {
        View row = row(users, 0), like = row.findViewById(R.id.ll_beckoning);
        refused(row, R.string.login_tip);
        signIn("{accountStatus:1}");
        refused(like, R.string.account_abnormal_tip);
        signIn("{}");
        refused(row, R.string.no_access_tip);
        signIn("{privileged:true}");
        refused(like, R.string.no_access_tip);
        opened(row, UserDetailActivity.class, "from", AreaActivity.class.getName());

        signIn("{userAccess:true,level:1}");
        like.performClick();
        await(() -> heart(0) == R.mipmap.ic_heart_on);
        assertEquals("{\"userId\":201}", sent("user/like"));
        assertEquals(R.mipmap.ic_heart_on, heart(0));

        openFilter().findViewById(R.id.btn_now_city).performClick();
        row = row(users, 0);
        like = row.findViewById(R.id.ll_beckoning);
        signIn("{privileged:true,level:1}");
        refused(row, R.string.no_access_tip);
        signIn("{userAccess:true}");
        opened(row, UpgradeActivity.class, "filterArea", "杭州");
        opened(like, UpgradeActivity.class, "filterArea", "杭州");
        signIn("{userAccess:true,level:1}");
        opened(row, UserDetailActivity.class, "userId", 201);
    }
}

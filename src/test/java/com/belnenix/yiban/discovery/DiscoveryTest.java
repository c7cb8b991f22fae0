package com.belnenix.yiban.discovery;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.TestSupport;
import com.belnenix.yiban.modules.discovery.activity.*;
import com.belnenix.yiban.modules.loginregist.model.LoginResponse;
import com.belnenix.yiban.modules.user.activity.ProfileEditActivity;
import com.belnenix.yiban.modules.user.activity.UserDetailActivity;
import com.belnenix.yiban.utils.CacheUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belnenix.yiban.TestSupport.signIn;
import static com.belnenix.yiban.discovery.Ui.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private RecyclerView sections;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
    }

    private View section(int position) throws Exception {
        sections = Robolectric.buildActivity(DiscoveryActivity.class).setup().get().findViewById(R.id.rv_discovery);
        TestSupport.await(() -> sections.getAdapter().getItemCount() == 2);
        return row(sections, position);
    }

    @Test
    public void listStyleShowsSectionAndOpensArea() throws Exception {
        View section = section(0), title = section.findViewById(R.id.tv_title);
        Spanned text = (Spanned) ((TextView) title).getText();
        assertEquals("海归精英\n留学归来的优秀会员", text.toString());
        assertEquals(12, text.getSpans(5, 6, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(0xFFFEDC62, text.getSpans(5, 6, ForegroundColorSpan.class)[0].getForegroundColor());

        opened(title, AreaActivity.class, "areaName", "海归精英");
        signIn("{areaAccess:false}");
        refused(section.findViewById(R.id.piv_img), R.string.no_access_tip);
        signIn("{areaAccess:true}");
        opened(title, AreaActivity.class, "areaId", 1);
    }

    @Test
    public void userStripShowsMoreOnLastAndChecksPhotoTap() throws Exception {
        RecyclerView strip = section(0).findViewById(R.id.rv_datas);
        int[] ids = {R.id.tv_name, R.id.iv_vip, R.id.iv_discovery_more};
        assertEquals("小雨|V|G", texts(row(strip, 0), ids));
        assertEquals("阿杰|G|G", texts(row(strip, 1), ids));
        View more = row(strip, 3).findViewById(R.id.iv_discovery_more), photo = row(strip, 0).findViewById(R.id.iv_img);
        assertEquals(View.VISIBLE, more.getVisibility());

        refused(more, R.string.login_tip);
        refused(photo, R.string.login_tip);
        signIn("{accountStatus:1}");
        refused(photo, R.string.account_abnormal_tip);
        signIn("{}");
        refused(more, R.string.no_access_tip);
        refused(photo, R.string.no_access_tip);
        signIn("{areaAccess:true,privileged:true,restricted:true}");
        opened(more, AreaActivity.class, "areaName", "海归精英");
        opened(photo, UserDetailActivity.class, "userId", 101);
        Gson gson = new Gson();
        CacheUtils.put("sysParam_global", gson.fromJson("{limitSwitch:1,limitTip:'完善资料后可查看'}", LoginResponse.SysParam.class));
        opened(photo, ProfileEditActivity.class, "showTip", false);
        assertEquals("完善资料后可查看", ShadowToast.getTextOfLatestToast());
        CacheUtils.put("sysParam_global", gson.fromJson("{limitSwitch:1}", LoginResponse.SysParam.class));
        opened(photo, ProfileEditActivity.class, "showTip", true);
        signIn("{privileged:true,restricted:true,level:1}");
        opened(photo, UserDetailActivity.class, "userId", 101);

        RecyclerView vipStrip = row(sections, 1).findViewById(R.id.rv_datas);
        refused(row(vipStrip, 1).findViewById(R.id.iv_img), R.string.vip_only_tip);
    }

    @Test
    public void cardStyleShowsUpToThreeCellsAndChecksCellTap() throws Exception {
        TestSupport.config("{cardStyle:true}");
        View card = section(0), vipCard = row(sections, 1), cell = card.findViewById(R.id.cl_data_1);
        assertEquals("海归精英|留学归来的优秀会员|小雨|阿杰|晓晓|V", texts(card, R.id.tv_title, R.id.tv_desc,
                R.id.tv_name_1, R.id.tv_name_2, R.id.tv_name_3, R.id.cl_data_3));
        assertEquals(0xFF336699, ((ColorDrawable) card.findViewById(R.id.cl_main).getBackground()).getColor());
        assertNull(vipCard.findViewById(R.id.cl_main).getBackground());
        assertNotNull(((TextView) card.findViewById(R.id.tv_name_1)).getCompoundDrawablesRelative()[2]);
        assertNull(((TextView) card.findViewById(R.id.tv_name_2)).getCompoundDrawablesRelative()[2]);
        assertEquals("思思|V|G", texts(vipCard, R.id.tv_name_1, R.id.cl_data_2, R.id.cl_data_3));

        opened(card.findViewById(R.id.iv_bg_head), AreaActivity.class, "areaId", 1);
        refused(cell, R.string.login_tip);
        signIn("{}");
        refused(cell, R.string.no_access_tip);
        refused(vipCard.findViewById(R.id.cl_data_1), R.string.vip_only_tip);
        signIn("{privileged:true}");
        opened(cell, UserDetailActivity.class, "userId", 101);
    }
}

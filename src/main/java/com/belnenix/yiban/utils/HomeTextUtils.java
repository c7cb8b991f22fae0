package com.belnenix.yiban.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.base.mvp.BasePresenter;
import com.belnenix.yiban.modules.discovery.model.DiscoveryResult;
import com.belnenix.yiban.modules.home.bean.BaseListBean;

import yiban.yiban1314.com.lib.constant.Constants;
import yiban.yiban1314.com.lib.recyclerview.BaseVH;
import yiban.yiban1314.com.lib.utils.ToastUtils;
import yiban.yiban1314.com.lib.utils.ViewClickHelper;
import yiban.yiban1314.com.lib.widge.like.LikeButton;

/**
 * Texts and parts of user rows shared by the home and discovery lists.
 */
public class HomeTextUtils {

    /**
     * A marry time above 0 is the number of years within which the user wants to marry.
     */
    public static String getMarryTimeText(int marryTime) {
        return marryTime > 0 ? marryTime + "年内结婚" : "婚期待定";
    }

    /**
     * Replaces the tags with one view of tagLayoutId for age, height, city and tag text; an empty
     * city or tag text gives no tag.
     */
    public static void addTags(Context context, LinearLayout layout, int tagLayoutId, int age, int height, String city, String tagText) {
        layout.removeAllViews();
        for (String tag : new String[]{age + "岁", height + "cm", city, tagText}) {
            if (!TextUtils.isEmpty(tag)) {
                TextView textView = (TextView) CommonUtils.inflate(context, tagLayoutId, layout);
                textView.setText(tag);
                layout.addView(textView);
            }
        }
    }

    public static void setBaseInfo(Context context, BaseListBean.UserInfo userInfo, TextView textView) {
        textView.setText(baseInfo(userInfo.getAge(), userInfo.getHeight(), userInfo.getCity()));
    }

    public static void setUserInfo(Context context, DiscoveryResult.DiscoveryInfo.DiscoveryUser.User user, TextView textView) {
        textView.setText(baseInfo(user.getAge(), user.getHeight(), user.getCity()));
    }

    /**
     * For example, 28, 170 and "杭州" give "28岁 · 170cm · 杭州".
     */
    private static String baseInfo(int age, int height, String city) {
        String info = age + "岁 · " + height + "cm";
        return TextUtils.isEmpty(city) ? info : info + " · " + city;
    }

    /**
     * Shows an expect type's text on a rounded tag, or hides the view for an unknown type.
     */
    public static void setExpectStyle(int expectType, TextView textView) {
        textView.setVisibility(Constants.EXPECT_TEXTS.containsKey(expectType) ? View.VISIBLE : View.GONE);
        ShapeUtils.setCornerBg(textView, textView.getResources().getColor(R.color.main_color), CommonUtils.dp2px(textView.getContext(), 2f));
    }

    /**
     * The default home row's name, photo, job and description, and its like button, which likes
     * through the presenter after the login and account checks (not one's own account).
     */
    public static void bindUserData(BaseVH helper, final BaseListBean.UserInfo userInfo, BaseListBean.Photo photo, BaseListBean.Job job, final BasePresenter contactListener) {
        helper.setTextValue(R.id.tv_name, userInfo.getNickName())
                .setTextValue(R.id.tv_desc, userInfo.getDesc())
                .setTextValue(R.id.tv_job, job == null ? "" : job.getIndustry() + " " + job.getJobName());
        ImageLoadUtils.load(helper.getView(R.id.iv_head), photo.getHeadUrl());
        final LikeButton likeButton = helper.getView(R.id.lb_beckoning);
        ViewClickHelper.setOnClick(likeButton, new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!LoginUtils.needLogin(v.getContext(), true) && LoginUtils.isAccountNormal(v.getContext())) {
                    if (userInfo.getAccountId() == UserUtils.getAccountId()) {
                        ToastUtils.show(R.string.same_love_tip);
                    } else {
                        contactListener.like(userInfo.getUserId(), likeButton);
                    }
                }
            }
        });
    }
}

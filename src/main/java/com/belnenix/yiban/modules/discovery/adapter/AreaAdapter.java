/*
 * Binds one user card per AreaUser: photo, name, expectation text, invitation, description, a row
 * of tag chips, work info, like heart, VIP and verified marks, and city. setFilter sets two values
 * that bindItem and the click handlers read. In localOnly mode a card shows a city chip instead of
 * an age chip, and level-0 users who tap are sent to the upgrade screen with filterArea. Tapping
 * the card or the like area stores the row's adapter position in selectedPosition. setLikeState
 * later uses that position to flip the liked flag and redraw that one row.
 */
package com.belnenix.yiban.modules.discovery.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnenix.yiban.R;
import com.belnenix.yiban.base.mvp.BasePresenter;
import com.belnenix.yiban.modules.discovery.activity.AreaActivity;
import com.belnenix.yiban.modules.discovery.model.AreaResult.AreaInfo;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.CommonUtils;
import com.belnenix.yiban.utils.HomeTextUtils;
import com.belnenix.yiban.utils.ImageLoadUtils;
import com.belnenix.yiban.utils.LoginUtils;
import com.belnenix.yiban.utils.PermissionUtils;
import com.belnenix.yiban.utils.UserUtils;
import com.belnenix.yiban.widget.ProportionImageView;

import yiban.yiban1314.com.lib.constant.Constants;
import yiban.yiban1314.com.lib.utils.ViewClickHelper;

public class AreaAdapter extends BaseQuickAdapter<AreaInfo.AreaUser, AreaAdapter.ViewHolder> {
    /**
     * When true, cards show a city chip instead of an age chip, and taps by level-0 users lead to
     * the upgrade screen. It is false until setFilter is called.
     */
    private boolean localOnly;
    /**
     * Passed to the upgrade screen. It stays null until setFilter is called.
     */
    private String filterArea;
    private Context context;

    /**
     * Presenter whose like() is called from the like area. If it is null, like taps run their
     * checks and then do nothing.
     */
    private BasePresenter likeListener;

    /**
     * Passed to checkRestricted from both click handlers.
     */
    private boolean hideSelf;

    /**
     * Adapter position of the last card tapped for detail or like. It starts at 0 and is read by
     * setLikeState.
     */
    private int selectedPosition;

    public AreaAdapter(Context context, BasePresenter likeListener, int layoutId, boolean hideSelf) {
        super(layoutId);
        this.context = context;
        this.likeListener = likeListener;
        this.hideSelf = hideSelf;
    }

    /**
     * Only stores the values and does not notify the list. Rows that are already bound keep the
     * old mode until they are bound again.
     */
    public void setFilter(boolean localOnly, String filterArea) {
        this.localOnly = localOnly;
        this.filterArea = filterArea;
    }

    @Override
    protected void convert(ViewHolder helper, AreaInfo.AreaUser item) {
        bindItem(helper, item);
    }

    protected void bindItem(final ViewHolder holder, final AreaInfo.AreaUser user) {
        // user.getPhoto() and user.getUser() must be non-null here, because both are dereferenced
        // unconditionally.
        ImageLoadUtils.load(holder.ivImg, user.getPhoto().getUrl());
        AreaInfo.AreaUser.AreaUserDetail userDetail = user.getUser();
        holder.tvName.setText(userDetail.getNickname());
        holder.tvExpect.setText(Constants.EXPECT_TEXTS.get(userDetail.getExpectType()));
        holder.tvInvitation.setText(user.getInvitation());
        holder.tvDesc.setText(user.getUser().getDescription());

        // Holders are recycled, so old chips are cleared first; without this, the previous user's
        // chips would pile up. Chips are added in this order: age, height, label, city. For
        // example, with localOnly false, age 28, height 170 and an empty label, the row shows
        // "28岁" and "170cm". An age or height of 0 adds no chip.
        holder.llTags.removeAllViews();

        //判断年龄
        if (!localOnly && userDetail.getAge() != 0) {
            TextView textView = (TextView) CommonUtils.inflate(context, R.layout.item_area_tab, holder.llTags);
            textView.setText(userDetail.getAge() + "岁");
            holder.llTags.addView(textView);
        }

        //判断身高
        if (userDetail.getHeight() != 0) {
            TextView textView = (TextView) CommonUtils.inflate(context, R.layout.item_area_tab, holder.llTags);
            textView.setText(userDetail.getHeight() + "cm");
            holder.llTags.addView(textView);
        }

        if (!TextUtils.isEmpty(userDetail.getLabel())) {
            TextView textView = (TextView) CommonUtils.inflate(context, R.layout.item_area_tab, holder.llTags);
            textView.setText(userDetail.getLabel());
            holder.llTags.addView(textView);
        }

        //判断城市
        if (localOnly && !TextUtils.isEmpty(userDetail.getCity())) {
            TextView textView = (TextView) CommonUtils.inflate(context, R.layout.item_area_tab, holder.llTags);
            textView.setText(userDetail.getCity());
            holder.llTags.addView(textView);
        }

        HomeTextUtils.setExpectStyle(userDetail.getExpectType(), holder.tvExpect);

        //公司信息
        if (user.getWork() == null) {
            holder.tvIndustry.setText("");
            holder.tvPosition.setText("");
            holder.viewDivider.setVisibility(View.GONE);
            holder.tvIndustry.setVisibility(View.GONE);
            holder.tvPosition.setVisibility(View.GONE);
        } else {
            holder.tvIndustry.setText(user.getWork().getIndustry());
            holder.tvPosition.setText(user.getWork().getPosition());
            holder.tvIndustry.setVisibility(View.VISIBLE);
            holder.tvPosition.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        //是否喜欢
        if (user.isLiked()) {
            holder.ivLike.setImageResource(R.mipmap.ic_heart_on);
        } else {
            holder.ivLike.setImageResource(R.mipmap.ic_heart_off);
        }

        CommonUtils.setVisible(user.isVip(), holder.tvVip);
        CommonUtils.setVisible(user.isVerified(), holder.ivV);

        // The city is filled in and shown only when needLogin returns false, else it is hidden.
        if (!LoginUtils.needLogin(context, false)) {
            holder.tvCity.setText(userDetail.getCity());
            holder.tvCity.setVisibility(View.VISIBLE);
        } else {
            holder.tvCity.setVisibility(View.GONE);
        }

        // The checks run in order, and the first failure ends the tap: login (with a prompt),
        // account, then restriction. In localOnly mode checkUserAccess is always required, and
        // level-0 users go to the upgrade screen instead of the detail page. Outside localOnly
        // mode, privileged users skip checkUserAccess. selectedPosition is set just before
        // navigating.
        ViewClickHelper.setOnClick(holder.clItemMain, new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (LoginUtils.needLogin(context, true) || !LoginUtils.checkAccount(context)) {
                    return;
                }
                if (LoginUtils.checkRestricted(context, hideSelf)) {
                    return;
                }
                if (localOnly) {
                    if (!PermissionUtils.checkUserAccess(context, true)) {
                        return;
                    }
                    if (UserUtils.getUserLevel() == 0) {
                        ActivityNavigator.toUpgrade(context, filterArea);
                    } else {
                        if (user.getUser() != null) {
                            selectedPosition = holder.getAdapterPosition();
                            ActivityNavigator.toUserDetail(context, user.getUser().getId(), AreaActivity.class.getName());
                        }
                    }
                } else {
                    if (!UserUtils.isPrivileged() && !PermissionUtils.checkUserAccess(context, true)) {
                        return;
                    }
                    if (user.getUser() != null) {
                        selectedPosition = holder.getAdapterPosition();
                        ActivityNavigator.toUserDetail(context, user.getUser().getId(), AreaActivity.class.getName());
                    }
                }
            }
        });

        //喜欢
        ViewClickHelper.setOnClick(holder.llBeckoning, new ViewClickHelper.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (LoginUtils.needLogin(context, true) || !LoginUtils.checkAccount(context) || !PermissionUtils.checkUserAccess(context, true)) {
                    return;
                }
                if (LoginUtils.checkRestricted(context, hideSelf)) {
                    return;
                }
                if (localOnly && UserUtils.getUserLevel() == 0) {
                    ActivityNavigator.toUpgrade(context, filterArea);
                } else {
                    if (likeListener != null && user.getUser() != null) {
                        selectedPosition = holder.getAdapterPosition();
                        likeListener.like(user.getUser().getId(), null);
                    }
                }
            }
        });

    }

    /**
     * Acts on the row stored by the last tap. The null check covers a stored position that no
     * longer maps to an item.
     */
    public void setLikeState(boolean isLike) {
        if (getItem(selectedPosition) != null) {
            getItem(selectedPosition).setLiked(isLike);
            notifyItemChanged(selectedPosition);
        }
    }


    /**
     * ButterKnife binds these fields once per inflated row, so bindItem can use them directly on
     * each bind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_img)
        ProportionImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_except)
        TextView tvExpect;
        @BindView(R.id.ll_tags)
        LinearLayout llTags;
        @BindView(R.id.tv_invitation)
        TextView tvInvitation;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.ll_beckoning)
        LinearLayout llBeckoning;
        @BindView(R.id.cl_item_main)
        ConstraintLayout clItemMain;
        @BindView(R.id.tv_industry)
        TextView tvIndustry;
        @BindView(R.id.v_1)
        View viewDivider;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_vip)
        TextView tvVip;
        @BindView(R.id.iv_v)
        ImageView ivV;
        @BindView(R.id.tv_city)
        TextView tvCity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Binds one discovery section per DiscoveryInfo, using one of two layouts chosen by
 * ConfigUtils.isCardStyle on every bind. The list style shows a banner, a two-line styled title
 * and a nested horizontal DiscoveryUserAdapter of the section's users. The card style shows a
 * header image, title, description, an optional background colour and up to three user cells.
 * Section taps go through ItemClickListener to the area screen. User-cell taps go through
 * UserClickListener, which runs login and permission checks before opening a user page.
 */
package com.belnenix.yiban.modules.discovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.discovery.model.DiscoveryResult.DiscoveryInfo;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.CommonUtils;
import com.belnenix.yiban.utils.ConfigUtils;
import com.belnenix.yiban.utils.HomeTextUtils;
import com.belnenix.yiban.utils.ImageLoadUtils;
import com.belnenix.yiban.utils.LoginUtils;
import com.belnenix.yiban.utils.PermissionUtils;
import com.belnenix.yiban.utils.ShapeUtils;
import com.belnenix.yiban.utils.UserUtils;

import yiban.yiban1314.com.lib.recyclerview.BaseVH;
import yiban.yiban1314.com.lib.utils.SpanTextBuilder;

public class DiscoveryAdapter extends BaseQuickAdapter<DiscoveryInfo, BaseVH> {

    private Context context;

    public DiscoveryAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseVH helper, DiscoveryInfo item) {

        bindItem(helper, item);

    }

    protected void bindItem(final BaseVH holder, final DiscoveryInfo info) {
        // The layout passed to the constructor must hold the views that the chosen branch looks
        // up. Apart from the piv_img check, getView results are used without null checks.
        if (!ConfigUtils.isCardStyle()) {

            // The image load and its click are skipped when the layout has no piv_img view.
            if (holder.getView(R.id.piv_img) != null) {
                ImageLoadUtils.load(holder.getView(R.id.piv_img), info.getImage());
                holder.getView(R.id.piv_img).setOnClickListener(new ItemClickListener(info.getId(), info.getTitle()));
            }

            // Builds the title as the title text, a newline, then the description at 12dp in
            // text_fedc62. For example, title "A" and desc "B" give "A\nB", with only "B"
            // restyled.
            SpanTextBuilder.create().append(info.getTitle() + "\n").appendStyled(info.getDesc(), CommonUtils.dp2px(context, 12.0F), context.getResources().getColor(R.color.text_fedc62)).into(holder.getView(R.id.tv_title));

            holder.getView(R.id.tv_title).setOnClickListener(new ItemClickListener(info.getId(), info.getTitle()));

            RecyclerView rvDatas = holder.getView(R.id.rv_datas);
            // A new layout manager and a new adapter are created on every bind, so a recycled row
            // never shows the previous section's users.
            rvDatas.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvDatas.setAdapter(new DiscoveryUserAdapter(context, info.getUsers(), info.getId(), info.getTitle(), info.isVipOnly()));

        } else {

            ImageLoadUtils.load(holder.getView(R.id.iv_bg_head), info.getImage());
            ((TextView) holder.getView(R.id.tv_title)).setText(info.getTitle());
            ((TextView) holder.getView(R.id.tv_desc)).setText(info.getDesc());
            // The value must be a colour string that Color.parseColor accepts. An empty value
            // leaves whatever background the view already has.
            if (!TextUtils.isEmpty(info.getBgColor())) {
                holder.getView(R.id.cl_main).setBackgroundColor(Color.parseColor(info.getBgColor()));
            }

            // At most three user cells are filled. Cells 2 and 3 are hidden first, and the later
            // cases show them again. With 2 users, cells 1 and 2 are shown and cell 3 stays hidden.
            // An empty list hides all three.
            CommonUtils.setVisible(!info.getUsers().isEmpty(), holder.getView(R.id.cl_data_1));
            holder.getView(R.id.cl_data_2).setVisibility(View.GONE);
            holder.getView(R.id.cl_data_3).setVisibility(View.GONE);
            for (int i = 0; i < info.getUsers().size(); i++) {
                switch (i) {
                    case 0:
                        bindUserCell(holder.getView(R.id.cl_data_1), holder.getView(R.id.iv_head_1), holder.getView(R.id.tv_name_1), holder.getView(R.id.tv_info_1), info.getUsers().get(i), info.isVipOnly());
                        break;
                    case 1:
                        bindUserCell(holder.getView(R.id.cl_data_2), holder.getView(R.id.iv_head_2), holder.getView(R.id.tv_name_2), holder.getView(R.id.tv_info_2), info.getUsers().get(i), info.isVipOnly());
                        holder.getView(R.id.cl_data_2).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bindUserCell(holder.getView(R.id.cl_data_3), holder.getView(R.id.iv_head_3), holder.getView(R.id.tv_name_3), holder.getView(R.id.tv_info_3), info.getUsers().get(i), info.isVipOnly());
                        holder.getView(R.id.cl_data_3).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Breaking after index 2 ends the loop, so a section with five users binds only
                // the first three.
                if (i == 2) {
                    break;
                }
            }

            holder.getView(R.id.iv_bg_head).setOnClickListener(new ItemClickListener(info.getId(), info.getTitle()));

        }
    }

    /**
     * data.getPhoto() and data.getUser() must be non-null. The cell's click listener and its white
     * rounded background with 8dp corners are set again on every bind. The VIP icon goes at the
     * end of the name, or is removed when the user is not VIP.
     */
    private void bindUserCell(ConstraintLayout layout, ImageView ivHead, TextView tvName, TextView tvInfo, DiscoveryInfo.DiscoveryUser data, boolean vipOnly) {
        ImageLoadUtils.loadAvatar(ivHead, data.getPhoto().getUrl());
        tvName.setText(data.getUser().getNickname());
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, data.isVip() ? context.getResources().getDrawable(R.mipmap.ic_vip_four) : null, null);
        HomeTextUtils.setUserInfo(context, data.getUser(), tvInfo);

        layout.setOnClickListener(new UserClickListener(data.getUser().getId(), vipOnly));

        ShapeUtils.setRoundBackground(layout, context.getResources().getColor(R.color.white), CommonUtils.dp2px(context, 8.0F));
    }

    /**
     * Holds the section id and title so a tap opens that section's area screen.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int id;
        private String name;

        public ItemClickListener(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public void onClick(View view) {
            // When needLogin returns true, the area screen opens without any access check.
            // Otherwise checkAreaAccess must pass first.
            if (LoginUtils.needLogin(context, false)) {
                ActivityNavigator.toArea(context, id, name);
            } else {
                if (PermissionUtils.checkAreaAccess(context, true)) {
                    ActivityNavigator.toArea(context, id, name);
                }
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure. The section's vipOnly flag goes to
     * checkRestricted, and privileged users skip checkUserAccess.
     */
    private class UserClickListener implements View.OnClickListener {
        private int id;
        private boolean vipOnly;

        public UserClickListener(int id, boolean vipOnly) {
            this.id = id;
            this.vipOnly = vipOnly;
        }

        @Override
        public void onClick(View view) {
            if (LoginUtils.needLogin(context, true)) {
                return;
            }
            if (!LoginUtils.checkAccount(context)) {
                return;
            }
            if (LoginUtils.checkRestricted(context, vipOnly)) {
                return;
            }
            if (!UserUtils.isPrivileged() && !PermissionUtils.checkUserAccess(context, true)) {
                return;
            }
            ActivityNavigator.toUserPage(context, id);
        }
    }

}

/*
 * Horizontal adapter nested inside one discovery section, with one tile per user. Each tile shows
 * a photo, nickname and VIP mark. The last tile also shows a "more" image that opens the section's
 * area screen using areaId and areaName. Tapping a photo runs login, account, restriction and
 * access checks. It then reads the cached global system parameters to choose between the user page
 * and profile editing.
 */
package com.belnenix.yiban.modules.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.discovery.model.DiscoveryResult.DiscoveryInfo;
import com.belnenix.yiban.modules.loginregist.model.LoginResponse;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.CacheUtils;
import com.belnenix.yiban.utils.CommonUtils;
import com.belnenix.yiban.utils.ImageLoadUtils;
import com.belnenix.yiban.utils.LoginUtils;
import com.belnenix.yiban.utils.PermissionUtils;
import com.belnenix.yiban.utils.UserUtils;

import java.util.List;

import yiban.yiban1314.com.lib.base.BaseRecyclerAdapter;
import yiban.yiban1314.com.lib.utils.ToastUtils;

public class DiscoveryUserAdapter extends BaseRecyclerAdapter<DiscoveryInfo.DiscoveryUser, DiscoveryUserAdapter.DiscoveryViewHolder> {
    private Context context;
    private int areaId;
    private String areaName;
    private boolean vipOnly;

    public DiscoveryUserAdapter(Context context, List<DiscoveryInfo.DiscoveryUser> items, int areaId, String areaName, boolean vipOnly) {
        this.areaId = areaId;
        this.context = context;
        this.areaName = areaName;
        this.vipOnly = vipOnly;
        // The list is set once here. DiscoveryAdapter builds a new instance on every bind instead
        // of updating this one.
        setData(items);
    }

    @Override
    public DiscoveryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflate(parent.getContext(), R.layout.item_discovery_user, parent);
        return new DiscoveryViewHolder(view);
    }

    @Override
    public void bindItem(DiscoveryViewHolder viewHolder, int position) {
        // 绘制数据界面
        final DiscoveryInfo.DiscoveryUser user = getItem(position);
        // Only the last tile shows the more image; with four users, that is position 3. Every
        // other tile hides it explicitly, because holders are recycled.
        if (position == getDataCount() - 1) {
            viewHolder.ivDiscoveryMore.setVisibility(View.VISIBLE);
            viewHolder.ivDiscoveryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This requires login and area access before opening the area screen. The
                    // section tap in DiscoveryAdapter, by contrast, opens the screen when
                    // needLogin returns true.
                    if (LoginUtils.needLogin(context, true)) {
                        return;
                    }
                    if (!PermissionUtils.checkAreaAccess(context, true)) {
                        return;
                    }
                    ActivityNavigator.toArea(context, areaId, areaName);
                }
            });
        } else {
            viewHolder.ivDiscoveryMore.setVisibility(View.GONE);
        }

        // user.getPhoto() and user.getUser() must be non-null for every item.
        ImageLoadUtils.load(viewHolder.ivImg, user.getPhoto().getUrl());
        viewHolder.tvName.setText(user.getUser().getNickname());
        if (user.isVip()) {
            viewHolder.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVip.setVisibility(View.GONE);
        }

        viewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (LoginUtils.needLogin(context, true) || !LoginUtils.checkAccount(context)) {
                    return;
                }
                if (LoginUtils.checkRestricted(context, vipOnly)) {
                    return;
                }
                if (!UserUtils.isPrivileged() && !PermissionUtils.checkUserAccess(context, true)) {
                    return;
                }
                // With no cached value, or a limitSwitch other than 1, the user page opens
                // directly. With the switch at 1, only level-0 restricted users are diverted to
                // profile editing. If a limit tip exists, it is shown first and toProfileEdit gets
                // false; otherwise it gets true.
                LoginResponse.SysParam sysParam = (LoginResponse.SysParam) CacheUtils.get("sysParam_global");
                if (sysParam == null || sysParam.getLimitSwitch() != 1) {
                    ActivityNavigator.toUserPage(context, user.getUser().getId());
                } else {
                    if (UserUtils.getUserLevel() == 0 && UserUtils.isRestricted()) {
                        if (!TextUtils.isEmpty(sysParam.getLimitTip())) {
                            ToastUtils.show(sysParam.getLimitTip());
                            ActivityNavigator.toProfileEdit(context, false);
                        } else {
                            ActivityNavigator.toProfileEdit(context, true);
                        }
                    } else {
                        ActivityNavigator.toUserPage(context, user.getUser().getId());
                    }
                }
            }
        });
    }

    /**
     * ButterKnife binds the four views once per inflated tile.
     */
    static class DiscoveryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_discovery_more)
        ImageView ivDiscoveryMore;
        @BindView(R.id.iv_vip)
        ImageView ivVip;

        public DiscoveryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

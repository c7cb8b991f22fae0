/*
 * Binds each VIP user to a row by loading the head photo into the image view and setting the
 * nickname. Subclasses only pass a different layout to the protected constructor.
 */
package com.belnenix.yiban.modules.home.adapter;


import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.home.bean.BaseListBean;
import com.belnenix.yiban.utils.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import yiban.yiban1314.com.lib.recyclerview.BaseVH;

/**
 * The VIP row's users: head photo and name. The other styles differ only by their layout.
 */
public class HomeVipUserAdapter extends BaseQuickAdapter<BaseListBean, BaseVH> {

    public HomeVipUserAdapter(List<BaseListBean> data) {
        // The base style's layout.
        this(R.layout.item_home_vip_user, data);
    }

    protected HomeVipUserAdapter(int layoutResId, List<BaseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH helper, BaseListBean item) {
        // Every item must have photo and userInfo set; a missing one throws NullPointerException
        // while binding.
        ImageLoadUtils.load(helper.getView(R.id.iv_head), item.getPhoto().getHeadUrl());
        helper.setTextValue(R.id.tv_name, item.getUserInfo().getNickName());
    }
}

/*
 * A VIP user adapter that differs from the base only in its item layout.
 */
package com.belnenix.yiban.modules.home.adapter;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.home.bean.BaseListBean;

import java.util.List;

public class HomeFourVipUserAdapter extends HomeVipUserAdapter {

    public HomeFourVipUserAdapter(List<BaseListBean> data) {
        super(R.layout.item_home_four_vip_user, data);
    }
}

/*
 * A VIP user adapter that differs from the base only in its item layout.
 */
package com.belnenix.yiban.modules.home.adapter;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.home.bean.BaseListBean;

import java.util.List;

public class HomeThreeVipUserAdapter extends HomeVipUserAdapter {

    public HomeThreeVipUserAdapter(List<BaseListBean> data) {
        super(R.layout.item_home_three_vip_user, data);
    }
}

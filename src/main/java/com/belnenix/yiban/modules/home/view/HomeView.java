/*
 * The screen that HomePresenter drives; it receives the home list's data to display.
 */
package com.belnenix.yiban.modules.home.view;

import com.belnenix.yiban.base.mvp.BaseView;
import com.belnenix.yiban.modules.home.bean.HomeListResult;

public interface HomeView extends BaseView {
    void showHomeList(HomeListResult.DataBean data);
}

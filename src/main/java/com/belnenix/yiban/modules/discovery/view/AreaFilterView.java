/*
 * Screen that receives the area filter data once AreaFilterPresenter has loaded it.
 */
package com.belnenix.yiban.modules.discovery.view;

import com.belnenix.yiban.modules.discovery.model.AreaFilterResult.AreaFilterInfo;

import yiban.yiban1314.com.lib.base.MvpView;

public interface AreaFilterView extends MvpView {
    void showAreaFilter(AreaFilterInfo body);
}

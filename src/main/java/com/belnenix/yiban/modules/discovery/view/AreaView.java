/*
 * The area screen's view: the loaded users plus the shared like and mood callbacks.
 */
package com.belnenix.yiban.modules.discovery.view;

import com.belnenix.yiban.base.mvp.BaseView;
import com.belnenix.yiban.modules.discovery.model.AreaResult.AreaInfo;

import java.util.List;

public interface AreaView extends BaseView {
    void showUsers(List<AreaInfo.AreaUser> users);
}

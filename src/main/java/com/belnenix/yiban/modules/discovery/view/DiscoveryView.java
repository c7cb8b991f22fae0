/*
 * Screen that receives the full list of discovery sections once DiscoveryPresenter has loaded
 * them.
 */
package com.belnenix.yiban.modules.discovery.view;

import com.belnenix.yiban.modules.discovery.model.DiscoveryResult.DiscoveryInfo;

import java.util.List;

import yiban.yiban1314.com.lib.base.MvpView;

public interface DiscoveryView extends MvpView {
    void showSections(List<DiscoveryInfo> sections);
}

/*
 * Fetches the discovery section list with no request body and hands it to the view whole, or shows
 * the view's error state if the request fails. It needs none of the shared actions, so it extends
 * the plain presenter.
 */
package com.belnenix.yiban.modules.discovery.presenter;

import com.belnenix.yiban.modules.discovery.model.DiscoveryResult;
import com.belnenix.yiban.modules.discovery.view.DiscoveryView;
import com.belnenix.yiban.net.ApiClient;
import com.belnenix.yiban.net.BaseRequest;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

import yiban.yiban1314.com.lib.base.MvpPresenter;

public class DiscoveryPresenter extends MvpPresenter<DiscoveryView> {

    public void loadSections() {
        ApiClient.getInstance().request(new BaseRequest("discovery/sections", null), new ResponseListener<DiscoveryResult>() {
            @Override
            public void onNext(DiscoveryResult result) {
                getView().showSections(result.getBody());
            }

            @Override
            public void onError(Throwable e) {
                getView().showErrorView();
            }
        });
    }
}

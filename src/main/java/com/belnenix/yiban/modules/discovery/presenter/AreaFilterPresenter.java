/*
 * Fetches the area filter data with no request body. The answer's body goes to the view, and a
 * failure switches the view to its error state; each call starts a new request.
 */
package com.belnenix.yiban.modules.discovery.presenter;

import com.belnenix.yiban.modules.discovery.model.AreaFilterResult;
import com.belnenix.yiban.modules.discovery.view.AreaFilterView;
import com.belnenix.yiban.net.ApiClient;
import com.belnenix.yiban.net.BaseRequest;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

import yiban.yiban1314.com.lib.base.MvpPresenter;

public class AreaFilterPresenter extends MvpPresenter<AreaFilterView> {

    public void loadData() {
        // Nothing needs to be sent, so the request body is null.
        ApiClient.getInstance().request(new BaseRequest("area/filterInfo", null), new ResponseListener<AreaFilterResult>() {
            @Override
            public void onNext(AreaFilterResult result) {
                getView().showAreaFilter(result.getBody());
            }

            @Override
            public void onError(Throwable e) {
                getView().showErrorView();
            }
        });
    }
}

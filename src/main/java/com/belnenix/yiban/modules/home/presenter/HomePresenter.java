/*
 * Asks the server for the home list and passes the outcome to the attached view: the data on
 * success, the error view on failure. ApiClient runs both callbacks on the main thread, so the
 * view is only touched there.
 */
package com.belnenix.yiban.modules.home.presenter;

import com.belnenix.yiban.base.mvp.BasePresenter;
import com.belnenix.yiban.modules.home.bean.HomeListResult;
import com.belnenix.yiban.modules.home.view.HomeView;
import com.belnenix.yiban.net.ApiClient;
import com.belnenix.yiban.net.BaseRequest;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

public class HomePresenter extends BasePresenter<HomeView> {

    public void loadHomeList() {
        // The anonymous listener's type argument, HomeListResult, is what ApiClient reads by
        // reflection to parse the reply. The null body goes out as the JSON literal null.
        ApiClient.getInstance().request(new BaseRequest("home/list", null), new ResponseListener<HomeListResult>() {
            @Override
            public void onNext(HomeListResult result) {
                getView().showHomeList(result.getData());
            }

            @Override
            public void onError(Throwable e) {
                getView().showErrorView();
            }
        });
    }
}

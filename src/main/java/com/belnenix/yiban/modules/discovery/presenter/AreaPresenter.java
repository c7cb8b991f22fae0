/*
 * Loads one area's users, optionally narrowed to a city or province, and passes them to the view.
 * The like, contact and greeting actions come from BasePresenter.
 */
package com.belnenix.yiban.modules.discovery.presenter;

import com.belnenix.yiban.base.mvp.BasePresenter;
import com.belnenix.yiban.modules.discovery.model.AreaResult;
import com.belnenix.yiban.modules.discovery.view.AreaView;
import com.belnenix.yiban.net.ApiClient;
import com.belnenix.yiban.net.BaseRequest;
import com.yiban.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;

public class AreaPresenter extends BasePresenter<AreaView> {

    /**
     * An empty city and province load the whole area.
     */
    public void loadUsers(int areaId, String city, String province) {
        // Body keys go in the order areaId, city, province, e.g. (5, "", "P") sends areaId=5,
        // city="", province="P". On failure the view shows its error state.
        ApiClient.getInstance().request(new BaseRequest("area/users", body("areaId", areaId, "city", city, "province", province)),
                new ResponseListener<AreaResult>() {
                    @Override
                    public void onNext(AreaResult result) {
                        getView().showUsers(result.getBody().getUsers());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showErrorView();
                    }
                });
    }
}

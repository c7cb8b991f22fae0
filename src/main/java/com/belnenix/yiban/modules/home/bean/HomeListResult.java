package com.belnenix.yiban.modules.home.bean;

import com.belnenix.yiban.modules.recommend.contract.RecommendContract;
import com.belnenix.yiban.net.BaseResponse;

import java.util.List;

/**
 * The server's answer for the home list: its rows and, when there are new people, their heads.
 */
public class HomeListResult extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VipUserListBean> list;
        private NewPerson newPerson;

        public List<VipUserListBean> getList() {
            return list;
        }

        public NewPerson getNewPerson() {
            return newPerson;
        }

        /**
         * A row; the VIP row (type 2) also carries its VIP users.
         */
        public static class VipUserListBean extends BaseListBean {
            private List<BaseListBean> vipUserList;

            public List<BaseListBean> getVipUserList() {
                return vipUserList;
            }
        }

        public static class NewPerson implements RecommendContract.NewPersonProvider {
            private List<String> headUrls;

            @Override
            public List<String> getHeadUrls() {
                return headUrls;
            }
        }
    }
}

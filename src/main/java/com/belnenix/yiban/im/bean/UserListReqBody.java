package com.belnenix.yiban.im.bean;

import com.belnenix.yiban.utils.UserUtils;
import com.belnenix.yiban.net.BaseReqBody;

import java.util.List;

public class UserListReqBody extends BaseReqBody {
    private List<ImBaseInfo> users;
    /**
     * sex is read from UserUtils once, when the body is constructed, not each time it is sent.
     */
    private int sex = UserUtils.getSex();

    public UserListReqBody(List<ImBaseInfo> users) {
        this.users = users;
    }

    public void setImBaseInfoBeanList(List<ImBaseInfo> users) {
        this.users = users;
    }
}

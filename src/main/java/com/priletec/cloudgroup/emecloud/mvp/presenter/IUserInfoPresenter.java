/*
 * Contract for sending edited profile data; the implementation posts it and reports back to the
 * view.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter;

import com.priletec.cloudgroup.emecloud.bean.SimpleUser;

public interface IUserInfoPresenter {
    /**
     * 用户修改个人信息页面请求提交用户信息
     * @param simpleUser 新的个人信息
     */
    void submitUserInfo(SimpleUser simpleUser);
}

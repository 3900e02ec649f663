/*
 * One callback that hands a Tr value to the view.
 */
package com.priletec.cloudgroup.emecloud.mvp.view;

import com.priletec.cloudgroup.emecloud.model.jsonbean.Tr;

public interface IUserInfoView {
    void submitUserInfo(Tr data);
}

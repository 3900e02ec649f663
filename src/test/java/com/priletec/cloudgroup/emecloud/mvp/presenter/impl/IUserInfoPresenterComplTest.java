/*
 * Checks that IUserInfoPresenterCompl sends a user's profile fields to the stub server, which
 * saves them on the account. Each Tr answer that reaches the view goes into a list. The first
 * submit must produce one answer with status "ok". A submit for an unregistered id must add no
 * second answer.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter.impl;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.bean.SimpleUser;
import com.priletec.cloudgroup.emecloud.model.jsonbean.Tr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apistub.Accounts;

@RunWith(RobolectricTestRunner.class)
public class IUserInfoPresenterComplTest {

    @Test
    public void submittedUserInfoIsSavedAndOnlyASuccessReachesTheView() throws Exception {
        AppTestSupport.reset();
        Accounts.User me = server().accounts.register("13912345678", "abc123");
        login("13912345678", "abc123");
        List<Tr> answers = new ArrayList<>();
        // The view is a lambda that stores every answer, so the count of answers shows how many
        // reached it.
        IUserInfoPresenterCompl presenter = new IUserInfoPresenterCompl(answers::add);

        SimpleUser user = new SimpleUser();
        user.setId(me.id);
        user.setUserName("小王");
        user.setUserGender("2");
        user.setUserBirth("1991-01-02");
        user.setCity("北京市");
        user.setArea("西城区");
        user.setUserSignature("随时待命");
        presenter.submitUserInfo(user);
        waitFor("the answer", () -> !answers.isEmpty());
        assertEquals("ok", answers.get(0).getStatus());
        // The city is submitted but only the area is compared against the stored account.
        assertEquals("小王 2 1991-01-02 西城区 随时待命", me.name + " " + me.gender + " " + me.birth + " " + me.area + " " + me.signature);

        // Id 999 was never registered, so the stub refuses it.
        user.setId(999L);
        presenter.submitUserInfo(user);
        // No answer is expected, so there is nothing to wait for; the sleep and idle give a late
        // answer time to arrive before the count is checked.
        Thread.sleep(500);
        AppTestSupport.idle();
        assertEquals("an unknown user's refusal is only logged", 1, answers.size());
    }
}

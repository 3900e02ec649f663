/*
 * Checks the help-broadcast receiver. With no activity running, a broadcast with a message starts
 * the home screen and passes that message along as an extra. After an activity has been set up, a
 * broadcast with the same message starts nothing.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.app;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiverNotifyHelpTest {

    @Test
    public void aHelpBroadcastBringsTheAppToTheFrontOnlyFromTheBackground() {
        // No activity has been created yet in this test, which is the background case.
        app().sendBroadcast(new Intent("com.hyphenate.easeui.model.notifier").putExtra("message", "老王发出了求救"));
        idle();
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("老王发出了求救", home.getStringExtra("message"));

        // Setting up any activity puts the app in the foreground for the second broadcast.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        app().sendBroadcast(new Intent("com.priletec.cloudgroup.emecloud.jiguangtoast").putExtra("message", "老王发出了求救"));
        idle();
        assertNull("the app is in front already", shadowOf(app()).getNextStartedActivity());
    }
}

/*
 * Tests the message centre against notices sent through the stub server. The first test logs in
 * through the home screen, seeds a local unread count and opens the centre, which must clear that
 * count. Notices arrive ten per page, newest first, and a second page loads on load-more. Opening
 * a news notice starts a web page and marks the notice read on the server; a system notice is
 * marked read without opening anything. The second test swipes a row open, shows that a delete the
 * server refuses keeps the row, then deletes it and sees the empty view.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.loggedIn;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.refreshed;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.slidelayout.SlideLayout;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MessageCenterBean;
import com.priletec.cloudgroup.emecloud.mvp.net.WebClientActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.AccountSettings;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private static final String PHONE = "13912345678";
    private long id;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        id = server().accounts.register(PHONE, "abc123").id;
    }

    @Test
    public void noticesComeInPagesAndOpeningOneMarksItRead() {
        // Type 2 is shown as a news notice with a page to open; type 1 is shown as a system
        // notice.
        AccountSettings.Notice news = server().settings.send(id, 2, "急救培训开课", "http://127.0.0.1/news/1");
        for (int i = 1; i <= 10; i++) server().settings.send(id, 1, "系统通知" + i, "");
        AccountSettings.Notice latest = server().settings.send(id, 1, "系统通知11", "请更新资料");
        // A notice for another user must not appear: the list totals 12, this user's 11 system
        // notices plus the news.
        server().settings.send(id + 1, 1, "别人的通知", "");
        MainHomeActivity home = launch(MainHomeActivity.class, login(PHONE, "abc123"));
        // Seeds an unread count of 5 in the local greenDAO store; opening the centre must reset it
        // to 0.
        MessageCenterBean.insertData(new MessageCenterBean(String.valueOf(id), 5));
        home.findViewById(R.id.rl_user).performClick();
        idle();
        home.findViewById(R.id.tv_message_center).performClick();
        MessageCenterActivity center = open(shadowOf(home).getNextStartedActivity());

        RecyclerView list = center.findViewById(R.id.rv_msg_list);
        // The first page holds 10 rows, with the most recently sent notice first, so the news sent
        // first ends up at row 11.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(0, App.getInstances().getNewDaoSession().getMessageCenterBeanDao().load(String.valueOf(id)).getUnreadMsgCount());
        assertEquals("系统消息", text(list, 0, R.id.tv_msg_title));
        assertEquals("系统通知11", text(list, 0, R.id.tv_msg_content));
        assertEquals("请更新资料", text(list, 0, R.id.tv_msg_sub_content));
        // A notice with empty content hides its sub-content line.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_msg_sub_content).getVisibility());
        center.baseSrl.autoLoadMore(); // what a drag up at the end of the list does
        // 12 is the 10 rows of page one plus the 2 left for page two, after which the current page
        // is 2.
        refreshed("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(2, center.baseCurrentPage);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled and idled first.
        list.scrollToPosition(11);
        idle();
        assertEquals("新闻通知", text(list, 11, R.id.tv_msg_title));

        row(list, 11).findViewById(R.id.cl_content).performClick();
        Intent page = shadowOf(center).getNextStartedActivity();
        assertEquals(WebClientActivity.class.getName(), page.getComponent().getClassName());
        ViewGroup content = launch(WebClientActivity.class, page).findViewById(android.R.id.content);
        // The web screen's first content child is its WebView, and it must have loaded the
        // notice's URL.
        assertEquals("http://127.0.0.1/news/1", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        // A status of 2 marks a notice read on the stub; the update is asynchronous, so the test
        // waits for it.
        waitFor("the news read", () -> news.status == 2);
        list.scrollToPosition(0);
        idle();
        row(list, 0).findViewById(R.id.cl_content).performClick();
        waitFor("the system notice read", () -> latest.status == 2);
        assertNull("a system notice opens no page", shadowOf(center).getNextStartedActivity());
        idle();
        // Marking the system notice read must not undo the read state of the news row.
        assertEquals("the news stays read", 2, center.getShowingList().get(11).getStatus());
    }

    @Test
    public void swipingARowDeletesItWithoutOpeningIt() {
        AccountSettings.Notice notice = server().settings.send(id, 2, "急救培训开课", "http://127.0.0.1/news/1");
        loggedIn(id, PHONE);
        MessageCenterActivity center = open(new Intent());
        RecyclerView list = center.findViewById(R.id.rv_msg_list);
        waitFor("the notice", () -> list.getAdapter().getItemCount() == 1);
        SlideLayout slide = row(list, 0).findViewById(R.id.sl_slide_container);
        long now = SystemClock.uptimeMillis();
        // A touch down at x 300, drags to 200 and 50, and a release at 50, all at y 20: a
        // 250-pixel drag left that should open the slide and show the delete button.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            slide.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) e[0], e[1], 20, 0));
        }
        assertTrue(slide.isOpen());

        String kept = notice.id;
        // Renaming the stub's notice makes the app's delete target an id the stub no longer knows,
        // so the server refuses it and the row stays; the id is restored next.
        notice.id = "deleted elsewhere";
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        waitFor("the refusal", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        notice.id = kept;
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        waitFor("the deletion", () -> list.getAdapter().getItemCount() == 0);
        // Deleting the last row swaps the list for the empty view.
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertNull("deleting opens nothing", shadowOf(center).getNextStartedActivity());
    }

    /** Opens the message centre and lets its pull-to-refresh animation start the first load. */
    private static MessageCenterActivity open(Intent intent) {
        MessageCenterActivity center = launch(MessageCenterActivity.class, intent);
        // One second of looper time lets the refresh animation run far enough to start the first
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return center;
    }

    private static View row(RecyclerView list, int position) {
        // The row must be laid out; otherwise the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}

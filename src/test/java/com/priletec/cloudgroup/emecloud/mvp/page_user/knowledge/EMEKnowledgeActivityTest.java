/*
 * Robolectric tests drive the knowledge hub and the screens it leads to against the stub server
 * from server(). Each test resets shared state, registers and logs in one account, then launches
 * activities and waits on their lists and toasts. Routes on server() are overridden to change what
 * a topics request returns or to make it fail. The stub's collections map is read back to check
 * what a click stored. Intents returned by touch() are passed to launch(), so the topic list,
 * article list and article page each run from the previous screen's intent.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.refreshed;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.touch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.CollectActivity;
import com.priletec.cloudgroup.emecloud.EmeknowActivity;
import com.priletec.cloudgroup.emecloud.NewsActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.view.activity.BranchSortdetailActivity;
import com.priletec.cloudgroup.emecloud.view.fragment.MainEmeknowFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import apistub.ApiServer;
import utils.Conts;

@RunWith(RobolectricTestRunner.class)
public class EMEKnowledgeActivityTest {
    /**
     * Id of the account registered in setUp; it keys the stub's per-user collection sets read at
     * the end of the collect test.
     */
    private long id;

    @Before
    public void setUp() {
        // Reset before registering so state left by an earlier test does not leak in, and the
        // login below finds exactly this account.
        AppTestSupport.reset();
        id = server().accounts.register("13912345678", "abc123").id;
        login("13912345678", "abc123");
    }

    @Test
    public void theHubShowsTopicsInThreeColumnsAndNews() {
        EMEKnowledgeActivity hub = launch(EMEKnowledgeActivity.class, new Intent());
        RecyclerView topics = hub.findViewById(R.id.ry_emekonw);
        // The stub's default data gives three topics. The grid must then lay them out in three
        // columns and draw the first topic's name.
        waitFor("the topics", () -> topics.getAdapter().getItemCount() == 3);
        assertEquals(3, ((GridLayoutManager) topics.getLayoutManager()).getSpanCount());
        assertNotNull(findText(topics, "心肺复苏"));

        // The topics route is replaced with a single record nested as page.records. A count of one
        // then tells the refreshed list apart from the first load of three.
        server().route("topics/list", r -> ApiServer.ok(singletonMap("page", singletonMap("records",
                singletonList(singletonMap("topicName", "中暑"))))));
        // knowledge() finds the page among the hub's child fragments, because onRefresh is called
        // directly here rather than through a swipe.
        MainEmeknowFragment knowledge = knowledge(hub);
        knowledge.onRefresh(); // a pull-down
        waitFor("the refreshed topics", () -> topics.getAdapter().getItemCount() == 1);
        // idle lets the new row be laid out before its text is searched for.
        idle();
        assertNotNull(findText(topics, "中暑"));

        // Routing the path to null makes the next topics request fail, which must toast the
        // failure message.
        server().route("topics/list", null);
        SwipeRefreshLayout spinner = knowledge.getView().findViewById(R.id.swipe_refresh_layout);
        // The spinner is turned on by hand first. Otherwise the assertion below could not tell the
        // failure path turning it off from a spinner that was never on.
        spinner.setRefreshing(true);
        knowledge.onRefresh(); // a pull-down that fails
        waitFor("the failure", () -> "获取急救知识失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner.isRefreshing());

        // Checking the news tab switches the hub to its news list, which the stub fills with two
        // items.
        hub.findViewById(R.id.rb_redian).performClick();
        RecyclerView news = hub.findViewById(R.id.rv_news);
        waitFor("the news", () -> news.getAdapter().getItemCount() == 2);
        idle();
        assertNotNull(findText(news, "地铁站新增AED设备"));
        // Rows must keep the full width of the list rather than shrinking to their content.
        assertEquals("a row is as wide as the list", ViewGroup.LayoutParams.MATCH_PARENT, news.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void theHubShowsItsPagesAgainWhenItComesBackFromTheBackStack() {
        EMEKnowledgeActivity hub = launch(EMEKnowledgeActivity.class, new Intent());
        waitFor("the topics", () -> ((RecyclerView) hub.findViewById(R.id.ry_emekonw)).getAdapter().getItemCount() == 3);
        // An empty fragment replaces the hub's container on the back stack and is then popped. The
        // topics list is looked up again inside the condition, and may be null, because the hub's
        // view can be rebuilt on the way back.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fl, new Fragment()).addToBackStack(null).commit();
        idle();
        hub.getSupportFragmentManager().popBackStack();
        waitFor("the topics again", () -> {
            RecyclerView topics = hub.findViewById(R.id.ry_emekonw);
            return topics != null && topics.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void aTopicListsItsArticlesAndAnArticleCanBeCollectedAndUncollected() {
        EMEKnowledgeActivity hub = launch(EMEKnowledgeActivity.class, new Intent());
        RecyclerView topics = hub.findViewById(R.id.ry_emekonw);
        waitFor("the topics", () -> topics.getAdapter().getItemCount() == 3);
        // touch on row 0 returns the intent the tap started. The topic's name travels in it as
        // topic_name.
        Intent articles = touch(hub, topics, 0, false);
        assertEquals(BranchSortdetailActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("心肺复苏", articles.getStringExtra("topic_name"));

        BranchSortdetailActivity list = launch(BranchSortdetailActivity.class, articles);
        RecyclerView rows = list.findViewById(R.id.rv_article);
        // Row 1 of the two articles carries article id 12, which the tap passes on as emeknowId.
        refreshed("the articles", () -> rows.getAdapter().getItemCount() == 2);
        Intent read = touch(list, rows, 1, false);
        assertEquals(EmeknowActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(12L, read.getLongExtra("emeknowId", 0));

        EmeknowActivity article = launch(EmeknowActivity.class, read);
        WebView web = find(article.findViewById(R.id.container), WebView.class);
        // The article page must load the URL that Conts builds from the same id, read back from
        // the shadow WebView.
        assertEquals(Conts.getNewWeb(12L), shadowOf(web).getLastLoadedUrl());

        // One button toggles. The first click adds id 12 to the user's set and the second removes
        // it. The Set fetched once is checked after both clicks, so the stub changes that same set
        // in place.
        article.findViewById(R.id.eme_know_collect).performClick();
        waitFor("collected", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        Set<Long> collected = server().knowledge.collections.get(id);
        assertTrue(collected.contains(12L));
        article.findViewById(R.id.eme_know_collect).performClick();
        waitFor("uncollected", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected.isEmpty());
    }

    @Test
    public void aNewsItemOpensFromTheStoredNews() {
        // The extra page=1 opens the hub straight on its news page, with no click on the tab.
        Intent page = new Intent().putExtra("page", 1);
        EMEKnowledgeActivity hub = launch(EMEKnowledgeActivity.class, page);
        RecyclerView news = hub.findViewById(R.id.rv_news);
        waitFor("the news", () -> news.getAdapter().getItemCount() == 2);
        Intent open = touch(hub, news, 0, false);
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());

        NewsActivity item = launch(NewsActivity.class, open);
        assertEquals("社区急救培训进校园", ((TextView) item.findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.tv_news_content)).getText().toString().startsWith("本周社区志愿者"));

        // No stored news item has id 99, so the screen reports that with a toast instead of
        // showing an item.
        launch(NewsActivity.class, new Intent().putExtra("newsId", 99));
        assertEquals("找不到该资讯", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCollectionsOpensWithItsLayout() {
        CollectActivity collect = launch(CollectActivity.class, new Intent());
        // The layout counts as inflated when its title text is found anywhere in the window's
        // decor view.
        assertNotNull(findText(collect.getWindow().getDecorView(), "我的收藏"));
    }

    /** The hub's topics page, one of its own pages. */
    private static MainEmeknowFragment knowledge(EMEKnowledgeActivity hub) {
        // The hub's pages are children of the fragment held in R.id.fl, so the search goes through
        // that fragment's child manager. It returns null when no topics page is attached.
        for (Fragment page : hub.getSupportFragmentManager().findFragmentById(R.id.fl).getChildFragmentManager().getFragments()) {
            if (page instanceof MainEmeknowFragment) return (MainEmeknowFragment) page;
        }
        return null;
    }
}

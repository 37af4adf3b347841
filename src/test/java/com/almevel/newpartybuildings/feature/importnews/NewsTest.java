/*
 * Robolectric tests for the news channel screens: the channel menu grid and where each kind of
 * cell leads, tabbed channel lists, paging to the last page, the article browser, study records,
 * the message board and failure handling. Every test signs in as user 1, opens screens with extras
 * passed as key/value pairs and waits for the stub server's data to fill lists. Taps are followed
 * by idling the main looper and reading the intent Robolectric recorded; some tests also read or
 * add rows in the stub's tables. Failures are simulated with TestServer.answering, which overrides
 * one request path only while its block runs.
 */
package com.almevel.newpartybuildings.feature.importnews;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.account.activity.MessageboardActivity;
import com.almevel.newpartybuildings.feature.importnews.activity.Articlelistactivity;
import com.almevel.newpartybuildings.feature.importnews.activity.MenuActivity;
import com.almevel.newpartybuildings.feature.importnews.activity.TypeNewsActivity;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.recycler;
import static android.os.Looper.getMainLooper;
import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.feature.subscription.SubscriptionTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The shared stub; tests read its tables and one adds a channel row for a while.
     */
    private final StubServer server = TestServer.get();

    @Before
    public void signIn() {
        // Runs before each test, so every screen loads as user 1.
        TestServer.signIn("1");
    }

    /**
     * Extras come in key/value pairs: an Integer value goes in as an int extra, any other value is
     * cast to String and fails if it is not one. ("channelId", 104, "channelName", "x") gives one
     * int and one string extra. Controllers are not kept, so these screens are not destroyed after
     * the test.
     */
    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits for exactly count items, not at least count.
     */
    static RecyclerView rows(Activity a, int count) {
        RecyclerView list = recycler(a.getWindow().getDecorView());
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps row i (or the view id in it) and gives the screen it starts. */
    public static Intent tap(Activity a, RecyclerView list, int i, int id) {
        // Needs row i to be laid out; id 0 means the row itself is clicked.
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Idling runs the click's posted work, so a launch is recorded; null if nothing started.
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String title(Activity a, RecyclerView list, int i) {
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.news_title)).getText().toString();
    }

    /** Scrolls to the end of the list and pushes it up, as a user does to load more. */
    private static void pushUp(Activity a, RecyclerView list) {
        // Scrolls to the last item, then idles a second so the scroll settles before checking the
        // list is at the bottom.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.canScrollVertically(1));
        View layout = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Only a down at y 400 and an up at y 100 are sent, both with the same timestamp: a 300 px
        // upward push with no move events.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void theMenuListsTheSubChannelsAndEachKindOpensItsScreen() {
        // Channel 104 has three cells, each a different kind leading to a different screen.
        MenuActivity menu = open(MenuActivity.class, "channelId", 104, "channelName", "支部工作");
        RecyclerView grid = rows(menu, 3);
        Intent list = tap(menu, grid, 0, R.id.ksimpledraweeview);
        assertEquals(Articlelistactivity.class.getName(), list.getComponent().getClassName());
        // The list screen gets the sub-channel as parentId 109.
        assertEquals(109, list.getIntExtra("parentId", 0));
        Intent page = tap(menu, grid, 1, R.id.ksimpledraweeview);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("支部简介", page.getStringExtra("title"));
        Intent tabs = tap(menu, grid, 2, R.id.ksimpledraweeview);
        assertEquals(TypeNewsActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(111, tabs.getIntExtra("channleId", 0));

        // Channel 106 has two cells; its first opens the message board for channel 108.
        MenuActivity talk = open(MenuActivity.class, "channelId", 106, "channelName", "互动交流");
        Intent board = tap(talk, rows(talk, 2), 0, R.id.ksimpledraweeview);
        assertEquals(MessageboardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals(108, board.getIntExtra("channelId", 0));
        assertEquals("我有话说", board.getStringExtra("title"));
    }

    @Test
    public void theTabsListTheirArticlesTheTitleReloadsAndSearchIsScopedToTheChannel() {
        TypeNewsActivity news = open(TypeNewsActivity.class, "channleId", 103, "channelName", "学习园地");
        TabLayout tabs = news.findViewById(R.id.tab_layout);
        // Waits for the three tabs built from the channel's sub-channels.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("理论学习", tabs.getTabAt(1).getText().toString());
        // Expected counts in tab order; each fragment's tab is found from its "tabname" argument,
        // so fragment order does not matter, but an unknown name gives -1 and throws.
        int[] counts = {5, 3, 2};
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            RecyclerView list = recycler(f.getView());
            int tab = java.util.Arrays.asList("全部", "理论学习", "党史学习").indexOf(f.getArguments().getString("tabname"));
            await(() -> list.getAdapter().getItemCount() == counts[tab]);
        }

        // Adds a copy of channel 107 as channel 199 so tapping the title reloads the tabs and
        // shows a fourth one.
        JsonObject added = server.find("channels", "channelId", "107").deepCopy();
        added.addProperty("channelId", 199);
        added.addProperty("channelName", "新频道");
        server.table("channels").add(added);
        try {
            news.findViewById(R.id.mytitlebar).performClick();
            await(() -> tabs.getTabCount() == 4);
        } finally {
            // Removes the added row even if the wait fails, so other tests see only the seed
            // channels.
            server.table("channels").remove(added);
        }

        ((ViewGroup) news.findViewById(R.id.mytitlebar)).getChildAt(2).performClick();
        // Read without waiting: the search tap records the launch right away.
        Intent search = shadowOf(news).getNextStartedActivity();
        assertEquals(SearchLandingActivity.class.getName(), search.getComponent().getClassName());
        // Search type 3 with the parent channel 103 limits the search to this channel.
        assertEquals(3, search.getIntExtra("searchType", 0));
        assertEquals(103, search.getIntExtra("parentChannelId", 0));
    }

    @Test
    public void theListPagesToTheLastPage() {
        Articlelistactivity news = open(Articlelistactivity.class, "type", "1", "parentId", 102, "channelName", "时政要闻", "isSingle", "0");
        // The first page holds 15 articles.
        RecyclerView list = rows(news, 15);
        assertEquals("国务院常务会议部署稳就业举措", title(news, list, 0));
        // While the channel request is answered with null, loading more shows the request-error
        // toast and the list keeps its 15 rows.
        TestServer.answering("homePage/find/AllChannel", null, () -> {
            pushUp(news, list);
            await(() -> news.getString(R.string.show_request_error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The next push loads the last 3 articles, 18 in all, and says there is no more data.
        pushUp(news, list);
        await(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("没有更多数据了...", ShadowToast.getTextOfLatestToast());
        // Clears the toasts so the check below sees that a push on the last page shows none.
        ShadowToast.reset();
        pushUp(news, list);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void anArticleOpensItsServedPageUnderItsTitleAndBackClosesIt() throws Exception {
        Articlelistactivity news = open(Articlelistactivity.class, "type", "1", "parentId", 105, "channelName", "党员风采", "isSingle", "0");
        // Row 1 is tapped itself, as id 0 is passed.
        Intent page = tap(news, rows(news, 3), 1, 0);
        assertEquals("身边的榜样：张明同志", page.getStringExtra("title"));
        // Opens the browser from the captured intent, since Robolectric only records launches.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        assertEquals("身边的榜样：张明同志", ((TextView) browser.getTitleBar().getChildAt(1)).getText().toString());
        String url = shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(page.getStringExtra("url"), url);
        // A Scanner with the \A delimiter reads the whole response as one token; the stub serves
        // the page as HTML.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<html>"));
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aStudyArticleRecordsTheStudyThenOpensEvenWhenTheRecordFails() {
        // This list is opened without a "type" extra, unlike the other article lists.
        Articlelistactivity study = open(Articlelistactivity.class, "parentId", 109, "channelName", "党课学习", "isSingle", "0");
        RecyclerView list = rows(study, 3);
        JsonArray records = server.table("studyRecords");
        // The new record is expected at index before.
        int before = records.size();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A progress dialog shows while the study is recorded and is dismissed once the article
        // opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent page = await(() -> shadowOf(study).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("党课：坚定理想信念", page.getStringExtra("title"));
        // The record names user 1 and content 24.
        JsonObject record = records.get(before).getAsJsonObject();
        assertEquals("1", record.get("userId").getAsString());
        assertEquals("24", record.get("contentId").getAsString());

        // With the record request answered with null, the article still opens, the dialog closes
        // and no record is added.
        TestServer.answering("user/study/record/add", null, () -> {
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent failed = await(() -> shadowOf(study).getNextStartedActivity());
            assertEquals("党课：践行初心使命", failed.getStringExtra("title"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(before + 1, records.size());
        });
    }

    @Test
    public void theMessageBoardPostsToTheChannel() {
        MessageboardActivity board = open(MessageboardActivity.class, "title", "我有话说", "channelId", 108);
        View send = board.getTitleBar().getChildAt(2);
        // Sending with an empty box only shows a toast.
        send.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.type(board, R.id.editText, "支部活动很有收获");
        send.performClick();
        await(board::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonArray posts = server.table("posts");
        // The new post is the last row of the table.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("支部活动很有收获", post.get("content").getAsString());
        assertEquals(108, post.get("channelId").getAsInt());
        assertEquals("1", post.get("userId").getAsString());
    }

    @Test
    public void aTabWhoseReloadFailsDropsItsRows() throws Exception {
        TypeNewsActivity news = open(TypeNewsActivity.class, "channleId", 103, "channelName", "学习园地");
        // Waits until all three tab fragments exist before picking the "全部" one.
        await(() -> news.getSupportFragmentManager().getFragments().size() == 3);
        View all = news.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "全部".equals(f.getArguments().getString("tabname"))).findFirst().get().getView();
        RecyclerView list = recycler(all);
        await(() -> list.getAdapter().getItemCount() == 5);
        // A 500 reply carries its message, which the screen shows as the toast before dropping its
        // rows.
        TestServer.answering("homePage/find/AllChannel", r -> StubServer.reply(500, "服务器忙", null), () -> {
            // pullDown declares a checked exception, which the lambda cannot throw, so it is
            // wrapped.
            try {
                pullDown(all);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aMenuFailingAfterTheScreenClosedIsIgnored() {
        // The channel request gets TestServer.LATE_FAILURE while the screen is created and
        // destroyed, and answered() is called only after destroy. The test has no assertions: it
        // passes as long as no exception escapes.
        TestServer.answering("homePage/find/Channel", TestServer.LATE_FAILURE, () -> {
            Intent intent = new Intent().putExtra("channleId", 103).putExtra("channelName", "学习园地");
            Robolectric.buildActivity(TypeNewsActivity.class, intent).setup().pause().stop().destroy();
            TestServer.answered();
        });
    }
}

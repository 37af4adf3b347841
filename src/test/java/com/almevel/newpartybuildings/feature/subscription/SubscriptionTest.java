/*
 * Robolectric tests of the subscription screens, run against the shared StubServer:
 * SubscriptionActivity with its channel tabs, MysubscriptionActivity's channel list with delete
 * and move-up buttons, and AddsubscriptionActivity's star toggles, plus the search a tab screen
 * starts. Tests sign a user in, build a screen and drive it through clicks, synthetic touch
 * gestures and the main looper. They then check row texts, tab names, toasts, started intents and
 * the server's subscriptions table. Each instance copies the seeded subscriptions table at
 * construction. The @After method destroys every SubscriptionActivity made through build and
 * writes that copy back; other tables a test edits are restored in finally blocks.
 */
package com.almevel.newpartybuildings.feature.subscription;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.activity.SubscriptionActivity;
import com.almevel.newpartybuildings.feature.main.fragment.SubTabFragment;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.almevel.newpartybuildings.feature.subscription.activity.AddsubscriptionActivity;
import com.almevel.newpartybuildings.feature.subscription.activity.MysubscriptionActivity;
import com.almevel.newpartybuildings.widget.titlebar.MyTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.almevel.newpartybuildings.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * JUnit 4 makes a new instance for each test method, so these initialisers run once per test.
     */
    private final StubServer server = TestServer.get();
    /**
     * A deep copy taken before the test runs, so changes the test makes to the live table do not
     * reach it.
     */
    private final JsonArray seeded = server.table("subscriptions").deepCopy();
    private final List<ActivityController<SubscriptionActivity>> opened = new ArrayList<>();
    /**
     * The screen that tabs, pages, tab and shownTab read; open sets it, and so does the error
     * test, directly through build.
     */
    private SubscriptionActivity sub;

    @After
    public void restoreSubscriptions() {
        opened.forEach(ActivityController::destroy);
        JsonArray table = server.table("subscriptions");
        // Empties the same array object in place and refills it from the copy, so whatever holds
        // the array returned by table sees the seeded rows again, in their order.
        while (table.size() > 0) {
            table.remove(0);
        }
        table.addAll(seeded);
    }

    /** Lets the tabs' answers in flight arrive, as a user waits for a screen to load. */
    private static void settle() {
        // 25 rounds of running queued main-looper work, each followed by a 20 ms sleep, give
        // answers arriving from other threads about half a second to be posted back.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** 我的订阅, closed when the test ends, so that its tabs no longer hear the app-wide bus. */
    private SubscriptionActivity build() {
        ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /** 我的订阅 for the user, once its tabs have come. */
    private SubscriptionActivity open(String userId) {
        TestServer.signIn(userId);
        sub = build();
        // Waits for at least one tab name and then settles, so the tab pages have had time to load
        // before the tests read them.
        await(() -> tabs().size() > 0);
        settle();
        return sub;
    }

    /**
     * Reads the tab texts in order; String.valueOf turns a tab with no text into "null" rather
     * than failing.
     */
    private List<String> tabs() {
        TabLayout tabs = sub.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    /** The pages of the tabs' pager. */
    private List<Fragment> pages() {
        // The pager's pages are child fragments of the fragment in fl_subscription, so they are
        // reached through its child manager; this throws if fl_subscription holds no fragment.
        return sub.getSupportFragmentManager().findFragmentById(R.id.fl_subscription).getChildFragmentManager().getFragments();
    }

    /** The shown page of the tab listing the channel. */
    private View tab(int channelId) {
        for (Fragment f : pages()) {
            // Skips pages whose view is not yet created; the tests use tab(0) for the 全部 page.
            if (f instanceof SubTabFragment && f.getView() != null && f.getArguments().getInt("tabid") == channelId) {
                return f.getView();
            }
        }
        // Null while no created page lists the channel, which the empty-image test waits out.
        return null;
    }

    /** The list under root, laid out at a phone's size. */
    private static RecyclerView list(View root) {
        // Runs pending main-looper work first, so adapter changes already posted are bound before
        // the layout pass.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = TestServer.recycler(root);
        // A 480x8000 box lets the list lay out many rows at once, so the tests can count rows with
        // getChildCount, for example 23 after a second page.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    /** The texts of the rows' views with the id. */
    private static List<String> texts(View root, int id) {
        RecyclerView list = list(root);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // A title that is not VISIBLE gives "", which keeps one entry per row; this is why the
            // add screen's first titles read [理论学习, , 时政要闻, ...].
            out.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return out;
    }

    /** Swipes up on the layout at the list's end: SuperSwipeRefreshLayout loads the next page. */
    private static void pushUp(View tab) {
        // Lays the list out first, so the gesture starts on a measured list.
        list(tab);
        long t = SystemClock.uptimeMillis();
        View layout = tab.findViewById(R.id.refreshLayout);
        // Down at y 600, a move to 300 and the lift at 100 make a 500-pixel upward swipe at x 100,
        // all stamped with the same time t.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    /** Pulls the layout down; Robolectric plays no frame that ends the spinner's animation, where the layout calls its listener: do that part. */
    public static void pullDown(View tab) throws Exception {
        ViewGroup layout = tab.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Down at y 20, moves to 300 and 900, and the lift at 900 make an 880-pixel downward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        // One second of looper time lets the layout's delayed work run before the animation end is
        // forced.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // View.onAnimationEnd is protected, so it is called through reflection; the target is
        // child 0 if that child is an ImageView, otherwise child 1.
        end.invoke(layout.getChildAt(layout.getChildAt(0) instanceof ImageView ? 0 : 1));
    }

    /**
     * The tests use child 0 of the bar to finish the screen, child 1 as the title text and child 2
     * as the right-hand action.
     */
    private static View titleItem(MyTitleBar bar, int i) {
        return bar.getChildAt(i);
    }

    /** The titles shown on the tab the pager shows. */
    private List<String> shownTab() {
        // Looks for a SubTabFragment with a user-visible hint whose laid-out list has rows, and
        // returns that page's titles; it gives null while no page qualifies.
        return await(() -> pages().stream()
                .filter(f -> f instanceof SubTabFragment && f.getUserVisibleHint() && f.getView() != null
                        && list(f.getView()).getChildCount() > 0)
                .map(f -> texts(f.getView(), R.id.news_title)).findFirst().orElse(null));
    }

    @Test
    public void tabsListTheSubscribedChannelsArticlesPageByPage() throws Exception {
        open("1");
        // User 1's tabs are 全部 followed by one tab per subscribed channel.
        assertEquals("[全部, 党史学习, 国内时政, 支部风采]", tabs().toString());
        List<String> titles = shownTab();
        assertEquals(15, titles.size());
        assertEquals("支部风采：志愿服务进社区", titles.get(0));
        View all = tab(0);
        // While answering covers sub/content/list/page with null, the push up must end in the
        // request-error toast; the push after it must bring 23 rows, the first 15 plus 8 more.
        TestServer.answering("sub/content/list/page", null, () -> {
            pushUp(all);
            await(() -> sub.getString(R.string.show_request_error).equals(ShadowToast.getTextOfLatestToast()));
        });
        pushUp(all);
        await(() -> list(all).getChildCount() == 23);
        assertEquals("党史学习第1讲", texts(all, R.id.news_title).get(22));

        // getNextStartedActivity takes the intent off the shadow's queue; it must open
        // BrowserActivity for the first row's article.
        list(all).getChildAt(0).performClick();
        Intent page = shadowOf(sub).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("article.html"));
        assertEquals("支部风采：志愿服务进社区", page.getStringExtra("title"));

        // A copy of the first subContents row, moved to channel 231 with a new title and
        // releaseDate; a pull down must put it on top and reset the list to one page of 15.
        JsonObject added = server.table("subContents").get(0).getAsJsonObject().deepCopy();
        added.addProperty("title", "支部风采：新发布");
        added.addProperty("channelId", 231);
        added.addProperty("releaseDate", "2025-04-01");
        server.table("subContents").add(added);
        try {
            pullDown(all);
            await(() -> "支部风采：新发布".equals(texts(all, R.id.news_title).get(0)));
            assertEquals(15, list(all).getChildCount());
        } finally {
            // Runs even on failure, taking the added row back out.
            server.table("subContents").remove(added);
        }
    }

    /** 我的订阅's channel list for user 1, once both its loads (on create and on resume) have answered. */
    private static MysubscriptionActivity mySubscriptions() {
        TestServer.signIn("1");
        MysubscriptionActivity mine = Robolectric.buildActivity(MysubscriptionActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        // Three rows, one for each of user 1's subscribed channels.
        await(() -> texts(root, R.id.tv_subtitle).size() == 3);
        TestServer.answered();
        return mine;
    }

    @Test
    public void mySubscriptionsDeleteAndMoveUpAndTheTabsFollow() {
        MysubscriptionActivity mine = mySubscriptions();
        View root = mine.getWindow().getDecorView();
        // Deleting the first row (党史学习) must leave 国内时政 and 支部风采 on screen, and only channels 221
        // and 231 for user 1 in the table.
        list(root).getChildAt(0).findViewById(R.id.iv_del).performClick();
        await(() -> texts(root, R.id.tv_subtitle).toString().equals("[国内时政, 支部风采]"));
        assertEquals("[221, 231]", subscribed("1"));
        // Here the title bar's right-hand item opens the add screen.
        titleItem(mine.getTitleBar(), 2).performClick();
        assertEquals(AddsubscriptionActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // "+" opens this screen over 我的订阅, whose tabs follow a move up
        open("1");
        // The new tab screen already reflects the deletion above.
        assertEquals("[全部, 国内时政, 支部风采]", tabs().toString());
        sub.findViewById(R.id.iv_add).performClick();
        assertEquals(MysubscriptionActivity.class.getName(), await(() -> shadowOf(sub).getNextStartedActivity()).getComponent().getClassName());
        // root is still the MysubscriptionActivity built above, so moving its second row up must
        // reorder both its list and the open SubscriptionActivity's tabs.
        list(root).getChildAt(1).findViewById(R.id.iv_sort).performClick();
        await(() -> texts(root, R.id.tv_subtitle).toString().equals("[支部风采, 国内时政]"));
        await(() -> tabs().toString().equals("[全部, 支部风采, 国内时政]"));
        ((android.support.v4.view.ViewPager) sub.findViewById(R.id.view_page)).setCurrentItem(1);
        // Pager item 1 is the first tab after 全部, which is now 支部风采.
        assertTrue(shownTab().get(0).startsWith("支部风采"));
    }

    @Test
    public void addScreenStarSubscribesAndUnsubscribes() throws Exception {
        TestServer.signIn("1");
        AddsubscriptionActivity add = Robolectric.buildActivity(AddsubscriptionActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        // Six second-level rows; only the first row of each group shows a first-level title, hence
        // the empty strings.
        await(() -> texts(root, R.id.tv_secondtitle).size() == 6);
        assertEquals("[理论学习, , 时政要闻, , 基层动态, ]", texts(root, R.id.tv_firsttilte).toString());
        assertEquals("[党史学习, 理论评论, 国内时政, 国际观察, 支部风采, 党员故事]", texts(root, R.id.tv_secondtitle).toString());
        // Stars are compared by the resource id their drawable was created from: row 0 is selected
        // (subscribed) and row 1 is not.
        assertEquals(R.drawable.list_btn_star_sel, star(root, 0));
        assertEquals(R.drawable.list_btn_star_nor, star(root, 1));

        list(root).getChildAt(1).findViewById(R.id.iv_star).performClick();
        await(() -> star(root, 1) == R.drawable.list_btn_star_sel);
        Thread.sleep(1000);
        list(root).getChildAt(0).findViewById(R.id.iv_star).performClick();
        await(() -> star(root, 0) == R.drawable.list_btn_star_nor);

        // Starring 理论评论 appended channel 212, and unstarring 党史学习 removed 211; the ids come out in
        // table order.
        assertEquals("[221, 231, 212]", subscribed("1"));
    }

    /**
     * The user's channel ids in table order, as a string such as "[221, 231]"; userId is compared
     * through getAsString, so a numeric or a string JSON value both match.
     */
    private String subscribed(String userId) {
        List<Integer> ids = new ArrayList<>();
        server.table("subscriptions").forEach(e -> {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                ids.add(e.getAsJsonObject().get("channelId").getAsInt());
            }
        });
        return ids.toString();
    }

    private static int star(View root, int row) {
        return shadowOf(((ImageView) list(root).getChildAt(row).findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchActionSearchesTheSubscribedChannels() {
        open("1");
        MyTitleBar bar = sub.getTitleBar();
        assertEquals("我的订阅", ((TextView) titleItem(bar, 1)).getText().toString());
        titleItem(bar, 2).performClick();
        Intent search = shadowOf(sub).getNextStartedActivity();
        assertEquals(SearchLandingActivity.class.getName(), search.getComponent().getClassName());
        // A search from 我的订阅 uses search type 2, where the home search uses 1.
        assertEquals(2, search.getIntExtra("searchType", 0));

        // The landing screen is built from the same intent the title bar started.
        SearchLandingActivity landing = Robolectric.buildActivity(SearchLandingActivity.class, search).setup().get();
        View root = landing.getWindow().getDecorView();
        EditText query = landing.findViewById(R.id.et_search);
        query.setText("第1");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "第1" must give ten rows, all of them 党史学习 articles.
        await(() -> texts(root, R.id.news_title).size() == 10);
        assertTrue(texts(root, R.id.news_title).stream().allMatch(t -> t.startsWith("党史学习第1")));
        // a channel the user has not subscribed is not searched
        query.setText("理论评论");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> landing.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(root).getChildCount());

        // Item 0 of the title bar finishes the tab screen.
        titleItem(bar, 0).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void branchFirstRowCannotMoveUpAndAFailedDeleteSaysSo() {
        View root = mySubscriptions().getWindow().getDecorView();
        // The first row's move-up button is INVISIBLE rather than GONE, while the second row's is
        // shown.
        assertEquals(View.INVISIBLE, list(root).getChildAt(0).findViewById(R.id.iv_sort).getVisibility());
        assertEquals(View.VISIBLE, list(root).getChildAt(1).findViewById(R.id.iv_sort).getVisibility());

        // Drops the table's first row behind the screen before the delete; a failure toast is
        // expected and all three rows must stay. restoreSubscriptions puts the dropped row back.
        server.table("subscriptions").remove(0);
        list(root).getChildAt(0).findViewById(R.id.iv_del).performClick();
        await(() -> "删除失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list(root).getChildCount());
    }

    @Test
    public void whenNoChannelsOrAnErrorTheEmptyImageShows() {
        // User 3 has no channels, so there is only the 全部 tab, whose page shows noview.
        open("3");
        assertEquals("[全部]", tabs().toString());
        await(() -> tab(0) != null && tab(0).findViewById(R.id.noview).getVisibility() == View.VISIBLE);

        // a channel gone from the server's table: its sub/channel/mine fails
        JsonObject channel = server.find("subChannels", "channelId", "211");
        // Changes channel 211's id to 299 in place; the finally block sets it back to 211.
        channel.addProperty("channelId", 299);
        try {
            TestServer.signIn("1");
            settle();
            sub = build();
            // When that load fails, the screen shows iv_empty and hides the pager.
            await(() -> sub.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, sub.findViewById(R.id.view_page).getVisibility());
        } finally {
            channel.addProperty("channelId", 211);
        }
    }

    @Test
    public void aRecreatedViewShowsItsTabsAndItsAddButtonWorks() {
        open("1");
        FragmentManager fm = sub.getSupportFragmentManager();
        Fragment subscriptions = fm.findFragmentById(R.id.fl_subscription);
        // Detach and attach destroy and rebuild the fragment's view while keeping the instance;
        // commitNow runs each step at once.
        fm.beginTransaction().detach(subscriptions).commitNow();
        fm.beginTransaction().attach(subscriptions).commitNow();
        // The test waits for four views in the pager, matching user 1's four tabs.
        await(() -> ((ViewGroup) sub.findViewById(R.id.view_page)).getChildCount() == 4);
        assertEquals(15, shownTab().size());
        sub.findViewById(R.id.iv_add).performClick();
        assertEquals(MysubscriptionActivity.class.getName(), await(() -> shadowOf(sub).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void aListFailingAfterTheScreenClosedIsIgnored() {
        TestServer.signIn("1");
        // The screen is created and destroyed while sub/channel/mine is answered with
        // LATE_FAILURE; there is no assertion, so the test passes as long as nothing throws,
        // including in answered() after destroy.
        TestServer.answering("sub/channel/mine", TestServer.LATE_FAILURE, () -> {
            Robolectric.buildActivity(SubscriptionActivity.class).setup().pause().stop().destroy();
            TestServer.answered();
        });
    }
}

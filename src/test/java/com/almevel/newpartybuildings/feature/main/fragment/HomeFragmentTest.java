/*
 * Tests the home tab: banner pager, channel tiles, notice window, pull-to-refresh and the paged
 * news list, all fed by the stub server. Before each test, it signs in, opens MainActivity and
 * takes HomeFragment's view. It waits until the sixth tile is visible, then drains start requests.
 * tap returns the started Intent and also builds that screen, so each target's setup runs with the
 * extras it got. Tests that edit stub tables restore them in finally.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.importnews.activity.Articlelistactivity;
import com.almevel.newpartybuildings.feature.importnews.activity.MenuActivity;
import com.almevel.newpartybuildings.feature.importnews.activity.TypeNewsActivity;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.almevel.newpartybuildings.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final StubServer server = TestServer.get();
    private MainActivity main;
    private View home;

    @Before
    public void openHome() {
        TestServer.signIn("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        // Waiting for the sixth tile to be visible means the channel data has arrived before any
        // test starts.
        await(() -> home.findViewById(R.id.image6_view_home_id) != null
                && home.findViewById(R.id.image6_view_home_id).getVisibility() == View.VISIBLE);
        // Drains startup start requests, so the next started Intent belongs to the test's own tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity starts
        }
    }

    private ViewPager banner() {
        // The pager is the first child of the convenientBanner view.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    /** Taps the view and starts the screen it asks for, if any. */
    private Intent tap(View view) throws ClassNotFoundException {
        view.performClick();
        // Idles the main looper so work the click posted has run before the started Intent is
        // read; null means nothing was started.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started != null) {
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        }
        return started;
    }

    private Intent tapTile(int id) throws ClassNotFoundException {
        return tap(home.findViewById(id));
    }

    @Test
    public void homeLoadsTheBannerAndTilesAndABannerOpensItsLink() throws Exception {
        // Three banners come from the stub.
        assertEquals(3, banner().getAdapter().getCount());
        View page = banner().getChildAt(0);
        // The page's second child holds the banner title.
        assertEquals("深入学习贯彻党的二十大精神", ((TextView) ((ViewGroup) page).getChildAt(1)).getText().toString());
        Intent browser = tap(page);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").endsWith("article.html"));
    }

    @Test
    public void eachTileOpensTheScreenItsChannelNames() throws Exception {
        // Tile 1 opens a single article in BrowserActivity. Tiles 2, 3 and 4 open the list, type
        // and menu screens for channels 102, 103 and 104. Each channel carries its own extra keys,
        // checked exactly.
        Intent single = tapTile(R.id.image1_view_home_id);
        assertEquals(BrowserActivity.class.getName(), single.getComponent().getClassName());
        assertTrue(single.getStringExtra("url").endsWith("article.html"));
        assertEquals("中国共产党章程", single.getStringExtra("title"));

        Intent list = tapTile(R.id.image2_view_home_id);
        assertEquals(Articlelistactivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("type"));
        assertEquals(102, list.getIntExtra("parentId", 0));
        assertEquals("时政要闻", list.getStringExtra("channelName"));
        assertEquals("0", list.getStringExtra("isSingle"));

        Intent types = tapTile(R.id.image3_view_home_id);
        assertEquals(TypeNewsActivity.class.getName(), types.getComponent().getClassName());
        assertEquals(103, types.getIntExtra("channleId", 0));
        assertEquals("学习园地", types.getStringExtra("channelName"));

        Intent menu = tapTile(R.id.image4_view_home_id);
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(104, menu.getIntExtra("channelId", 0));
        assertEquals("支部工作", menu.getStringExtra("channelName"));
    }

    @Test
    public void aBannerWithoutLinkToastsAndOpensNothing() throws Exception {
        // Banner item 2 is the one without a link. Idling lets the pager settle, and its page is
        // then taken as the pager's last child.
        banner().setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertNull(tap(banner().getChildAt(banner().getChildCount() - 1)));
        assertEquals(main.getString(R.string.empty_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNoticeWindowShowsWhatTheServerSaysAndCloses() {
        View window = home.findViewById(R.id.baywindow);
        // The notice window appears once the server's notice has loaded.
        await(() -> window.getVisibility() == View.VISIBLE);
        assertEquals("通知", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本周五下午三点召开支部党员大会，\n请全体党员准时参加。",
                ((TextView) window.findViewById(R.id.pwindow_tv_activity_coutent_id)).getText().toString());
        assertEquals("2025-01-01", ((TextView) window.findViewById(R.id.pwindow_tv_activity_time_id)).getText().toString());

        View card = window.findViewById(R.id.baywindow_rl_id);
        // Sends a raw down/up pair instead of performClick, so the card's touch handling is what
        // opens the link.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("article.html"));

        // The close icon hides the window entirely (GONE).
        window.findViewById(R.id.pwindow_cancle_im_id).performClick();
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void pullingDownReloadsFromTheServer() throws Exception {
        // Adds a fourth banner row to the stub, which finally removes again.
        JsonObject added = new JsonObject();
        added.addProperty("title", "新的轮播");
        server.table("banners").add(added);
        try {
            View refresh = home.findViewById(R.id.swipeRefreshLayout);
            long t = SystemClock.uptimeMillis();
            // Drags from y 20 down to 900 at the horizontal centre, far enough to trigger a
            // refresh. Idling for a second lets the gesture settle into the refreshing state.
            float x = refresh.getWidth() / 2f;
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 300},
                    {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, step[1], 0));
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
            // Robolectric plays the spinner's animation but no frame calls the spinner's onAnimationEnd,
            // which is where the layout calls its refresh listener: do that frame's part.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            ViewGroup layout = (ViewGroup) refresh;
            // The spinner is whichever of the first two children is an ImageView; calling its
            // onAnimationEnd triggers the reload.
            end.invoke(layout.getChildAt(layout.getChildAt(0) instanceof ImageView ? 0 : 1));
            // After the reload, the banner shows four pages: the three original ones plus the
            // added row.
            await(() -> banner() != null && banner().getAdapter().getCount() == 4);
        } finally {
            server.table("banners").remove(added);
        }
    }

    /** The news rows (after the header), the list laid out tall enough to show them all. */
    private int newsRows() {
        // Lays the list out 20000 px tall so every row is attached. It subtracts 1 for the header,
        // so it counts news rows only.
        RecyclerView list = home.findViewById(R.id.recyclerView);
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.getAdapter().getItemCount() - 1;
    }

    /** Swipes up at the end of the news, as a user does to load more. */
    private void pushUp() {
        // Lays the list out first so its last row is on screen, then swipes from y 600 up to 100
        // on the refresh layout.
        newsRows();
        View layout = home.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theNewsListsTheArticlesAndPagesAfterAFailedPage() {
        // The first page holds 15 articles.
        assertEquals(15, newsRows());
        // While homePage/find is overridden, the next page request fails and shows the
        // request-error toast.
        TestServer.answering("homePage/find", null, () -> {
            pushUp();
            await(() -> main.getString(R.string.show_request_error).equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failure, paging resumes: the next page brings 15 more (30). The one after
        // brings only 5 (35), and a further push adds nothing.
        pushUp();
        await(() -> newsRows() == 30);
        pushUp();
        await(() -> newsRows() == 35);
        ShadowToast.reset();
        pushUp();
        shadowOf(getMainLooper()).idle();
        assertEquals(35, newsRows());
    }

    @Test
    public void fewerThanSixChannelsHideTheSpareTiles() {
        // Moving channels 104 to 106 under parent 999 leaves the home with three channels. finally
        // puts parentId 0 back on each.
        int[] hidden = {104, 105, 106};
        for (int id : hidden) {
            server.find("channels", "channelId", String.valueOf(id)).addProperty("parentId", 999);
        }
        try {
            // A title-bar click reloads the home tab. Tiles 4 and 6 are then hidden, while tile 3
            // stays.
            TestServer.click(main, R.id.mytitlebar);
            await(() -> home.findViewById(R.id.image4_view_home_id).getVisibility() == View.GONE);
            assertEquals(View.GONE, home.findViewById(R.id.image6_view_home_id).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.image3_view_home_id).getVisibility());
        } finally {
            for (int id : hidden) {
                server.find("channels", "channelId", String.valueOf(id)).addProperty("parentId", 0);
            }
        }
    }

    @Test
    public void withoutASavedUserTheMainScreenLogsOut() {
        AuthPreferences.saveUserinfo("");
        UserInfoCache.clear();
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so work posted during setup has run before checking that the screen finished.
        shadowOf(getMainLooper()).idle();
        assertTrue(out.isFinishing());
    }
}

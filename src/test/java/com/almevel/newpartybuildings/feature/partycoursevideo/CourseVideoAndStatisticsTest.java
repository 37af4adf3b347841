/*
 * Tests the course video list, the video player and the course-management statistics screens under
 * Robolectric, against the stub server, with user 1 signed in before each test. Static helpers
 * find a screen's RecyclerView and read a cell at an adapter position. They also scroll to the end
 * to ask for the next 15-row page and let a route answer a server path for the length of a block.
 * Expected counts are computed at run time from the server's views table. Tests that record a view
 * remove it again, so these counts stay right for the tests after them.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.CourseManagement.activity.CourseManagementActivity;
import com.almevel.newpartybuildings.feature.CourseManagement.activity.PartyDetailActivity;
import com.almevel.newpartybuildings.feature.CourseManagement.fragment.PartyClassStatFragment;
import com.almevel.newpartybuildings.feature.CourseManagement.fragment.PartyerStudyStatFragment;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.CoursePlayerActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.PartyCourseVideoListActivity;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.widget.XViewPager;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.stream.StreamSupport;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.recycler;
import static android.os.Looper.getMainLooper;
import static com.almevel.newpartybuildings.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the course video list, search and play, and the course statistics, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoAndStatisticsTest {

    /**
     * Read to derive expected counts and edited by some tests, which remove what they add.
     */
    private final StubServer server = TestServer.get();

    @Before
    public void signIn() {
        TestServer.signIn("1");
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows off screen count as well.
     */
    private static int count(View root) {
        return recycler(root).getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives no holder for a row that is not laid out. So the list
     * scrolls to the row and the main looper is idled until it is bound.
     */
    private static String text(View root, int row, int id) {
        RecyclerView list = recycler(root);
        list.scrollToPosition(row);
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a video (a second apart, as the list takes one tap a second). */
    private static void tap(Activity activity, int row) throws InterruptedException {
        // Waits on the real clock before each tap, so two taps in a row are never refused as too
        // quick.
        Thread.sleep(1000);
        recycler(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Scrolls to the end, which asks for the next page, and waits for the list to reach n rows. */
    private static void more(View root, int n) {
        // A scroll far past the end reaches the last row whatever the page height.
        recycler(root).scrollBy(0, 100000);
        await(() -> count(root) == n);
    }

    /** Whether the list's spinner, load-more row or progress dialog still shows. */
    private static boolean loading(View root, int rows) {
        // Any one of the three conditions counts as still loading: a row count other than rows, a
        // refreshing swipe layout, or a showing dialog.
        return count(root) != rows || ((SwipeRefreshLayout) recycler(root).getParent()).isRefreshing()
                || ShadowDialog.getLatestDialog().isShowing();
    }

    /** A load-more of a list of 15 rows fails; the loading ends, and the next load-more brings all rows. */
    private static void failAndMore(View root, String path, int all) {
        // On a null route the load-more request fails. The wait ends once the list is back to 15
        // rows with no spinner, load-more row or dialog.
        TestServer.answering(path, null, () -> {
            recycler(root).scrollBy(0, 100000);
            await(() -> !loading(root, 15));
        });
        // Scrolling back up first means the following scroll moves to the end again and starts a
        // new load-more.
        recycler(root).scrollBy(0, -1000);
        more(root, all);
    }

    /** A pull-to-refresh that the server answers by the route. */
    private static void refresh(View root, String path, StubServer.Route route) {
        TestServer.answering(path, route, () -> {
            ((PullRecycler) root.findViewById(R.id.pullRecycler)).setRefreshing();
            // The wait expects no rows at the end, so this helper only fits routes that empty the
            // list.
            await(() -> !loading(root, 0));
        });
    }

    /**
     * Counts rows of the views table whose field, read as a string, equals the value. For example,
     * views("trainDetailId", "vd18") gives the number of views of that course.
     */
    private long views(String field, String value) {
        return StreamSupport.stream(server.table("views").spliterator(), false)
                .filter(v -> v.getAsJsonObject().get(field).getAsString().equals(value)).count();
    }

    /**
     * The list is opened with a title extra, and the helper returns only after the first page of
     * 15 videos is in.
     */
    private PartyCourseVideoListActivity videos() {
        PartyCourseVideoListActivity list = Robolectric.buildActivity(PartyCourseVideoListActivity.class,
                new Intent().putExtra("title", "党课视频")).setup().get();
        await(() -> count(list.getWindow().getDecorView()) == 15);
        return list;
    }

    /**
     * Returns null if no fragment of that type is attached yet.
     */
    private static View page(CourseManagementActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void theVideoListPagesAndSearches() {
        PartyCourseVideoListActivity list = videos();
        View root = list.getWindow().getDecorView();
        // v18 is expected as row 0, so its createTime gives the first row's date.
        JsonObject newest = server.find("videos", "vid", "v18");
        assertEquals("支部工作条例", text(root, 0, R.id.video_name_tv_id));
        assertEquals("机关党委", text(root, 0, R.id.video_team_tv_id));
        assertEquals(DateUtils.LongToDate1(newest.get("createTime").getAsLong()), text(root, 0, R.id.video_time_tv_id));
        // The look count comes from the views table, so it still matches as long as other tests
        // remove the views they add.
        assertEquals(views("trainDetailId", "vd18") + "人观看", text(root, 0, R.id.video_looknum_tv_id));
        // With 18 seed videos, the second page brings 3 more and raises the all-loaded toast.
        more(root, 18);
        assertEquals("全部数据请求完成...", ShadowToast.getTextOfLatestToast());

        EditText search = list.findViewById(R.id.et_search);
        // An empty search is refused at once with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("党史");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search term matches three videos.
        await(() -> count(root) == 3);
        assertEquals("党史故事：延安", text(root, 0, R.id.video_name_tv_id));
        search.setText("没有这个视频");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(root) == 0);
        assertEquals("未查询到相关视频", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_empty).getVisibility());
        // Cancel clears the box and loads the first page of all videos again.
        TestServer.click(list, R.id.iv_cancel);
        assertEquals("", search.getText().toString());
        await(() -> count(root) == 15);
    }

    @Test
    public void playingAVideoRecordsAViewAndPlaysTheServedFile() throws Exception {
        PartyCourseVideoListActivity list = videos();
        // The index the view recorded by this play will take. It is used to read that view and
        // then remove it.
        int before = server.table("views").size();
        tap(list, 0);
        Intent started = await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(CoursePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("videoType"));
        assertEquals("支部工作条例", started.getStringExtra("title"));
        JsonObject view = server.table("views").get(before).getAsJsonObject();
        assertEquals("1", view.get("userId").getAsString());
        assertEquals("vd18", view.get("trainDetailId").getAsString());
        String url = started.getStringExtra("playurl");
        try (InputStream in = new URL(url).openStream()) {
            // The play URL must be served, so at least one byte reads back.
            assertTrue(in.read() >= 0);
        }

        // Registers a 60-second media with no preparation delay for the URL, so ShadowMediaPlayer
        // can prepare the player's data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CoursePlayerActivity player = Robolectric.buildActivity(CoursePlayerActivity.class, started).setup().get();
        ViewGroup video = player.findViewById(R.id.train_videoview);
        // The control at child 2 of the video view reads 暂停 once playback has started.
        await(() -> "暂停".contentEquals(((TextView) video.getChildAt(2)).getText()));
        TestServer.click(player, R.id.player_close_im_id);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.brack_video), shadowOf(ask).getMessage().toString());
        // Confirming the close dialog finishes the player once the main looper runs.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(player.isFinishing());
        // Removal by index holds only because nothing else added a view during this test.
        server.table("views").remove(before);
    }

    @Test
    public void courseManagementSwitchesTabsByTheirButtonsOnly() {
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        XViewPager pager = screen.findViewById(R.id.viewPager);
        TextView course = screen.findViewById(R.id.course_bar_tv_id);
        TextView party = screen.findViewById(R.id.party_bar_tv_id);
        // A move event on the pager is not consumed, so swiping cannot change tabs and only the
        // buttons do.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0)));
        // The selected tab's text takes this colour and the other tab's text turns white.
        int red = screen.getResources().getColor(R.color.color_cb1c1d);
        assertEquals(red, course.getCurrentTextColor());
        TestServer.click(screen, R.id.party_bar_tv_id);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(red, party.getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.white), course.getCurrentTextColor());
    }

    @Test
    public void classStatisticsListCoursesFromTheViewsAndOpenTheCourseDetail() {
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        View stat = page(screen, PartyClassStatFragment.class);
        await(() -> count(stat) == 15);
        // the lives' views (recorded by opening a live) are courses too
        int n = (int) StreamSupport.stream(server.table("views").spliterator(), false)
                .map(v -> v.getAsJsonObject().get("trainDetailId").getAsString()).distinct().count();
        assertEquals(String.valueOf(n), ((TextView) stat.findViewById(R.id.party_cousernum_tv_id)).getText().toString());
        assertEquals("12", ((TextView) stat.findViewById(R.id.party_studynum_tv_i)).getText().toString());
        // Loads every course, so the first row is the fewest-learners course of the whole list.
        more(stat, n);
        // sorted by learners, fewest first: only 张明 has seen 组织生活会要点 (vd13)
        assertEquals("组织生活会要点", text(stat, 0, R.id.party_title_content_tv_id));
        assertEquals(String.valueOf(views("trainDetailId", "vd13")), text(stat, 0, R.id.party_cishu_num_tv_id));
        assertEquals("1", text(stat, 0, R.id.presion_num_tv_id));
        recycler(stat).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Read without waiting, as the click starts the detail screen at once.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // detailType 1 marks a course detail. The member statistics open with 0 instead.
        assertEquals("1", detail.getStringExtra("detailType"));
        assertEquals("vd13", detail.getStringExtra("id"));
        assertEquals("组织生活会要点", detail.getStringExtra("title"));
        assertEquals("详细", detail.getStringExtra("bar_text"));
    }

    @Test
    public void memberStatisticsListMembersFromTheViewsAndOpenTheMemberDetail() {
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        View stat = page(screen, PartyerStudyStatFragment.class);
        await(() -> count(stat) == 12);
        assertEquals("12", ((TextView) stat.findViewById(R.id.party_cousernum_tv_id)).getText().toString());
        // The total view count is simply the size of the views table.
        assertEquals(String.valueOf(server.table("views").size()),
                ((TextView) stat.findViewById(R.id.party_studynum_tv_i)).getText().toString());
        // Index 11 is the last of the 12 members and holds user 1 in the default order.
        int last = 11;
        assertEquals("张明", text(stat, last, R.id.partyer_name_tv_id));
        assertEquals(String.valueOf(views("userId", "1")), text(stat, last, R.id.chishu_num_tv_id));
        // User 1 has seen 17 courses, which matches the 17 rows of that user's detail list.
        assertEquals("17", text(stat, last, R.id.class_num_tv_id));
        recycler(stat).findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("0", detail.getStringExtra("detailType"));
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("张明", detail.getStringExtra("title"));
    }

    @Test
    public void theDetailsCountViewsPerMemberAndPerCourseAndSortByCount() {
        Intent course = new Intent().putExtra("detailType", "1").putExtra("id", "vd1").putExtra("title", "党章学习第一讲")
                .putExtra("bar_text", "详细");
        PartyDetailActivity detail = Robolectric.buildActivity(PartyDetailActivity.class, course).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> count(root) == 12);
        assertEquals("党章学习第一讲", ((TextView) detail.findViewById(R.id.title_content_tv_id)).getText().toString());
        // In the default order the first member has seen this course once. Tapping the count
        // header brings user 1, with 3 views of it, to the top.
        assertEquals("1", text(root, 0, R.id.parttyer_num_tv_id));
        TestServer.click(detail, R.id.cishu_tv_id);
        await(() -> "张明".equals(text(root, 0, R.id.partty_title_tv_id)));
        assertEquals("3", text(root, 0, R.id.parttyer_num_tv_id));

        Intent member = new Intent().putExtra("detailType", "0").putExtra("id", "1").putExtra("title", "张明");
        PartyDetailActivity mine = Robolectric.buildActivity(PartyDetailActivity.class, member).setup().get();
        View list = mine.getWindow().getDecorView();
        await(() -> count(list) == 15);
        // User 1's course list spans two pages: 15 rows, then 2 more.
        more(list, 17);
        assertEquals("全部数据请求完成...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortsAViewRaisingTheCountsAndARefusedVideo() throws Exception {
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        View classes = page(screen, PartyClassStatFragment.class);
        await(() -> count(classes) == 15);
        // Sorting by study count puts one course first, and sorting by time puts another first.
        // Both orders come from the server's data.
        classes.findViewById(R.id.course_studynum_tv_id).performClick();
        await(() -> text(classes, 0, R.id.party_title_content_tv_id).equals("党章学习第一讲"));
        classes.findViewById(R.id.course_livingtime_tv_id).performClick();
        await(() -> text(classes, 0, R.id.party_title_content_tv_id).equals("支部工作条例"));
        View members = page(screen, PartyerStudyStatFragment.class);
        await(() -> count(members) == 12);
        members.findViewById(R.id.course_studynum_tv_id).performClick();
        await(() -> text(members, 0, R.id.partyer_name_tv_id).equals("张明"));
        // most views first, then most courses first: 郭静 has seen 2 courses (one of them 5 times), 马超 3
        await(() -> text(members, 11, R.id.partyer_name_tv_id).equals("马超"));
        members.findViewById(R.id.course_livingtime_tv_id).performClick();
        await(() -> text(members, 11, R.id.partyer_name_tv_id).equals("郭静"));
        // The top member's view count, read before this test records a new view.
        String looks = text(members, 0, R.id.chishu_num_tv_id);

        PartyCourseVideoListActivity list = videos();
        int before = server.table("views").size();
        // Row 2 is restricted by membership. The permission dialog shows, no activity starts and
        // the views table keeps its size.
        tap(list, 2);
        assertEquals("主播设置了观看成员权限，您没有观看权限哦",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertEquals(before, server.table("views").size());
        // Row 1 plays and records one new view.
        tap(list, 1);
        await(() -> shadowOf(list).getNextStartedActivity());
        try {
            // Two clicks on the sort header make the list load again. The top row is awaited until
            // its count is one higher than the count read earlier.
            members.findViewById(R.id.course_studynum_tv_id).performClick();
            members.findViewById(R.id.course_studynum_tv_id).performClick();
            await(() -> text(members, 0, R.id.chishu_num_tv_id).equals(String.valueOf(Integer.parseInt(looks) + 1)));
        } finally {
            server.table("views").remove(before);
        }
    }

    @Test
    public void aFailedPageEndsTheLoadingAndIsAskedForAgain() throws Exception {
        JsonArray users = server.table("users");
        // Five extra users take the member list past one page. With the 12 seed members the total
        // becomes 17.
        for (int i = 0; i < 5; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("id", "new" + i);
            user.addProperty("realName", "新党员" + i);
            users.add(user);
        }
        try {
            CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
            View classes = page(screen, PartyClassStatFragment.class);
            View members = page(screen, PartyerStudyStatFragment.class);
            await(() -> count(classes) == 15 && count(members) == 15);
            // The course total shown on screen is the full row count expected after the retry.
            failAndMore(classes, "statistics/findStudyStatistics",
                    Integer.parseInt(((TextView) classes.findViewById(R.id.party_cousernum_tv_id)).getText().toString()));
            failAndMore(members, "statistics/findUserStatistics", 17);
        } finally {
            for (int i = 0; i < 5; i++) {
                // The five users were appended, so they are removed from the end.
                users.remove(users.size() - 1);
            }
        }
        Intent member = new Intent().putExtra("detailType", "0").putExtra("id", "1").putExtra("title", "张明");
        View detail = Robolectric.buildActivity(PartyDetailActivity.class, member).setup().get().getWindow().getDecorView();
        await(() -> count(detail) == 15);
        failAndMore(detail, "statistics/findUserStatisticsDetail", 17);
        // The video list gets the same failing load-more and holds 18 rows once complete.
        failAndMore(videos().getWindow().getDecorView(), "bunch/planting/find/list/page", 18);
    }

    @Test
    public void anEmptyOrBrokenRefreshEmptiesTheStatistics() {
        CourseManagementActivity screen = Robolectric.buildActivity(CourseManagementActivity.class).setup().get();
        View classes = page(screen, PartyClassStatFragment.class);
        View members = page(screen, PartyerStudyStatFragment.class);
        await(() -> count(classes) == 15 && count(members) == 12);
        // A reply object with no fields empties both lists.
        refresh(classes, "statistics/findStudyStatistics", r -> StubServer.ok(new JsonObject()));
        refresh(members, "statistics/findUserStatistics", r -> StubServer.ok(new JsonObject()));
        assertEquals(0, recycler(classes).getChildCount() + recycler(members).getChildCount());
        // Clicking the sort header loads 15 rows from the server again.
        classes.findViewById(R.id.course_studynum_tv_id).performClick();
        await(() -> count(classes) == 15);
        JsonObject broken = new JsonObject();
        // A reply whose list is empty clears the rows just the same.
        broken.add("list", new JsonArray());
        refresh(classes, "statistics/findStudyStatistics", r -> StubServer.ok(broken));
        assertEquals(0, recycler(classes).getChildCount());
    }
}

/*
 * Exercises the live-class screens under Robolectric against the stub server, with user 1 signed
 * in. The screens covered are the live list, the user's own live room, the preview form, the
 * instant-live form, the anchor screen and the player. signIn deep-copies four tables and swaps
 * RxJava's computation scheduler for a TestScheduler. restoreTheStore resets that hook, destroys
 * every screen built through open() and copies the snapshots back, so tests may add, edit or
 * delete rows freely. The static helpers find the RecyclerView inside each pullRecycler, scroll a
 * row into view, and read texts, drawable resource ids and the latest alert dialog. Throttles and
 * the anchor's periodic check only move when a test advances the clock by hand.
 */
package com.almevel.newpartybuildings.feature.microclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.document.activity.SharepersonlistActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.MicroClassListActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.MyLiveListActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.PartyClassLiveActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.PublicLivePreviewActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.PublishLiveActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.CoursePlayerActivity;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.SharedPreferencesHelper;
import com.almevel.newpartybuildings.widget.talkEdittext.FJEditTextCount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.TestServer.click;
import static com.almevel.newpartybuildings.feature.main.fragment.MessageFragmentTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the live list, my live room, previews, an instant live, the anchor screen and watching, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassesTest {

    /**
     * The tables these tests change; each is snapshotted before every test and restored after it.
     */
    private static final String[] TABLES = {"trains", "trainDetails", "views", "liveReminds"};
    private final StubServer server = TestServer.get();
    /**
     * Deep copies taken in signIn, keyed by table name.
     */
    private final Map<String, JsonArray> kept = new HashMap<>();
    /** The screens a test opens, closed after it: the event bus outlives a test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The computation scheduler (button throttles, the live screen's 10 s check), moved by hand. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void signIn() {
        TestServer.signIn("1");
        for (String t : TABLES) {
            kept.put(t, server.table(t).deepCopy());
        }
        // Every computation scheduler is replaced by the one test clock, so throttled clicks and
        // periodic checks wait until a test advances time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void restoreTheStore() {
        RxJavaHooks.reset();
        for (ActivityController<?> screen : opened) {
            // Skips screens a test already destroyed itself, as the anchor test does with its
            // first screen.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        for (String t : TABLES) {
            JsonArray rows = server.table(t);
            // Empties the existing array in place and refills it rather than replacing it, so
            // whoever holds this JsonArray sees the restored rows.
            while (rows.size() > 0) {
                rows.remove(0);
            }
            rows.addAll(kept.get(t));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search. The loop runs only while v itself does not match and is a ViewGroup,
        // so a matching view is returned before its children are searched, and the first match in
        // child order wins. Example: in a layout whose second child is the RecyclerView, the first
        // child's subtree yields null and the second child is returned.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Null when neither v nor any of its descendants has the type.
        return type.isInstance(v) ? (T) v : null;
    }

    private static int count(Activity a) {
        // The adapter's item count is the number of rows loaded so far, including later pages.
        return find(a.findViewById(R.id.pullRecycler), RecyclerView.class).getAdapter().getItemCount();
    }

    private static View row(Activity a, int i) {
        RecyclerView list = find(a.findViewById(R.id.pullRecycler), RecyclerView.class);
        // Scrolling and then idling the main looper binds and lays out the row;
        // findViewHolderForAdapterPosition only finds holders that are laid out.
        list.scrollToPosition(i);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int image(View v, int id) {
        // Robolectric records the resource id a drawable was created from, so rows can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(int button) {
        // Clicks a button on the latest alert dialog, then runs the main-thread work its handler
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Every screen built here is registered in opened so that teardown destroys it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static Intent started(Activity a) {
        return await(() -> shadowOf(a).getNextStartedActivity());
    }

    private <T extends Activity> T list(Class<T> type, int rows) {
        T list = open(type, null);
        // Waiting for the expected row count also tells that the first page has arrived.
        await(() -> count(list) == rows);
        return list;
    }

    private void tick() {
        // Moves the test clock one second; the instant-live test calls it between two clicks on
        // the same button.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    // ---- jobs ----

    @Test
    public void theLiveListShowsTheLivesAndOpensThePlayerOrMyLiveRoom() {
        // Three seed trains: row 1 is live and shows the live marker, row 2 is not live.
        MicroClassListActivity lives = list(MicroClassListActivity.class, 3);
        View live = row(lives, 1);
        assertEquals("李华 支部书记 学习十九大精神 0人观看", text(live, R.id.tv_live_person) + " " + text(live, R.id.tv_roleName)
                + " " + text(live, R.id.tv_title) + " " + text(live, R.id.tv_count));
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_islive).getVisibility());
        assertEquals(View.GONE, row(lives, 2).findViewById(R.id.iv_islive).getVisibility());
        live.performClick();
        Intent player = started(lives);
        assertEquals(CoursePlayerActivity.class.getName(), player.getComponent().getClassName());
        // Opening a live passes video type 0, the train id, the detail id and the anchor's role
        // name.
        assertEquals("0 1 1 支部书记", player.getStringExtra("videoType") + " " + player.getStringExtra("trainId") + " "
                + player.getStringExtra("trainDetailId") + " " + player.getStringExtra("roleName"));
        // The title bar's third child is the button that opens my live room.
        lives.getTitleBar().getChildAt(2).performClick();
        assertEquals(MyLiveListActivity.class.getName(), started(lives).getComponent().getClassName());
    }

    @Test
    public void myLiveRoomListsSavedAndPreviewDeletesAndStartsALive() {
        MyLiveListActivity mine = list(MyLiveListActivity.class, 2);
        View preview = row(mine, 0), saved = row(mine, 1);
        // Row 0 is a preview with a fixed start time, formatted by the app's own date helper; row
        // 1 is a saved draft, which offers the edit label instead.
        assertEquals("主题党日直播 开始直播 " + DateUtils.LongToDate1(4084101000000L), text(preview, R.id.tv_title) + " "
                + text(preview, R.id.tv_startlive) + " " + text(preview, R.id.tv_time));
        assertEquals(R.drawable.wdj_img_yyg_nor, image(preview, R.id.iv_status));
        assertEquals("党课预告草稿 编辑", text(saved, R.id.tv_title) + " " + text(saved, R.id.tv_startlive));
        assertEquals(R.drawable.wdj_img_ybc_nor, image(saved, R.id.iv_status));

        saved.findViewById(R.id.tv_delete).performClick();
        confirm("确定要删除直播预告？");
        await(() -> count(mine) == 1);
        // The draft, detail id 4, is gone from the store and not only from the list.
        assertNull(server.find("trainDetails", "id", "4"));

        row(mine, 0).findViewById(R.id.tv_startlive).performClick();
        Intent anchor = started(mine);
        assertEquals(PartyClassLiveActivity.class.getName(), anchor.getComponent().getClassName());
        // Starting the preview passes its detail id 5, its title and a record flag of 0.
        assertEquals("5 主题党日直播 0", anchor.getStringExtra("EXTRA_TRAIN_DETAIL_ID") + " "
                + anchor.getStringExtra("EXTRA_TRAIN_TITLE") + " " + anchor.getStringExtra("EXTRA_IS_RECORD"));
    }

    @Test
    public void aNewPreviewWithPeopleTimeAndReminderIsSavedAndListed() {
        MyLiveListActivity mine = list(MyLiveListActivity.class, 2);
        click(mine, R.id.publish_live);
        PublicLivePreviewActivity form = open(PublicLivePreviewActivity.class, started(mine));
        TestServer.type(form, R.id.et_title, "七一党课");
        click(form, R.id.fl_livetime);
        // Accepts the picker's default time. The picker closes, and the chosen time must be no
        // earlier than one minute before now.
        form.findViewById(R.id.tv_finish).performClick();
        assertNull(form.findViewById(R.id.tv_finish));
        assertTrue(DateUtils.DateSecondToLong(text(form, R.id.tv_livetime)) > System.currentTimeMillis() - 60000);

        click(form, R.id.fl_checkpaerter_fl_id);
        Intent pick = started(form);
        // The people picker is told that it is choosing viewers for a live.
        assertEquals(form.getString(R.string.LIVING_TO_PRESIONLIST), pick.getStringExtra("type"));
        SharepersonlistActivity picker = open(SharepersonlistActivity.class, pick);
        RecyclerView people = picker.findViewById(R.id.recyclerView);
        // Twelve people load; the list is then measured and laid out by hand so that its rows
        // exist as children.
        await(() -> people.getAdapter().getItemCount() == 12);
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 4000);
        View first = people.getChildAt(0);
        String name = text(first, R.id.user_name);
        first.findViewById(R.id.rl_item_root).performClick();
        click(picker, R.id.layout_share);
        // Result code 100 carries the chosen people, and it is handed back to the form by hand.
        assertEquals(100, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(pick, 100, shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.recycler_partter_recy_id)).getAdapter().getItemCount());

        ((CheckBox) form.findViewById(R.id.cb_isliveremind)).setChecked(true);
        click(form, R.id.ll_remine_time);
        // The reminder choice is made in a popup window; this item is the one stored below as 15.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_15).performClick();
        click(form, R.id.btn_save);
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // The new preview is appended after the five seed rows, as index 5.
        JsonObject made = server.table("trainDetails").get(5).getAsJsonObject();
        // Expects status 1, reminder on, reminder time 15, and pushUsers holding the picked
        // person's id, found by name.
        assertEquals("七一党课 1 1 15 " + server.find("users", "realName", name).get("id").getAsString(),
                made.get("title").getAsString() + " " + made.get("status").getAsString() + " " + made.get("startRemind").getAsString()
                        + " " + made.get("startRemindTime").getAsString() + " " + made.get("pushUsers").getAsString());
        // My live room reloads and lists the new preview first.
        await(() -> count(mine) == 3);
        assertEquals("七一党课", text(row(mine, 0), R.id.tv_title));
    }

    @Test
    public void anInstantLiveNeedsATitleAndOpensTheAnchorScreen() {
        PublishLiveActivity form = open(PublishLiveActivity.class, null);
        click(form, R.id.tv_startlive);
        // An empty title is refused with a toast and no screen is started.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        tick();
        TestServer.type(form, R.id.et_title, "临时党课");
        // After the record box is clicked, the record extra reads 0.
        click(form, R.id.cb_isrecord);
        click(form, R.id.tv_startlive);
        Intent anchor = started(form);
        assertEquals(PartyClassLiveActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals("临时党课 0", anchor.getStringExtra("EXTRA_TRAIN_TITLE") + " " + anchor.getStringExtra("EXTRA_IS_RECORD"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theAnchorStartsPushesAndEndsALiveThatTheListThenShowsEnded() {
        PartyClassLiveActivity live = open(PartyClassLiveActivity.class,
                new Intent().putExtra("EXTRA_TRAIN_TITLE", "临时党课").putExtra("EXTRA_IS_RECORD", "1"));
        // The anchor screen opens with a tips dialog; ticking its checkbox stores the notixing
        // flag as true.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(live.getString(R.string.dialog_tishi), dialog());
        find(tips.getWindow().getDecorView(), CheckBox.class).performClick();
        assertEquals(true, SharedPreferencesHelper.getInstance().getData("notixing", false));

        click(live, R.id.btn_startendlive);
        await(() -> live.findViewById(R.id.ll_title).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.swich_camera).getVisibility());
        assertEquals("张明", text(live, R.id.tv_title));
        JsonObject train = server.find("trains", "title", "临时党课");
        // Starting the live sets the train's status to 1 and stores the record flag.
        assertEquals("1 true", train.get("status").getAsString() + " " + train.get("isRecord").getAsString());

        click(live, R.id.ll_push);
        await(() -> "直播推送发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The push button hides after one successful push.
        assertEquals(View.INVISIBLE, live.findViewById(R.id.ll_push).getVisibility());
        // Ten seconds on the clock runs the periodic status check; the train is still live, so the
        // screen stays open.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertFalse(live.isFinishing());

        live.onBackPressed();
        confirm("确定要退出直播？");
        assertTrue(live.isFinishing());
        // The first opened controller is this anchor screen; after it is destroyed, the test waits
        // for the train's status to become 0.
        opened.get(0).pause().stop().destroy();
        await(() -> "0".equals(train.get("status").getAsString()));
        // The ended live now heads the list as a fourth row, without the live marker.
        MicroClassListActivity lives = list(MicroClassListActivity.class, 4);
        assertEquals("临时党课", text(row(lives, 0), R.id.tv_title));
        assertEquals(View.GONE, row(lives, 0).findViewById(R.id.iv_islive).getVisibility());
    }

    @Test
    public void watchingALiveRecordsAViewPlaysThePullUrlAndAsksOnCloseAndCompletion() throws Exception {
        String pull = server.find("trains", "id", "1").get("trainPullUrl").getAsString();
        // The pull URL must be served by the stub server before the player opens.
        try (InputStream in = new URL(pull).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // Registers a 5000 ms media item at that URL, so Robolectric's media player can prepare it
        // and later complete it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pull), new ShadowMediaPlayer.MediaInfo(5000, 0));
        int before = server.table("views").size();
        CoursePlayerActivity player = open(CoursePlayerActivity.class, new Intent().putExtra("videoType", "0")
                .putExtra("trainId", "1").putExtra("trainDetailId", "1").putExtra("icon", "").putExtra("roleName", "支部书记"));
        await(() -> "李华".equals(text(player, R.id.lving_presion_tv_id)));
        // The new view record is appended at the index equal to the table's earlier size.
        JsonObject view = server.table("views").get(before).getAsJsonObject();
        assertEquals("1 1 学习十九大精神", view.get("userId").getAsString() + " " + view.get("trainDetailId").getAsString()
                + " " + view.get("title").getAsString());
        ViewGroup video = player.findViewById(R.id.train_videoview);
        // The video view's third child shows the pause label once playback runs.
        await(() -> "暂停".contentEquals(((TextView) video.getChildAt(2)).getText()));

        click(player, R.id.player_close_im_id);
        assertEquals(player.getString(R.string.brack_living), dialog());
        // Declining the close dialog keeps the player open; idling six seconds then passes the 5 s
        // media end, and the completion dialog follows.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(player.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(player.getString(R.string.play_complete), dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    // ---- the branches these jobs rest on ----

    @Test
    public void onlyListedMembersMayWatchALimitedLiveAndAnEmptyListSaysSo() {
        MicroClassListActivity lives = list(MicroClassListActivity.class, 3);
        View limited = row(lives, 0);
        // For user 1, the limited train in row 0 shows a lock icon and opens nothing except a
        // refusal dialog.
        assertEquals(R.drawable.wdj_btn_lock_nor, image(limited, R.id.player_look_and_close_im_id));
        limited.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("主播设置了观看成员权限，您没有观看权限哦", dialog());
        assertNull(shadowOf(lives).getNextStartedActivity());

        // User 4 is on that limited train's watch list, so the row shows a play icon and opens
        // train 3.
        TestServer.signIn("4");
        MicroClassListActivity allowed = list(MicroClassListActivity.class, 3);
        assertEquals(R.drawable.wdj_btn_start_nor, image(row(allowed, 0), R.id.player_look_and_close_im_id));
        row(allowed, 0).performClick();
        assertEquals("3", started(allowed).getStringExtra("trainId"));

        // Removing index 0 three times empties the three seeded trains.
        server.table("trains").remove(0);
        server.table("trains").remove(0);
        server.table("trains").remove(0);
        // No row count tells that the answer has come, so the test waits for the empty text.
        MicroClassListActivity none = open(MicroClassListActivity.class, null);
        await(() -> none.getString(R.string.no_livingclass).equals(text(none, R.id.tv_empty)));
    }

    @Test
    public void editingASavedPreviewPrefillsItAndPublishingMovesItToPreview() {
        MyLiveListActivity mine = list(MyLiveListActivity.class, 2);
        row(mine, 1).findViewById(R.id.tv_startlive).performClick();
        PublicLivePreviewActivity form = open(PublicLivePreviewActivity.class, started(mine));
        // The draft's title, description, reminder minutes and start time are prefilled from
        // detail 4.
        assertEquals("党课预告草稿 党章第一章 15 " + DateUtils.LongToDate1(4084014600000L), text(form, R.id.et_title) + " "
                + ((FJEditTextCount) form.findViewById(R.id.et_info)).getText()
                + " " + text(form, R.id.tv_reminetime) + " " + text(form, R.id.tv_livetime));
        assertTrue(((CheckBox) form.findViewById(R.id.cb_isrecord)).isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.cb_isliveremind)).isChecked());
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_partter_recy_id)).getAdapter().getItemCount());

        click(form, R.id.btn_publish);
        await(() -> form.isFinishing());
        JsonObject edited = server.find("trainDetails", "id", "4");
        // Publishing sets status 2, keeps the two chosen people as ids 3 and 5, and keeps
        // recording on.
        assertEquals("2 3,5 true", edited.get("status").getAsString() + " " + edited.get("pushUsers").getAsString()
                + " " + edited.get("isRecord").getAsString());
        // Row 1 now offers the start-live label instead of edit.
        await(() -> "开始直播".equals(text(row(mine, 1), R.id.tv_startlive)));
    }

    @Test
    public void aLiveThatEndsIsShownEndedToTheAnchorAndToViewers() {
        MyLiveListActivity mine = list(MyLiveListActivity.class, 2);
        row(mine, 0).findViewById(R.id.tv_startlive).performClick();
        PartyClassLiveActivity live = open(PartyClassLiveActivity.class, started(mine));
        click(live, R.id.btn_startendlive);
        await(() -> live.findViewById(R.id.ll_title).getVisibility() == View.VISIBLE);
        // Starting a preview's live sets its detail status to 3.
        assertEquals("3", server.find("trainDetails", "id", "5").get("status").getAsString());
        JsonObject train = server.find("trains", "trainDetailId", "5");
        // The train is marked ended in the store; the next 10 s check sees this and closes the
        // screen with a failure toast.
        train.addProperty("status", "0");
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        await(() -> live.isFinishing());
        assertEquals("开启直播失败，请检查网络", ShadowToast.getTextOfLatestToast());

        int views = server.table("views").size();
        // Both an ended train and the unknown id 99 show the ended dialog and add no view record.
        for (String trainId : new String[]{train.get("id").getAsString(), "99"}) {
            CoursePlayerActivity player = open(CoursePlayerActivity.class,
                    new Intent().putExtra("videoType", "0").putExtra("trainId", trainId).putExtra("trainDetailId", "5"));
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "直播已结束".equals(dialog()));
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(player.isFinishing());
            // Clears the latest dialog so that the second pass waits for its own dialog and not
            // the first one's.
            ShadowAlertDialog.reset();
        }
        assertEquals(views, server.table("views").size());
    }

    @Test
    public void aFailedPageOfMyLivesEndsTheLoadingAndIsAskedForAgain() {
        // Fourteen copies of draft 4 plus the two seed rows make 16, so a first page of 15 leaves
        // one row for page two.
        for (int i = 0; i < 14; i++) {
            JsonObject saved = server.find("trainDetails", "id", "4").deepCopy();
            saved.addProperty("id", "more" + i);
            server.table("trainDetails").add(saved);
        }
        MyLiveListActivity mine = list(MyLiveListActivity.class, 15);
        RecyclerView list = find(mine.findViewById(R.id.pullRecycler), RecyclerView.class);
        // While the list endpoint answers null, scrolling to the end asks for page two; the
        // failure must keep the count at 15 and stop the refresh indicator.
        TestServer.answering("train/findTrainDetails", null, () -> {
            list.scrollBy(0, 100000);
            await(() -> count(mine) == 15 && !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        });
        // Scrolling away and back asks for the page again, now answered normally, and the
        // sixteenth row arrives.
        list.scrollBy(0, -1000);
        list.scrollBy(0, 100000);
        await(() -> count(mine) == 16);
    }

    @Test
    public void aLiveStatusWithoutDataIsShownEndedAndAFailedOneIsTold() {
        // A null answer to openTrain gives a busy toast, and the latest dialog is no longer
        // showing.
        TestServer.answering("train/openTrain", null, () -> {
            open(CoursePlayerActivity.class, new Intent().putExtra("videoType", "0").putExtra("trainId", "1").putExtra("trainDetailId", "1"));
            await(() -> "网络繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        // A 502 reply to openTrain is shown as the ended dialog, and confirming it finishes the
        // player.
        TestServer.answering("train/openTrain", r -> StubServer.reply(502, "直播不存在", null), () -> {
            CoursePlayerActivity player = open(CoursePlayerActivity.class,
                    new Intent().putExtra("videoType", "0").putExtra("trainId", "1").putExtra("trainDetailId", "1"));
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "直播已结束".equals(dialog()));
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(player.isFinishing());
        });
    }

    @Test
    public void anAnchorWhoseRoomExistsStillPushesTheLive() {
        AVChatManager chat = AVChatManager.getInstance();
        // Creates the room beforehand, so the anchor starts its live while a room with that
        // channel name already exists; the callbacks are ignored.
        chat.createRoom("live_kept", null, new AVChatCallback<AVChatChannelInfo>() {
            public void onSuccess(AVChatChannelInfo info) {
            }

            public void onFailed(int code) {
            }

            public void onException(Throwable exception) {
            }
        });
        // Clears the parameters, so the values checked below can only have been set by the anchor
        // screen.
        chat.setParameters(null);
        JsonObject channel = new JsonObject();
        channel.addProperty("channelName", "live_kept");
        channel.addProperty("trainPushUrl", "rtmp://127.0.0.1/live/live_kept");
        channel.addProperty("isRecord", true);
        // The open-live endpoint answers with this channel; its push URL and record flag are
        // expected back in the chat parameters.
        TestServer.answering("train/open/live", r -> StubServer.ok(channel), () -> {
            PartyClassLiveActivity live = open(PartyClassLiveActivity.class, new Intent().putExtra("EXTRA_TRAIN_TITLE", "临时党课"));
            click(live, R.id.btn_startendlive);
            await(() -> live.findViewById(R.id.ll_title).getVisibility() == View.VISIBLE);
        });
        AVChatParameters set = chat.getParameters();
        assertEquals("rtmp://127.0.0.1/live/live_kept true true", set.get(AVChatParameters.KEY_SESSION_LIVE_URL) + " "
                + set.get(AVChatParameters.KEY_SESSION_LIVE_MODE) + " " + set.get(AVChatParameters.KEY_SERVER_LIVE_RECORD));
    }
}

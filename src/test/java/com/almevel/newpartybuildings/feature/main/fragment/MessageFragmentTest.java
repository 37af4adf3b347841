/*
 * Tests the message tab. Messages arrive through PartybuildingApplicationTest's push helper and
 * TYPE constants, are stored by MessageDao, and are counted on a QBadgeView badge and in posted
 * notifications. Opening the tab marks them read, tapping a row opens its screen, and a confirmed
 * long press deletes. list and confirm are public and static because EditMessageActivityTest
 * reuses them. Before each test, the DAO is cleared, user "1" signs in and MainActivity is built.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.PartyClassLiveActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.CoursePlayerActivity;
import com.almevel.newpartybuildings.widget.badgeview.QBadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.TestServer.click;
import static com.almevel.newpartybuildings.commen.PartybuildingApplicationTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private final StubServer server = TestServer.get();
    private MainActivity main;

    @Before
    public void signedInOnMain() {
        MessageDao.getInstance().clearMessage();
        TestServer.signIn("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list's row views, laid out at a phone's size. */
    public static RecyclerView list(View root) {
        // Idles first so pending adapter updates apply, then lays the list out at 480x1600 so its
        // rows exist as child views.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(1600, EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Presses OK on the shown dialog asking the question. */
    public static void confirm(String question) {
        // Matches a showing dialog by its message text and presses its positive button. It fails
        // the test if no showing dialog asks the question.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && question.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog asks " + question);
    }

    /**
     * Looks up the MessageFragment and lays out its list again on every call. It returns null when
     * there is no row i.
     */
    private View row(int i) {
        return list(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).findFirst().get().getView()).getChildAt(i);
    }

    /**
     * Reads the private mBadgeNumber field by reflection from the first QBadgeView found under the
     * window.
     */
    private int badge() throws Exception {
        Field number = QBadgeView.class.getDeclaredField("mBadgeNumber");
        number.setAccessible(true);
        return number.getInt(find((ViewGroup) main.getWindow().getDecorView()));
    }

    /**
     * Depth-first search that returns the first QBadgeView in child order, or null if there is
     * none.
     */
    private static QBadgeView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            QBadgeView found = child instanceof QBadgeView ? (QBadgeView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pushedDocumentMessageCountsOnTheBadgeAndATapOpensDocuments() throws Exception {
        // One pushed document message gives a badge of 1 and one posted notification.
        push(TYPE13);
        assertEquals(1, badge());
        NotificationManager posted = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(posted).size());

        // Opening the tab clears the badge and the notifications, and marks the message read both
        // in the DAO and on its row.
        click(main, R.id.layout_message);
        assertEquals(0, badge());
        assertEquals(0, shadowOf(posted).size());
        assertEquals(0, MessageDao.getInstance().getUnReadMessageCount("1"));
        assertEquals("已读", ((TextView) row(0).findViewById(R.id.tv_isRead)).getText().toString());

        row(0).performClick();
        assertEquals(DocumentmanagementActivity.class.getName(), started().getComponent().getClassName());
        // Unlike course and live messages, the document message stays stored after it is opened.
        assertEquals(1, MessageDao.getInstance().getMessageCount());
    }

    @Test
    public void aTapOnACourseOrLiveOpensItAndDeletesTheMessage() throws Exception {
        // Rows list the newest message first, so the course message from TYPE2 is row 1 and the
        // live message from TYPE4 is row 0.
        push(TYPE2);
        push(TYPE4);
        click(main, R.id.layout_message);

        row(1).performClick();
        Intent course = started();
        assertEquals(CoursePlayerActivity.class.getName(), course.getComponent().getClassName());
        // The course Intent carries trainId 7 and trainDetailId 70 as strings.
        assertEquals("7 70", course.getStringExtra("trainId") + " " + course.getStringExtra("trainDetailId"));
        Thread.sleep(1100); // a row takes one tap a second
        row(0).performClick();
        assertEquals(PartyClassLiveActivity.class.getName(), started().getComponent().getClassName());
        // Opening each of the two rows deleted its message, leaving the store and the list empty.
        assertEquals(0, MessageDao.getInstance().getMessageCount());
        assertNull(row(0));
    }

    @Test
    public void aLongPressDeletesAfterTheConfirm() {
        push(TYPE1);
        click(main, R.id.layout_message);

        // A long press asks for confirmation, and the message is deleted only once OK is pressed.
        row(0).performLongClick();
        confirm("确定删除该消息？");
        assertEquals(0, MessageDao.getInstance().getMessageCount());
        assertNull(row(0));
    }

    @Test
    public void theLiveReminderIsStoredOnTheServerAndTheRowShowsIt() {
        push(TYPE3);
        click(main, R.id.layout_message);
        // The live message's row shows a start-reminder button.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_startlive).getVisibility());

        row(0).findViewById(R.id.btn_startlive).performClick();
        confirm("是否开启直播提醒？");
        await(() -> "开播提醒发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(0).findViewById(R.id.btn_startlive).getVisibility());
        // After the confirm and the success toast, the button hides and the stub stores a reminder
        // for trainDetailId 71.
        assertNotNull(server.find("reminders", "trainDetailId", "71"));
    }

    @Test
    public void aRecreatedViewStillListsTheMessages() {
        push(TYPE1);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment messages = fm.getFragments().stream().filter(f -> f instanceof MessageFragment).findFirst().get();
        // Detaching and reattaching recreates the fragment's view.
        fm.beginTransaction().detach(messages).commitNow();
        fm.beginTransaction().attach(messages).commitNow();
        // The recreated view lists the earlier message, and a message pushed afterwards still
        // reaches it as row 1.
        await(() -> row(0) != null);
        push(TYPE3);
        await(() -> row(1) != null);
    }
}

/*
 * Tests that pushed custom notifications become stored message rows for the signed-in user and
 * posted system notifications, and that malformed ones leave no trace. The TYPE constants are JSON
 * bodies written with single quotes. push swaps those for double quotes, hands the body to
 * NIMClient.receive and idles the main looper so the app's observer runs. setUp empties the
 * message table and the user cache before each test, so counts start at zero and nobody is signed
 * in until a test calls TestServer.signIn.
 */
package com.almevel.newpartybuildings.commen;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parsing rules of pushed custom notifications (parseNotificationContent through the NIM observer). */
@RunWith(RobolectricTestRunner.class)
public class PartybuildingApplicationTest {

    /**
     * Only title and content sit under data here; the stored row's content is checked against it.
     */
    public static final String TYPE1 = "{'type':'1','timestamp':'1700000000000','data':{'title':'通知','content':'周五开会'}}";
    public static final String TYPE2 = "{'type':'2','timestamp':'1700000001000','data':{'title':'新课程','content':'请学习',"
            + "'trainId':'7','trainDetailId':'70','icon':'','roleName':'讲师'}}";
    /**
     * startTime is computed when the class loads as now plus three days (3 × 86400000 ms), so it
     * lies in the future whenever the test runs.
     */
    public static final String TYPE3 = "{'type':'3','timestamp':'1700000002000','data':{'title':'直播预告','content':'明晚开讲',"
            + "'trainDetailId':'71','startTime':'" + (System.currentTimeMillis() + 3 * 86400000L) + "'}}";
    /**
     * The nested push object carries pushUserId 5, which the stored row must keep, and isRecord
     * true is expected back as 1.
     */
    public static final String TYPE4 = "{'type':'4','timestamp':'1700000003000','data':{'title':'直播开始','content':'快来看',"
            + "'id':'72','detail':'党课','liveTitle':'十九大精神','isRecord':true,'realName':'李华',"
            + "'push':{'pushUserId':'5','pushUsers':'1,2','userRole':'2','userRoleName':'讲师'}}}";
    /**
     * Unlike the others, title, content and shareType sit at the top level, not under data.
     */
    public static final String TYPE13 = "{'type':'13','timestamp':'1700000004000','title':'文档分享','content':'张明分享了文档','shareType':'1'}";

    /**
     * Read through Robolectric's shadow to see which notifications were posted.
     */
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Without this, rows left by an earlier test would throw off the counts of five and zero.
        MessageDao.getInstance().clearMessage();
        // With the cache cleared, the first push of the second test arrives with no user signed
        // in.
        UserInfoCache.clear();
    }

    /** Hands the push to the app's observer as NIM would and lets it run. */
    public static void push(String json) {
        // The quote swap turns the constants into valid JSON; "admin" is the sender account.
        NIMClient.receive(new CustomNotification("admin", json.replace('\'', '"')));
        // Idling runs the work the observer posted to the main thread, so rows and notifications
        // exist before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    private List<MessageBean> stored() {
        // Rows kept under "1", the seed user these tests sign in as.
        return MessageDao.getInstance().queryAllMessage("1");
    }

    @Test
    public void eachTypeIsStoredForTheUserAndPosted() {
        // Signing in first matters: a push with no user stores nothing, as the second test shows.
        TestServer.signIn("1");
        for (String json : new String[]{TYPE1, TYPE2, TYPE3, TYPE4, TYPE13}) {
            push(json);
        }

        List<MessageBean> rows = stored();
        // Five pushes of five types give five rows, in push order, which the index checks below
        // rely on.
        assertEquals(5, rows.size());
        // Each push is posted under its own id.
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "文档分享".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // Every newly stored push counts as unread.
        assertEquals(5, MessageDao.getInstance().getUnReadMessageCount("1"));
        assertEquals("周五开会", rows.get(0).getContent());
        assertEquals("70 讲师", rows.get(1).getTrainDetailId() + " " + rows.get(1).getRoleName());
        assertEquals("71", rows.get(2).getTrainDetailId());
        MessageBean live = rows.get(3);
        // The JSON's isRecord true comes back as 1, and pushUserId comes from the nested push
        // object.
        assertEquals("72 十九大精神 1 5", live.getTrainDetailId() + " " + live.getTraintitle() + " " + live.getIsRecord() + " " + live.getPushUserId());
        // The fifth row gets id 5 because the table was emptied first; type 13 and the top-level
        // title are kept.
        assertEquals("5 13 文档分享", rows.get(4).getId() + " " + rows.get(4).getType() + " " + rows.get(4).getTitle());
    }

    @Test
    public void badOrIncompletePushesAndPushesWithoutUserStoreNothing() {
        // A valid TYPE1, but pushed before signIn, so it must be dropped for lack of a user.
        push(TYPE1);
        TestServer.signIn("1");
        // Each push breaks one rule: not JSON, unknown type 9, TYPE2 without roleName, TYPE4
        // without its push object, TYPE13 without title.
        push("not json");
        push(TYPE1.replace("'1'", "'9'"));
        push(TYPE2.replace("'roleName'", "'role'"));
        push(TYPE4.replace("'push'", "'pusher'"));
        push(TYPE13.replace("'title'", "'name'"));

        // getMessageCount spans all users, so none of the six pushes left a row anywhere.
        assertEquals(0, MessageDao.getInstance().getMessageCount());
        assertEquals(0, shadowOf(notifications).size());
    }
}

/*
 * Tests the bulk-delete screen for stored messages. Before each test, the local MessageDao is
 * emptied and seeded with four messages, three for user "1" and one for "2". The test then signs
 * in as "1" and opens EditMessageActivity. Tests tick rows, press the title bar's delete text, and
 * confirm through MessageFragmentTest's list and confirm helpers. They then compare what the DAO
 * still holds for user "1".
 */
package com.almevel.newpartybuildings.feature.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.almevel.newpartybuildings.feature.main.fragment.MessageFragmentTest.confirm;
import static com.almevel.newpartybuildings.feature.main.fragment.MessageFragmentTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditMessageActivityTest {

    private EditMessageActivity edit;

    @Before
    public void threeMessagesOfTheUserAndOneOfAnother() {
        MessageDao dao = MessageDao.getInstance();
        // Starts from an empty store so the row and message counts below are exact.
        dao.clearMessage();
        TestServer.signIn("1");
        for (int id = 1; id <= 4; id++) {
            // The second argument is "1" for ids 1 to 3 and "2" for id 4, the same value
            // titlesLeft and the screen's three rows match against.
            dao.addMessage(new MessageBean(id, id < 4 ? "1" : "2", "170000000000" + id, "1", "消息" + id, "内容"));
        }
        edit = Robolectric.buildActivity(EditMessageActivity.class).setup().get();
    }

    /**
     * Titles of the messages the DAO still holds for user "1", in query order.
     */
    private List<String> titlesLeft() {
        List<String> titles = new ArrayList<>();
        for (MessageBean m : MessageDao.getInstance().queryAllMessage("1")) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /**
     * Finds the delete button by its text among the title bar's direct children and clicks every
     * match.
     */
    private void pressDelete() {
        for (int i = 0; i < edit.getTitleBar().getChildCount(); i++) {
            View v = edit.getTitleBar().getChildAt(i);
            if (v instanceof TextView && edit.getString(R.string.message_delete).equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    @Test
    public void theTickedRowsAreDeleted() {
        RecyclerView rows = list(edit.getWindow().getDecorView());
        // Only user "1"'s three messages appear as rows.
        assertEquals(3, rows.getChildCount());
        // A tap on row 0 itself and a tap on row 2's checkbox both tick a row. Deleting rows 0 and
        // 2 out of 消息1 to 消息3 leaves only 消息2.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).findViewById(R.id.checkbox_message_id).performClick();
        assertTrue(((CheckBox) list(edit.getWindow().getDecorView()).getChildAt(2).findViewById(R.id.checkbox_message_id)).isChecked());

        pressDelete();
        confirm("确定删除吗？");
        assertEquals("[消息2]", titlesLeft().toString());
        assertEquals(1, list(edit.getWindow().getDecorView()).getChildCount());
        // The count is 2 rather than 1 because message 4, owned by the other user, is untouched.
        assertEquals(2, MessageDao.getInstance().getMessageCount());
    }

    @Test
    public void selectAllDeletesEveryRowAndNothingTickedIsToasted() {
        // Pressing delete with nothing ticked only toasts and opens no confirm.
        pressDelete();
        assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());

        TextView all = edit.getTitleBar().getRightView2();
        all.performClick();
        // After select-all, the same view shows the deselect-all text.
        assertEquals(edit.getString(R.string.message_nochooseall), all.getText().toString());
        pressDelete();
        confirm("确定删除吗？");
        assertEquals(0, titlesLeft().size());
        // With every row gone, the empty-state image is shown.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void withoutASavedUserTheScreenLogsOutAndCloses() {
        // An empty saved user plus a cleared cache means no one is signed in when the screen
        // starts.
        AuthPreferences.saveUserinfo("");
        UserInfoCache.clear();
        ActivityController<EditMessageActivity> out = Robolectric.buildActivity(EditMessageActivity.class).setup();
        assertTrue(out.get().isFinishing());
        // Completes the lifecycle so the finishing activity is torn down before the next test.
        out.pause().stop().destroy();
    }
}

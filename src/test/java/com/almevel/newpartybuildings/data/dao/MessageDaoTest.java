/*
 * Checks MessageDao's per-user read bookkeeping on three rows: ids 1 and 2 belong to user "1", id
 * 3 to user "2". Marking one row or all of a user's rows read changes only that user's unread
 * count.
 */
package com.almevel.newpartybuildings.data.dao;

import com.almevel.newpartybuildings.feature.main.data.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    @Test
    public void readAndUnreadCountsArePerUser() {
        MessageDao dao = MessageDao.getInstance();
        dao.clearMessage();
        for (int id = 1; id <= 3; id++) {
            dao.addMessage(new MessageBean(id, id < 3 ? "1" : "2", "170000000000" + id, "1", "t" + id, "c"));
        }
        dao.updateMessageRead(1);
        assertEquals(1, dao.getUnReadMessageCount("1"));
        assertEquals(1, dao.getUnReadMessageCount("2"));

        dao.updateAllMessageRead("1");
        // Id 9 does not exist, so the max id and the row count both stay at 3.
        dao.deleteMessage(9);
        assertEquals(0, dao.getUnReadMessageCount("1"));
        assertEquals(1, dao.getUnReadMessageCount("2"));
        assertEquals(3, dao.getMaxId());
        assertEquals(3, dao.getMessageCount());
    }
}

/*
 * Robolectric tests drive the document-sharing screens against the shared stub server, then check
 * both what the screens show and the stub's "shares" table. Each test signs in a user and opens
 * screens through open, which records their controllers so restore can end them. Rows are found
 * and clicked by their visible text, and intents that a screen starts are captured and reopened by
 * hand. Replies arrive asynchronously, so conditions that depend on them are waited on with
 * TestServer.await. The "shares" table is snapshotted when the test instance is built and put back
 * after each test, so one test's shares and cancellations do not reach the next.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.document.activity.BatchdocumentActivity;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.feature.document.activity.ShareDetailActivity;
import com.almevel.newpartybuildings.feature.document.activity.SharepersonlistActivity;
import com.almevel.newpartybuildings.feature.document.bean.SharePersonBean;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.recycler;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.almevel.newpartybuildings.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing documents: seed user 2 (李华) owns files 201..206 and shared 201..205 with user 1 (张明); 202 and 203 are unread. */
@RunWith(RobolectricTestRunner.class)
public class ShareDocumentsTest {

    /**
     * The stub's tables are live JsonArrays, so edits made here change what the app's later
     * requests see.
     */
    private final StubServer server = TestServer.get();
    /**
     * JUnit builds a fresh instance for each test, so this deep copy is taken before the test body
     * runs and is not touched by later edits to the live table.
     */
    private final JsonArray shares = server.table("shares").deepCopy();
    /**
     * Holds the controller of every activity opened through open, so restore can end each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Ends the screens (and their bus subscriptions) and puts the seed's shares back. */
    @After
    public void restore() {
        // Drives each screen through pause, stop and destroy in that order.
        opened.forEach(c -> c.pause().stop().destroy());
        // The table is emptied in place rather than replaced because the server keeps this same
        // JsonArray object; removing index 0 until the size is 0 clears it.
        JsonArray table = server.table("shares");
        while (table.size() > 0) {
            table.remove(0);
        }
        // Puts the seed rows back from the snapshot.
        table.addAll(shares);
    }

    // ---- screen helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so the views exist when
        // the test reads them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The document screen on its 分享 tab, inner page 0 (我的分享) or 1 (同事分享), as the user. */
    private DocumentmanagementActivity documents(String userId, int sharePage) {
        // Signs in before building the screen, so its first requests are made as this user.
        TestServer.signIn(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentmanagementActivity.class)
                .putExtra("position", 1).putExtra("shareposition", sharePage);
        return open(DocumentmanagementActivity.class, intent);
    }

    /**
     * Looks among the share tab's child fragments for one of the requested type whose view is
     * already created; await retries until one is found, since the inner pages may not be attached
     * yet.
     */
    private static <T extends Fragment> T fragment(DocumentmanagementActivity a, Class<T> type) {
        return await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof Sharelistfragment) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(child) && child.getView() != null) {
                            return type.cast(child);
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * Does not wait; gives null if no share tab fragment is attached.
     */
    private static Sharelistfragment shareTab(DocumentmanagementActivity a) {
        return (Sharelistfragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Sharelistfragment).findFirst().orElse(null);
    }

    /** The texts of each laid-out row, joined by "|". */
    private static List<String> rows(RecyclerView rv) {
        // Lays the list out in a 480 by 6000 px frame so every row gets a view holder; a row that
        // did not fit would have no holder for findViewHolderForAdapterPosition to return.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(6000, EXACTLY));
        rv.layout(0, 0, 480, 6000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(texts(rv.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    /**
     * Depth-first walk that appends each visible TextView's text followed by "|"; a row with
     * visible "A" and "B" and a hidden "C" gives "A|B|". Only the TextView's own visibility is
     * checked, not its parents'.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        }
        StringBuilder b = new StringBuilder();
        // The loop condition also guards the cast: a view that is neither text nor group
        // contributes "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /**
     * Substring match on the joined row text, so the first row containing text wins; -1 when none
     * does.
     */
    private static int indexOf(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls rows first, so the list is laid out again before the holder is looked up.
     */
    private static View row(RecyclerView rv, String text) {
        return rv.findViewHolderForAdapterPosition(indexOf(rows(rv), text)).itemView;
    }

    /** Swipes the row open and taps its menu item. */
    private static void swipeMenu(RecyclerView rv, String rowText, String item) {
        // The row's item view is cast to SwipeMenuLayout, so this only works on lists built from
        // swipe-menu rows.
        SwipeMenuLayout layout = (SwipeMenuLayout) row(rv, rowText);
        // A duration of 0 opens the menu at once; computeScroll then applies the scroll so the
        // menu items are laid out before the search.
        layout.smoothOpenRightMenu(0);
        layout.computeScroll();
        find(layout, item).performClick();
    }

    /** The view holding the text (a menu item's text sits in its clickable parent). */
    private static View find(View v, String text) {
        // contentEquals compares the characters whatever CharSequence type getText returns; a
        // clickable TextView is itself the target, otherwise its parent is.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.isClickable() ? v : (View) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirmPopup() {
        // Uses the latest popup window the app showed and taps its positive button, whose id comes
        // from the app's dialog layout.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.easy_dialog_positive_btn).performClick();
    }

    /**
     * Keeps waiting while the latest toast differs from expected; an earlier or later toast with
     * other text does not count.
     */
    private static String toast(String expected) {
        return await(() -> expected.equals(ShadowToast.getTextOfLatestToast()) ? expected : null);
    }

    /**
     * Each call takes the next intent from the shadow's queue of started activities, so
     * consecutive calls see consecutive launches.
     */
    private static Intent started(Activity a) {
        return await(() -> shadowOf(a).getNextStartedActivity());
    }

    private SharepersonlistActivity picker(Intent intent) {
        SharepersonlistActivity picker = open(SharepersonlistActivity.class, intent);
        // Waits until the whole colleague list, 12 rows, has loaded.
        await(() -> recycler(picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 12);
        return picker;
    }

    /**
     * Scans the live table for a row with this fileId and userId, comparing both as strings.
     */
    private boolean shared(String fileId, String userId) {
        for (JsonElement share : server.table("shares")) {
            if (share.getAsJsonObject().get("fileId").getAsString().equals(fileId)
                    && share.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    // ---- jobs ----

    @Test
    public void shareIconPicksColleaguesByLetterAndShares() {
        // User 2's document list is looked up among the activity's own fragments, not among the
        // share tab's children.
        DocumentmanagementActivity docs = documents("2", 0);
        RecyclerView mine = recycler(await(() -> docs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyDocumentfragment && f.getView() != null).findFirst().orElse(null)).getView());
        await(() -> indexOf(rows(mine), "活动室平面图.dwg") >= 0);
        row(mine, "活动室平面图.dwg").findViewById(R.id.iv_share).performClick();
        // Robolectric only records started activities, so the captured intent is used to open the
        // picker for real.
        SharepersonlistActivity picker = picker(started(docs));

        RecyclerView people = recycler(picker.findViewById(R.id.recyclerView));
        List<String> names = rows(people);
        // The order check: one name first, then three others in a fixed relative order.
        assertTrue(names.get(0).startsWith("陈刚|"));
        assertTrue(indexOf(names, "郭静") < indexOf(names, "王芳") && indexOf(names, "王芳") < indexOf(names, "张明"));
        row(people, "张明").performClick();
        row(people, "王芳").performClick();
        // The confirm button shows the number picked, here 2.
        assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.tv_shareok)).getText().toString());
        picker.findViewById(R.id.layout_share).performClick();
        toast("分享成功");
        // After the success toast the picker finishes itself.
        assertTrue(picker.isFinishing());

        // Signs in as user 1 while the first screens stay open and opens the colleague page to see
        // the new share.
        DocumentmanagementActivity other = documents("1", 1);
        RecyclerView theirs = recycler(fragment(other, Workmatesharefragment.class).getView());
        await(() -> indexOf(rows(theirs), "活动室平面图.dwg") >= 0);
        // The shared row carries the sharer's label.
        assertTrue(rows(theirs).get(indexOf(rows(theirs), "活动室平面图.dwg")).contains("李华的分享"));
    }

    @Test
    public void myShareOpensShowsDetailAndCancels() {
        DocumentmanagementActivity docs = documents("2", 0);
        RecyclerView mine = recycler(fragment(docs, Myselfsharefragment.class).getView());
        // The five seed shares 201 to 205 of user 2.
        await(() -> rows(mine).size() == 5);
        // This file is not shared in the seed, so it is not listed.
        assertEquals(-1, indexOf(rows(mine), "活动室平面图.dwg"));

        // Tapping a row opens the file itself with an ACTION_VIEW intent.
        row(mine, "会议纪要.txt").performClick();
        Intent open = started(docs);
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        swipeMenu(mine, "支部工作计划.docx", "详情");
        Intent detail = started(docs);
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row named here is file 201.
        assertEquals("201", detail.getStringExtra("fileid"));

        swipeMenu(mine, "党费收缴表.xlsx", "取消分享");
        confirmPopup();
        // The cancelled row leaves the list only after the server removes user 1's share of file
        // 202.
        await(() -> indexOf(rows(mine), "党费收缴表.xlsx") < 0);
        assertFalse(shared("202", "1"));
    }

    @Test
    public void colleagueShareReadMarksAndDot() {
        DocumentmanagementActivity docs = documents("1", 1);
        RecyclerView theirs = recycler(fragment(docs, Workmatesharefragment.class).getView());
        await(() -> indexOf(rows(theirs), "党费收缴表.xlsx") >= 0);
        // The dot on the share tab marks that some colleague share is still unread.
        View dot = shareTab(docs).ivRead;
        await(() -> dot.getVisibility() == View.VISIBLE);
        // Unread rows show the marker; read rows hide it as INVISIBLE, keeping its space.
        assertEquals(View.VISIBLE, row(theirs, "党费收缴表.xlsx").findViewById(R.id.iv_read).getVisibility());
        assertEquals(View.INVISIBLE, row(theirs, "会议纪要.txt").findViewById(R.id.iv_read).getVisibility());

        // Opening one unread file clears its row marker, but the tab dot stays while another
        // unread file remains.
        row(theirs, "党费收缴表.xlsx").performClick();
        assertEquals(Intent.ACTION_VIEW, started(docs).getAction());
        await(() -> row(theirs, "党费收缴表.xlsx").findViewById(R.id.iv_read).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Opening the last unread file hides the tab dot.
        row(theirs, "主题党日安排.pdf").performClick();
        assertEquals(Intent.ACTION_VIEW, started(docs).getAction());
        await(() -> dot.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void detailRemovesOnePersonAndAddsFromItsLastCell() {
        TestServer.signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDetailActivity.class).putExtra("fileid", "201");
        ShareDetailActivity detail = open(ShareDetailActivity.class, intent);
        // recycler finds the list anywhere under the decor view.
        RecyclerView people = recycler(detail.getWindow().getDecorView());
        // Two people plus the add cell, which always comes last.
        await(() -> rows(people).size() == 3);
        assertTrue(rows(people).get(2).contains("新增"));

        // Each person cell has a delete button that asks for confirmation before the server drops
        // that share.
        row(people, "王芳").findViewById(R.id.image_delete).performClick();
        confirmPopup();
        await(() -> rows(people).size() == 2);
        assertFalse(shared("201", "3"));

        // The add cell opens the picker for this file.
        row(people, "新增").performClick();
        SharepersonlistActivity picker = picker(started(detail));
        RecyclerView all = recycler(picker.findViewById(R.id.recyclerView));
        row(all, "杨帆").performClick();
        picker.findViewById(R.id.layout_share).performClick();
        toast("分享成功");
        assertTrue(shared("201", "9"));
        // The detail list reloads to one remaining person, the new one and the add cell.
        await(() -> rows(people).size() == 3);
    }

    @Test
    public void batchCancelsSeveralShares() {
        DocumentmanagementActivity docs = documents("2", 0);
        // The batch button on the my-share page starts the batch screen in "cancel" mode.
        docs.findViewById(R.id.tv_batch).performClick();
        Intent intent = started(docs);
        assertEquals("cancel", intent.getStringExtra("type"));
        BatchdocumentActivity batch = open(BatchdocumentActivity.class, intent);
        RecyclerView rv = recycler(batch.getWindow().getDecorView());
        await(() -> rows(rv).size() == 5);
        row(rv, "会议纪要.txt").performClick();
        row(rv, "学习心得交流.pptx").performClick();
        batch.findViewById(R.id.layout_share).performClick();
        // This confirmation is an AlertDialog, unlike the popup used by confirmPopup.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("文件已取消分享");
        assertTrue(batch.isFinishing());
        assertFalse(shared("205", "1") || shared("204", "1"));
        // The unselected share of file 203 is kept.
        assertTrue(shared("203", "1"));
    }

    @Test
    public void aPullInCancelModeClearsTheSelection() {
        DocumentmanagementActivity docs = documents("2", 0);
        docs.findViewById(R.id.tv_batch).performClick();
        BatchdocumentActivity batch = open(BatchdocumentActivity.class, started(docs));
        RecyclerView rv = recycler(batch.getWindow().getDecorView());
        await(() -> rows(rv).size() == 5);
        row(rv, "会议纪要.txt").performClick();
        // The title bar's second child holds the selection count.
        TextView title = (TextView) batch.getTitleBar().getChildAt(1);
        assertEquals("已选1", title.getText().toString());
        ((PullRecycler) batch.findViewById(R.id.pullRecycler)).onRefresh();
        // A refresh in cancel mode resets the count to 0.
        await(() -> "已选0".equals(title.getText().toString()));
    }

    @Test
    public void detailFailuresStopTheSpinnerAndLeaveNoStaleRows() {
        TestServer.signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDetailActivity.class).putExtra("fileid", "201");
        // One-element array so the lambda can hand back the activity it opens.
        ShareDetailActivity[] detail = new ShareDetailActivity[1];
        // While the block runs the stub answers this path with null, and the screen reports a
        // failed share with a toast.
        TestServer.answering("share/file/info", null, () -> {
            detail[0] = open(ShareDetailActivity.class, intent);
            toast("文件分享失败，请重试");
        });
        RecyclerView people = recycler(detail[0].getWindow().getDecorView());
        // The failure must also stop the refresh spinner.
        assertFalse(((SwipeRefreshLayout) people.getParent()).isRefreshing());

        ((PullRecycler) detail[0].findViewById(R.id.pullRecycler)).onRefresh();
        // Outside the override a refresh loads the two people and the add cell again.
        await(() -> rows(people).size() == 3);
        // A successful reply with null data must clear the list; a child count of 0 shows no old
        // row views are left.
        TestServer.answering("share/file/info", r -> StubServer.ok(null), () -> {
            ((PullRecycler) detail[0].findViewById(R.id.pullRecycler)).onRefresh();
            await(() -> rows(people).isEmpty() && people.getChildCount() == 0);
        });
    }

    @Test
    public void selectAllCountsEachColleagueOnceKeepsTheSharedAndSharesWithTheOthers() {
        // The picker opened from detail with users 1 and 3 already shared.
        SharepersonlistActivity picker = picker(fromDetail("1", "张明", "3", "王芳"));
        View all = picker.getTitleBar().getChildAt(2);
        TextView ok = picker.findViewById(R.id.tv_shareok);
        // Select all counts each of the 12 colleagues once, the two already shared included.
        all.performClick();
        assertEquals("确定(12)", ok.getText().toString());
        // Deselecting keeps the two shared people, who cannot be unselected.
        all.performClick();
        assertEquals("确定(2)", ok.getText().toString());
        all.performClick();
        picker.findViewById(R.id.layout_share).performClick();
        toast("分享成功");
        // The others, such as users 9 and 12, now share file 201.
        assertTrue(shared("201", "9") && shared("201", "12"));
    }

    // ---- branches ----

    /** The picker as share detail opens it for file 201, user 2: the people shared with (id, name pairs), then the add cell. */
    private Intent fromDetail(String... shared) {
        // Signs in as user 2, the file's owner.
        TestServer.signIn("2");
        ArrayList<SharePersonBean> list = new ArrayList<>();
        // Arguments are read as id, name pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < shared.length; i += 2) {
            list.add(new SharePersonBean(shared[i], "", shared[i + 1]));
        }
        // The trailing add cell, id "0", as at the end of the detail list.
        list.add(new SharePersonBean("0", "", "新增"));
        return new Intent(RuntimeEnvironment.getApplication(), SharepersonlistActivity.class)
                .putExtra("type", RuntimeEnvironment.getApplication().getString(R.string.FILE_TO_PRESIONLIST))
                .putExtra("fileId", "201").putExtra("from", "detail").putParcelableArrayListExtra("sharelist", list);
    }

    @Test
    public void pickerRefusesSelfLockedAndNothingNew() {
        SharepersonlistActivity picker = picker(fromDetail("1", "张明"));
        RecyclerView people = recycler(picker.findViewById(R.id.recyclerView));

        // Picking oneself is refused with a toast.
        row(people, "李华").performClick();
        assertEquals("不能选择自己进行分享", ShadowToast.getTextOfLatestToast());
        // Someone already shared is locked and cannot be unselected.
        row(people, "张明").performClick();
        assertEquals("不能取消对该同事的分享", ShadowToast.getTextOfLatestToast());
        // With nothing new chosen, confirming only shows a toast and the picker stays open.
        picker.findViewById(R.id.layout_share).performClick();
        assertEquals("请选择您要分享的同事", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}

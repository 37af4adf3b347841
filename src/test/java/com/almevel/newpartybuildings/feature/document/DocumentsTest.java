/*
 * Drives the document screens against the stub server: the signed-in user's document list in
 * DocumentmanagementActivity, with sorting, download-and-open, rename and delete, batch delete in
 * BatchdocumentActivity, and upload in FileUploadActivity. Each test starts from the screen
 * myDocuments opens as seed user 1, with the first page already loaded. Results are checked on
 * screen and in the server's tables: names() lays out the list and reads the visible file names,
 * and mine() rebuilds user 1's documents from the server table, newest first. row, rowOf and menu
 * find views by their text and press them. Failure cases swap a single route with
 * TestServer.answering.
 */
package com.almevel.newpartybuildings.feature.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.data.event.DocumentBeanEvent;
import com.almevel.newpartybuildings.feature.document.activity.BatchdocumentActivity;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.feature.document.activity.FileUploadActivity;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.XViewPager;
import com.almevel.newpartybuildings.widget.talkEdittext.EditTextHasSpeech;
import com.google.gson.JsonElement;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.recycler;
import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * One stub server for the process; find and table read its current rows for the checks.
     */
    private final StubServer server = TestServer.get();
    /**
     * Controllers of screens opened through open, ended in closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private DocumentmanagementActivity docs;
    private RecyclerView list;

    @Before
    public void myDocuments() {
        // The app's download path needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's storage stays where the app's download path was first taken
        ShadowEnvironment.setExternalStorageDirectory(new File(ConstansUrl.DOWNLOADPATH).getParentFile().toPath());
        TestServer.signIn("1");
        // position 0 opens the first tab, as theTabsFollowTheExtrasAndBackCloses checks.
        docs = open(new Intent().putExtra("position", 0).putExtra("shareposition", 0));
        list = docs.findViewById(R.id.recycler_view);
        // Waiting for the first page means every test begins with rows on screen.
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Ends the screens opened, so their lists no longer hear the event bus. */
    @After
    public void closeScreens() {
        // pause, stop, destroy, in the order the activity lifecycle requires.
        opened.forEach(c -> c.pause().stop().destroy());
    }

    private DocumentmanagementActivity open(Intent intent) {
        // setup runs create through resume, so the screen's first list request goes out here.
        ActivityController<DocumentmanagementActivity> c = Robolectric.buildActivity(DocumentmanagementActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void theTabsFollowTheExtrasAndBackCloses() {
        XViewPager pager = docs.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // The batch action is hidden on the first tab and shown once rbtn_fx switches to the
        // second.
        assertEquals(View.INVISIBLE, docs.findViewById(R.id.tv_batch).getVisibility());
        click(docs, R.id.rbtn_fx);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, docs.findViewById(R.id.tv_batch).getVisibility());
        // Opened directly on tab 1 with shareposition 1, the batch action stays hidden, unlike
        // after the tap.
        DocumentmanagementActivity shares = open(new Intent().putExtra("position", 1).putExtra("shareposition", 1));
        assertEquals(1, ((XViewPager) shares.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.INVISIBLE, shares.findViewById(R.id.tv_batch).getVisibility());
        click(docs, R.id.iv_btnback);
        assertTrue(docs.isFinishing());
    }

    @Test
    public void theListShowsMyDocumentsPageByPageAndReloadsOnPull() throws Exception {
        List<String> names = names();
        // The first page holds 20 rows.
        assertEquals(20, names.size());
        View row = row(names.get(0));
        JsonElement first = mine().get(0);
        // The newest document in the server table is the top row, which matches mine()'s order.
        assertEquals(first.getAsJsonObject().get("fileOriginalName").getAsString(), names.get(0));
        String time = first.getAsJsonObject().get("createTime").getAsString();
        // The row shows createTime with its last five characters cut, so a 21-character time is
        // expected as its first 16.
        assertEquals(time.substring(0, time.length() - 5), text(row, R.id.tv_time));
        assertTrue(text(row, R.id.tv_filesize).endsWith("B"));

        // A drag up from y 500 to y 100 loads the next page.
        pushUp();
        await(() -> list.getAdapter().getItemCount() > 20);
        // After the second page, all of user 1's documents are shown and the toast reports no more
        // data.
        assertEquals(mine().size(), list.getAdapter().getItemCount());
        assertEquals("没有更多数据了...", ShadowToast.getTextOfLatestToast());

        // The refresh listener sits in a private field; calling onRefresh does what a pull-down
        // would and reloads from the first page.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(docs.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // Reloading drops the list back to one page of 20.
        await(() -> list.getAdapter().getItemCount() == 20);

        TestServer.signIn("7");
        DocumentmanagementActivity none = open(new Intent().putExtra("position", 0));
        // Seed user 7's list comes back empty, so that screen shows its empty image.
        await(() -> none.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sortByNameFollowsThePinyinAndTimeGoesBackToTheServerOrder() {
        // Server order, newest first, kept to compare after switching back to sort by time.
        List<String> byTime = names();
        click(docs, R.id.layout_sort);
        // The sort choices are in a popup, reached through the latest popup Robolectric saw.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.text_filename).performClick();
        List<String> byName = names();
        // Name order puts the digit-led name first and then follows pinyin, so 安 (an) sorts just
        // before Branch and 主 (zhu) comes last.
        assertEquals("2019年度述职报告.pdf", byName.get(0));
        assertEquals(Arrays.asList("安全生产台账.xlsx", "Branch_summary.docx"), byName.subList(1, 3));
        assertEquals("主题党日课件.pptx", byName.get(byName.size() - 1));
        // a tap opens the row shown, in either order
        row("Branch_summary.docx").performClick();
        // The download finishing under this name shows the tap opened the row displayed, not the
        // one at that place in server order.
        await(() -> new File(ConstansUrl.DOWNLOADPATH, "Branch_summary.docx").exists());

        click(docs, R.id.layout_sort);
        sort.getContentView().findViewById(R.id.text_filetime).performClick();
        // Switching back to time gives exactly the server order again.
        assertEquals(byTime, names());
    }

    @Test
    public void aTapDownloadsTheFileAndOpensIt() throws Exception {
        String name = "廉政教育讲义.pdf";
        File local = new File(ConstansUrl.DOWNLOADPATH, name);
        // Removed first so a download is needed; delete on an absent file just returns false.
        local.delete();
        row(name).performClick();
        await(() -> local.exists() && "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bytes written must be exactly what the stub serves for this seed document.
        assertEquals(name + "\n第15份党建文档的内容。\n", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        // After the download the screen starts an ACTION_VIEW intent whose URI ends in the file
        // name.
        Intent view = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(name, view.getData().getLastPathSegment());
    }

    @Test
    public void uploadPostsTheChosenFilesAndTheListShowsThem() throws Exception {
        // Written under the shadow's external storage so the upload screen's scan finds them.
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        File a = new File(dir, "上传甲.docx");
        // The '#' is dropped on upload: the list later shows this file as uploadb.doc.
        File b = new File(dir, "upload#b.doc");
        Files.write(a.toPath(), "甲".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "bbb".getBytes(StandardCharsets.UTF_8));
        click(docs, R.id.layout_upload);
        assertEquals(View.VISIBLE, docs.findViewById(R.id.layout_uploadfile).getVisibility());
        click(docs, R.id.layout_word);
        Intent started = shadowOf(docs).getNextStartedActivity();
        // layout_word starts the upload screen with type 0.
        assertEquals(0, started.getIntExtra("type", -1));
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class, started).setup().get();
        RecyclerView files = upload.findViewById(R.id.recyclerView);
        // Waits for the scan to list at least the two files written above.
        await(() -> files.getAdapter().getItemCount() >= 2);
        // Rows exist as children only after a measure and layout.
        layout(files);
        click(upload, R.id.layout_upload);
        // With nothing picked, the upload tap does nothing and the screen stays.
        assertFalse(upload.isFinishing());
        rowOf(files, "上传甲.docx").performClick();
        rowOf(files, "upload#b.doc").performClick();
        assertEquals("上传(2)", ((TextView) upload.findViewById(R.id.tv_upload)).getText().toString());
        // A second tap on the same button within a second would be dropped.
        pause();
        click(upload, R.id.layout_upload);
        await(upload::isFinishing);
        assertEquals("文档上传成功", ShadowToast.getTextOfLatestToast());
        await(() -> names().contains("上传甲.docx") && names().contains("uploadb.doc"));
        // The two newest server rows are the uploads: "甲" is 3 bytes in UTF-8 and "bbb" is 3, so 6
        // in all.
        assertEquals(6, mine().get(0).getAsJsonObject().get("fileSize").getAsInt() + mine().get(1).getAsJsonObject().get("fileSize").getAsInt());
    }

    @Test
    public void renameKeepsTheSuffixAndAnEmptyNameIsRefused() throws Exception {
        View row = row("党课讲稿.ppt");
        menu(row, "重命名");
        EditTextHasSpeech edit = popup().findViewById(R.id.et_videoname);
        // The edit box shows the name without its .ppt suffix.
        assertEquals("党课讲稿", edit.getEdittext());
        edit.setEdittext("");
        popup().findViewById(R.id.easy_dialog_positive_btn).performClick();
        // An empty name is refused with a toast and no request.
        assertEquals("请输入修改的名称", ShadowToast.getTextOfLatestToast());
        edit.setEdittext("七一党课讲稿");
        pause();
        popup().findViewById(R.id.easy_dialog_positive_btn).performClick();
        await(() -> names().contains("七一党课讲稿.ppt"));
        // The suffix is put back on the new name, both on screen and in server row 108.
        assertEquals("七一党课讲稿.ppt", server.find("documents", "id", "108").get("fileOriginalName").getAsString());
    }

    @Test
    public void deleteRemovesOneDocumentAfterTheConfirm() {
        menu(row("合影.jpg"), "删除");
        // The confirm dialog's title quotes the file name.
        assertEquals("删除文件“合影.jpg”", ((TextView) popup().findViewById(R.id.tv_title)).getText().toString());
        popup().findViewById(R.id.easy_dialog_positive_btn).performClick();
        await(() -> !names().contains("合影.jpg"));
        // Server row 119 is gone once the list no longer shows the file.
        assertNull(server.find("documents", "id", "119"));
    }

    @Test
    public void batchDeletesTheSelectedDocuments() {
        click(docs, R.id.layout_batch);
        Intent started = shadowOf(docs).getNextStartedActivity();
        // The batch screen is told it works on the user's own documents.
        assertEquals("mydoc", started.getStringExtra("type"));
        BatchdocumentActivity batch = Robolectric.buildActivity(BatchdocumentActivity.class, started).setup().get();
        // The list sits somewhere inside pullRecycler, so recycler searches that tree.
        RecyclerView rows = recycler(batch.findViewById(R.id.pullRecycler));
        layout(rows);
        // In the title bar, child 1 shows the selection count and child 2 is the select-all
        // action.
        TextView title = (TextView) batch.getTitleBar().getChildAt(1);
        TextView all = (TextView) batch.getTitleBar().getChildAt(2);
        all.performClick();
        // Selecting all makes the count equal to the number of rows.
        assertEquals("已选" + rows.getAdapter().getItemCount(), title.getText().toString());
        assertEquals("全不选", all.getText().toString());
        // after one row is unselected the action reads 全选 again, and selects all
        rowOf(rows, "党员名册.xls").performClick();
        assertEquals("全选", all.getText().toString());
        all.performClick();
        assertEquals("已选" + rows.getAdapter().getItemCount(), title.getText().toString());
        all.performClick();
        // A second press unselects every row.
        assertEquals("已选0", title.getText().toString());
        rowOf(rows, "宣传展板设计.dwt").performClick();
        rowOf(rows, "民主评议表.xls").performClick();
        assertEquals("已选2", title.getText().toString());
        click(batch, R.id.layout_delete);
        com.almevel.newpartybuildings.feature.main.fragment.MessageFragmentTest.confirm("确定删除所选文件吗？");
        await(batch::isFinishing);
        assertEquals("文件已删除", ShadowToast.getTextOfLatestToast());
        // Both selected documents are removed from the server table.
        assertNull(server.find("documents", "id", "116"));
        assertNull(server.find("documents", "id", "121"));
        await(() -> !names().contains("宣传展板设计.dwt"));
    }

    @Test
    public void aFailedBatchDeleteSaysSoAndKeepsTheScreenAndTheFile() {
        click(docs, R.id.layout_batch);
        BatchdocumentActivity batch = Robolectric.buildActivity(BatchdocumentActivity.class, shadowOf(docs).getNextStartedActivity()).setup().get();
        RecyclerView rows = recycler(batch.findViewById(R.id.pullRecycler));
        layout(rows);
        rowOf(rows, "党员名册.xls").performClick();
        // A null route takes the delete path away, so the request gets a 404 and the screen
        // reports failure.
        TestServer.answering("share/file/delete", null, () -> {
            click(batch, R.id.layout_delete);
            com.almevel.newpartybuildings.feature.main.fragment.MessageFragmentTest.confirm("确定删除所选文件吗？");
            await(() -> "文件删除失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(batch.isFinishing());
        // The screen stays open and document 104 is still on the server.
        assertTrue(server.find("documents", "id", "104") != null);
    }

    @Test
    public void aReloadWithoutADataArrayEmptiesTheList() {
        // The list route answers success with null data.
        TestServer.answering("share/file/mine/list", r -> StubServer.ok(null), () -> {
            // The open screen listens for this event on the bus and reloads; with no data array
            // the list empties and the empty image shows.
            RxBusUtil.getInstance().send(new DocumentBeanEvent());
            await(() -> names().isEmpty());
        });
        assertEquals(View.VISIBLE, docs.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void theUploadTitleActionClearsWhatWasPickedOneByOneAndARefusedFileIsNotDone() throws Exception {
        // A separate folder and type 2 keep these files apart from the other upload test.
        File dir = new File(Environment.getExternalStorageDirectory(), "Plans");
        dir.mkdirs();
        Files.write(new File(dir, "plan_a.dwg").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "plan_b.dwg").toPath(), "b".getBytes(StandardCharsets.UTF_8));
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class,
                new Intent().putExtra("type", 2).putExtra("title", "CAD")).setup().get();
        RecyclerView files = upload.findViewById(R.id.recyclerView);
        await(() -> files.getAdapter().getItemCount() >= 2);
        layout(files);
        // Taps every laid-out row, so all are picked and the action reads 全不选.
        for (int i = 0; i < files.getChildCount(); i++) {
            files.getChildAt(i).performClick();
        }
        TextView all = (TextView) upload.getTitleBar().getChildAt(2);
        assertEquals("全不选", all.getText().toString());
        all.performClick();
        // Pressing the action unpicks everything, so the button counts 0.
        assertEquals("上传(0)", ((TextView) upload.findViewById(R.id.tv_upload)).getText().toString());
        // a file the server refuses is not reported as uploaded
        rowOf(files, "plan_a.dwg").performClick();
        // The upload route answers 500; the screen reports failure and does not finish.
        TestServer.answering("share/file/fileUpload", r -> StubServer.reply(500, "文档保存失败", null), () -> {
            click(upload, R.id.layout_upload);
            await(() -> "文档上传失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aFileAlreadyThereOpensWithoutADownloadAndAFailedUploadResumesAtThatFile() throws Exception {
        File local = new File(ConstansUrl.DOWNLOADPATH, "志愿服务总结.pptx");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        // The file already exists at the download path, so the tap should open it without
        // downloading.
        row("志愿服务总结.pptx").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(docs).getNextStartedActivity().getAction());
        Thread.sleep(300);
        // After 300 ms the content is still "kept", so nothing overwrote it.
        assertEquals("kept", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

        File dir = new File(Environment.getExternalStorageDirectory(), "Resume");
        dir.mkdirs();
        File c = new File(dir, "resume_c.pdf");
        File d = new File(dir, "resume_d.pdf");
        Files.write(c.toPath(), "c".getBytes(StandardCharsets.UTF_8));
        Files.write(d.toPath(), "d".getBytes(StandardCharsets.UTF_8));
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class,
                new Intent().putExtra("type", 4).putExtra("title", "PDF")).setup().get();
        RecyclerView files = upload.findViewById(R.id.recyclerView);
        await(() -> files.getAdapter().getItemCount() >= 2);
        layout(files);
        rowOf(files, "resume_c.pdf").performClick();
        rowOf(files, "resume_d.pdf").performClick();
        // d is removed after being picked, so the upload stops at d with a missing-file toast.
        d.delete();
        click(upload, R.id.layout_upload);
        await(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
        // With d back, the next tap uploads only from d onward.
        Files.write(d.toPath(), "d".getBytes(StandardCharsets.UTF_8));
        pause();
        click(upload, R.id.layout_upload);
        await(upload::isFinishing);
        // d is newer than c and no third resume_ row exists, so c went up in the first try and was
        // not sent again.
        assertEquals(Arrays.asList("resume_d.pdf", "resume_c.pdf"), Arrays.asList(name(mine().get(0)), name(mine().get(1))));
        assertFalse(name(mine().get(2)).startsWith("resume_"));
    }

    private static String name(JsonElement doc) {
        return doc.getAsJsonObject().get("fileOriginalName").getAsString();
    }

    /** Taps on one view within a second count once (throttleFirst). */
    private static void pause() throws InterruptedException {
        // 1100 ms, just past the one-second window.
        Thread.sleep(1100);
    }

    private List<JsonElement> mine() {
        List<JsonElement> rows = new ArrayList<>();
        // Filters server rows to userId "1".
        server.table("documents").forEach(d -> {
            if (d.getAsJsonObject().get("userId").getAsString().equals("1")) {
                rows.add(d);
            }
        });
        // Descending string order on createTime matches time order as long as every time shares
        // one fixed format.
        rows.sort((x, y) -> y.getAsJsonObject().get("createTime").getAsString().compareTo(x.getAsJsonObject().get("createTime").getAsString()));
        return rows;
    }

    private List<String> names() {
        // Children exist only after layout; only the rows that fit in the 6000 px frame are read.
        layout(docs.findViewById(R.id.swipeRefreshLayout));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_filename));
        }
        return names;
    }

    private View row(String name) {
        // Called for its layout, so the rows exist before the search.
        names();
        return rowOf(list, name);
    }

    /** The row of the list that shows the text. */
    private static View rowOf(RecyclerView rows, String text) {
        // Finds the text anywhere inside the list, then climbs to the list's direct child, which
        // is the row.
        View v = withText(rows, text);
        while (v.getParent() != rows) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Swipes the row's menu open and presses its item. */
    private static void menu(View row, String item) {
        ((SwipeMenuLayout) row).smoothOpenRightMenu(0);
        // With a zero duration, one computeScroll settles the menu open before its item is
        // pressed.
        row.computeScroll();
        ((View) withText(row, item).getParent()).performClick();
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void pushUp() {
        View swipe = docs.findViewById(R.id.swipeRefreshLayout);
        // Down at y 500, then up at y 100 10 ms later: an upward drag of 400 px.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static void layout(View v) {
        shadowOf(getMainLooper()).idle();
        // A fixed 480 × 6000 px frame lays out a full page of rows at once.
        v.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(6000, EXACTLY));
        v.layout(0, 0, 480, 6000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View withText(View v, String text) {
        // Depth-first search; the first TextView with exactly this text wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

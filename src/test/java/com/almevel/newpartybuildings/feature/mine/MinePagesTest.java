/*
 * Drives the mine tab and the screens it opens under Robolectric, against the stub server's seed
 * data. Each test signs in a seed user. It then starts activities directly or with the intent the
 * tab fires, and checks both what the screen shows and what the server's tables now hold. The
 * helpers work as a chain: mineTab builds MainActivity and waits for the MineFragment's view, tap
 * clicks a row and returns the next started intent, and start hands that intent to a fresh, fully
 * set-up activity. Tests that edit a user, branch or record put the seed values back in finally
 * blocks, so the next test sees the seed data.
 */
package com.almevel.newpartybuildings.feature.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.login.activity.LoginActivity;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.feature.main.fragment.MineFragment;
import com.almevel.newpartybuildings.feature.mine.activity.EditInfoActivity;
import com.almevel.newpartybuildings.feature.mine.activity.EditOldPasswordActivity;
import com.almevel.newpartybuildings.feature.mine.activity.EditPasswordActivity;
import com.almevel.newpartybuildings.feature.mine.activity.MyPresionDataActivity;
import com.almevel.newpartybuildings.feature.mine.activity.PartyBranchListActivity;
import com.almevel.newpartybuildings.feature.mine.activity.PartyClassactivity;
import com.almevel.newpartybuildings.feature.mine.activity.SettingActivity;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.recycler;
import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.TestServer.click;
import static com.almevel.newpartybuildings.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's screens: settings, password, branch, dates, personal data and study records. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    /**
     * Several tests edit this server's tables in place. Each of them restores the rows it changed
     * afterwards, so the counts and names other tests expect still hold.
     */
    private final StubServer server = TestServer.get();
    /**
     * Set by mineTab. tap reads the next activity MainActivity started from it, and the branch and
     * date tests pause and resume it to make the tab show the server's values again.
     */
    private ActivityController<MainActivity> main;

    /**
     * Signs in user 1, then builds MainActivity through the whole setup lifecycle. It polls the
     * fragment manager until a MineFragment with an inflated view is found. The supplier yields
     * null until then, and await keeps waiting past that.
     */
    private MineFragment mineTab() {
        TestServer.signIn("1");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return await(() -> main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment && f.getView() != null).map(f -> (MineFragment) f).findFirst().orElse(null));
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the queue, so each tap returns
     * only the launch its own click caused. The caller usually passes the result to start.
     */
    private Intent tap(MineFragment mine, int id) {
        mine.getView().findViewById(id).performClick();
        return await(() -> shadowOf(main.get()).getNextStartedActivity());
    }

    /**
     * Works for an Activity or for any view subtree. The id must name a TextView or a subclass
     * such as EditText, or the cast fails.
     */
    private static String text(Object holder, int id) {
        View v = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * setup() runs create, start and resume. A null intent is passed straight on to buildActivity.
     */
    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * For toasts that follow a server reply rather than appearing at once. It waits until the
     * latest toast has exactly this text.
     */
    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list row (a RecyclerView child) showing the text, once the list has it. */
    private static View row(Activity activity, String text) {
        // Only rows currently attached as RecyclerView children are searched. The text must be on
        // a row that is laid out.
        RecyclerView list = recycler(activity.getWindow().getDecorView());
        return await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return list.getChildAt(i);
                }
            }
            // Null means no bound row carries the text yet, so the wait goes on.
            return null;
        });
    }

    @Test
    public void settingKeepsDoNotDisturb() {
        TestServer.signIn("1");
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.cb_messagefree).performClick();
        assertTrue(AuthPreferences.getMessageFree());
        // A second, fresh SettingActivity must show the box checked. This proves the state comes
        // back from AuthPreferences and not from the first instance's view.
        assertTrue(((CheckBox) start(SettingActivity.class, null).findViewById(R.id.cb_messagefree)).isChecked());
    }

    @Test
    public void passwordChangeThenLoginTakesOnlyTheNewOne() {
        // Looked up before anything changes, so the finally block can put the seed password pw5
        // back even when an assertion fails halfway.
        JsonObject user = server.find("users", "id", "5");
        try {
            TestServer.signIn("5");
            EditOldPasswordActivity old = start(EditOldPasswordActivity.class, null);
            click(old, R.id.tv_next);
            // An empty field is refused without a request, so the toast is read at once instead of
            // awaited.
            assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
            // A fresh activity for each attempt keeps the earlier entry out of the field.
            old = start(EditOldPasswordActivity.class, null);
            type(old, R.id.et_password, "pw");
            click(old, R.id.tv_next);
            toast("输入密码错误,请重试");
            EditOldPasswordActivity right = start(EditOldPasswordActivity.class, null);
            type(right, R.id.et_password, "pw5");
            click(right, R.id.tv_next);
            // The second step is built from the intent the old-password screen fired after the
            // right password. Whatever that intent carries reaches EditPasswordActivity.
            EditPasswordActivity next = start(EditPasswordActivity.class, await(() -> shadowOf(right).getNextStartedActivity()));
            type(next, R.id.et_password, "new5");
            type(next, R.id.et_repetpassword, "new5");
            click(next, R.id.tv_next);
            toast("密码修改成功");
            // Both screens of the change flow finish once the server accepts the new password.
            assertTrue(next.isFinishing() && right.isFinishing());

            // The old password must now be refused and the new one must reach MainActivity. This
            // proves the change reached the server's user row.
            for (String password : new String[]{"pw5", "new5"}) {
                LoginActivity login = start(LoginActivity.class, null);
                click(login, R.id.pw_login_tv_id);
                type(login, R.id.et_username, user.get("loginName").getAsString());
                type(login, R.id.et_password_new_id, password);
                click(login, R.id.tv_login);
                if (password.equals("pw5")) {
                    toast("账号或密码错误");
                } else {
                    assertEquals(MainActivity.class.getName(), await(() -> shadowOf(login).getNextStartedActivity()).getComponent().getClassName());
                }
            }
        } finally {
            user.addProperty("password", "pw5");
        }
    }

    @Test
    public void branchChoiceMovesTheCheckAndIsKept() {
        try {
            MineFragment mine = mineTab();
            // The account row opens the branch list. The tick starts on user 1's seed branch.
            PartyBranchListActivity branches = start(PartyBranchListActivity.class, tap(mine, R.id.layout_zhanghaolayout));
            assertEquals(View.VISIBLE, row(branches, "第一党支部").findViewById(R.id.is_checked_im_id).getVisibility());
            // Tapping another row sends the change. The toast marks the server's reply.
            row(branches, "第三党支部").performClick();
            toast("修改支部成功");
            assertEquals(View.GONE, row(branches, "第一党支部").findViewById(R.id.is_checked_im_id).getVisibility());
            assertEquals(View.VISIBLE, row(branches, "第三党支部").findViewById(R.id.is_checked_im_id).getVisibility());
            // The tab shows the new name right away, before any reload.
            assertEquals("第三党支部", text(mine.getView(), R.id.tv_partybranch_name_tv_id));

            // After pause and resume, the cached user info must come to carry branch 3. The wait
            // on the name followed by the id check proves the server kept both fields.
            main.pause().resume();
            await(() -> "第三党支部".equals(UserInfoCache.getMyUserInfo().getBranchName()));
            assertEquals("3", UserInfoCache.getMyUserInfo().getBranchId());
        } finally {
            // Branch id and name are stored as separate fields, so both are restored.
            server.find("users", "id", "1").addProperty("branchId", "1");
            server.find("users", "id", "1").addProperty("branchName", "第一党支部");
        }
    }

    @Test
    public void rowsOpenDatesDataAndRecordsAndShowTheDates() {
        MineFragment mine = mineTab();
        JsonObject user = server.find("users", "id", "1");
        // The expected text uses the same DateUtils call as the screen, so both sides show a
        // change to the format in the same way.
        assertEquals(DateUtils.transferLongToDate(user.get("entryDate").getAsLong()), text(mine.getView(), R.id.tv_worktime));
        assertEquals(DateUtils.transferLongToDate(user.get("politicsBirthday").getAsLong()), text(mine.getView(), R.id.tv_birthday));
        Intent time = tap(mine, R.id.layout_time);
        // Class name and flag extra are joined so one assertion shows both. The work-time row
        // sends flag 1 and the birthday row sends flag 2.
        assertEquals(EditInfoActivity.class.getName() + " 1", time.getComponent().getClassName() + " " + time.getStringExtra("flag"));
        Intent birthday = tap(mine, R.id.layout_birthday);
        assertEquals(EditInfoActivity.class.getName() + " 2", birthday.getComponent().getClassName() + " " + birthday.getStringExtra("flag"));
        assertEquals(MyPresionDataActivity.class.getName(), tap(mine, R.id.layout_num).getComponent().getClassName());
        assertEquals(PartyClassactivity.class.getName(), tap(mine, R.id.layout_learningrecord).getComponent().getClassName());
    }

    @Test
    public void pickedEntryDateIsSavedAndShown() {
        JsonObject user = server.find("users", "id", "1");
        // The seed entry date, kept so finally can restore it.
        long seed = user.get("entryDate").getAsLong();
        try {
            MineFragment mine = mineTab();
            EditInfoActivity edit = start(EditInfoActivity.class, tap(mine, R.id.layout_time));
            assertEquals(DateUtils.transferLongToDate(seed), text(edit, R.id.tv_editmessage));
            // The picker is opened and closed without being turned. The shown text must then read
            // today.
            click(edit, R.id.layout_edit);
            click(edit, R.id.tv_finish);
            String today = DateUtils.getDateToString(new Date());
            assertEquals(today, text(edit, R.id.tv_editmessage));
            // The title bar's third child submits the date. The success toast and the finished
            // activity confirm it.
            edit.getTitleBar().getChildAt(2).performClick();
            toast("修改成功");
            assertTrue(edit.isFinishing());
            // The cache must hold the day string parsed back by DateUtils.StringtoLong, the same
            // value the server row has to end with.
            assertEquals(DateUtils.StringtoLong(today), UserInfoCache.getMyUserInfo().getEntryDate());

            main.pause().resume();
            // Pausing and resuming MainActivity is expected to refresh the tab until the work-time
            // row shows today.
            await(() -> today.equals(text(mine.getView(), R.id.tv_worktime)));
            assertEquals(DateUtils.StringtoLong(today), user.get("entryDate").getAsLong());
        } finally {
            user.addProperty("entryDate", seed);
        }
    }

    @Test
    public void personalDataShowsTheSeedUser() {
        TestServer.signIn("2");
        MyPresionDataActivity data = start(MyPresionDataActivity.class, null);
        JsonObject user = server.find("users", "id", "2");
        // Each pair maps a user field to the id of the view showing it. The id is stored as a
        // string to fit the String[][] and parsed back below.
        for (String[] shown : new String[][]{{"companyName", "" + R.id.tv_compname}, {"realName", "" + R.id.tv_userName},
                {"phone", "" + R.id.tv_phone}, {"loginName", "" + R.id.tv_account}, {"roleName", "" + R.id.tv_gangwei}}) {
            assertEquals(user.get(shown[0]).getAsString(), text(data, Integer.parseInt(shown[1])));
        }
    }

    @Test
    public void studyRecordsListTheStudiedArticlesPagedAndOpenThem() {
        ArrayList<JsonObject> added = new ArrayList<>();
        // One study record for each seed article from 1 to 16. createTime grows with i, so article
        // 16 is the newest and is looked for as the first row.
        for (int i = 1; i <= 16; i++) {
            JsonObject article = server.find("articles", "id", "" + i);
            JsonObject record = new JsonObject();
            // Record ids run from 9001 to 9016.
            record.addProperty("id", 9000 + i);
            record.addProperty("userId", "4");
            record.add("contentId", article.get("id"));
            record.addProperty("createTime", 1700000000000L + i);
            added.add(record);
            server.table("studyRecords").add(record);
        }
        try {
            TestServer.signIn("4");
            PartyClassactivity records = start(PartyClassactivity.class, null);
            JsonObject newest = server.find("articles", "id", "16");
            View first = row(records, newest.get("title").getAsString());
            RecyclerView list = recycler(records.getWindow().getDecorView());
            // Only 15 of the 16 records arrive on the first page.
            assertEquals(15, list.getAdapter().getItemCount());
            // While this path is answered with a null route, asking for page 2 ends in the
            // request-error toast. The next onRefreshData(2) then brings the 16th row, so a failed
            // page is asked for again.
            TestServer.answering("user/study/record/list/page", null, () -> {
                records.onRefreshData(2);
                toast(records.getString(R.string.show_request_error));
            });
            records.onRefreshData(2);
            await(() -> list.getAdapter().getItemCount() == 16);

            // The row found before paging still holds the newest article, and it opens the browser
            // with that article's url and title.
            first.performClick();
            Intent browser = await(() -> shadowOf(records).getNextStartedActivity());
            assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(newest.get("htmlUrl").getAsString() + " " + newest.get("title").getAsString(),
                    browser.getStringExtra("url") + " " + browser.getStringExtra("title"));

            // A 500 reply to a page-1 refresh shows the server's message as a toast and leaves the
            // list with no rows.
            TestServer.answering("user/study/record/list/page", r -> StubServer.reply(500, "刷新失败", null), () -> {
                records.onRefreshData(1);
                toast("刷新失败");
            });
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // JsonArray.remove(JsonElement) matches by equals, so the very records added above are
            // taken out again.
            for (JsonElement record : added) {
                server.table("studyRecords").remove(record);
            }
        }
    }

    @Test
    public void branchListRetriesAFailedPage() {
        ArrayList<JsonObject> added = new ArrayList<>();
        // Twelve branches with ids 101 to 112. Together with the seed branches they fill a 15-row
        // first page and leave one row for page 2.
        for (int i = 101; i <= 112; i++) {
            JsonObject branch = new JsonObject();
            branch.addProperty("id", "" + i);
            branch.addProperty("branchName", "支部" + i);
            added.add(branch);
            server.table("branches").add(branch);
        }
        // Built outside try so finally can destroy the screen before the added rows are removed.
        ActivityController<PartyBranchListActivity> screen = Robolectric.buildActivity(PartyBranchListActivity.class);
        try {
            TestServer.signIn("1");
            PartyBranchListActivity branches = screen.setup().get();
            RecyclerView list = recycler(branches.getWindow().getDecorView());
            await(() -> list.getAdapter().getItemCount() == 15);
            TestServer.answering("user/getBranchByUserId", null, () -> {
                branches.onRefresh(2);
                // The page-2 request on the null route fails with this toast. The second
                // onRefresh(2) then loads the 16th row.
                toast("405");
            });
            branches.onRefresh(2);
            await(() -> list.getAdapter().getItemCount() == 16);
        } finally {
            screen.destroy();
            for (JsonElement branch : added) {
                server.table("branches").remove(branch);
            }
        }
    }

    @Test
    public void passwordRulesFailedBranchChangeAndReadOnlyDate() {
        TestServer.signIn("1");
        String password = server.find("users", "id", "1").get("password").getAsString();
        // Each case holds the new password, the confirmation and the expected toast. An empty new
        // password is checked first, then an empty confirmation, then a mismatch.
        String[][] cases = {{"", "", "新密码不能为空"}, {"a1", "", "确认密码不能为空"}, {"a1", "a2", "输入密码不一致"}};
        for (String[] c : cases) {
            EditPasswordActivity next = start(EditPasswordActivity.class, null);
            type(next, R.id.et_password, c[0]);
            type(next, R.id.et_repetpassword, c[1]);
            click(next, R.id.tv_next);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Each refused attempt leaves the confirmation field empty.
            assertEquals("", text(next, R.id.et_repetpassword));
        }
        // None of the refused attempts changed the server's password.
        assertEquals(password, server.find("users", "id", "1").get("password").getAsString());

        JsonElement gone = null;
        try {
            // The screen gets its current branch id and name through extras instead of from the
            // tab.
            PartyBranchListActivity branches = start(PartyBranchListActivity.class,
                    new Intent().putExtra("branchid", "1").putExtra("branchname", "第一党支部"));
            View fourth = row(branches, "离退休党支部");
            // Index 3 is removed after its row is on screen. Tapping the row then asks for a
            // branch the server no longer has, and the user's branch must stay unchanged.
            gone = server.table("branches").remove(3);
            fourth.performClick();
            toast("修改支部失败");
            assertEquals("第一党支部", server.find("users", "id", "1").get("branchName").getAsString());
        } finally {
            // Null when the test failed before the removal, so there is nothing to put back.
            if (gone != null) {
                server.table("branches").add(gone);
            }
        }

        // With flag 3, tapping the edit row adds no time picker to the screen.
        EditInfoActivity readOnly = start(EditInfoActivity.class, new Intent().putExtra("flag", "3"));
        click(readOnly, R.id.layout_edit);
        assertNull(readOnly.findViewById(R.id.timepicker));
    }
}

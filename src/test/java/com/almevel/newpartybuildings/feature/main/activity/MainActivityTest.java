/*
 * Tests MainActivity once the user is signed in. It covers the update dialog built from the stub's
 * versions table, the apk download, and the forced-update cancel. It also covers UpDataAppUtils
 * version checks and comparison, back-to-exit, title-bar refresh events on RxBusUtil, and logout
 * on a kick-out status from NIMClient. Dialogs are located through ShadowDialog's record of shown
 * dialogs, by a view id they contain. Any test that edits a stub row restores it in finally, so
 * other tests see the original data.
 */
package com.almevel.newpartybuildings.feature.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.data.RefreshDataevent;
import com.almevel.newpartybuildings.feature.login.activity.LoginActivity;
import com.almevel.newpartybuildings.feature.main.data.AppUpdataBean;
import com.almevel.newpartybuildings.util.UpDataAppUtils;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.TestServer.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final StubServer server = TestServer.get();

    /**
     * Signs in as user "1" before building, because MainActivity built without a saved user logs
     * out and finishes.
     */
    private static MainActivity start() {
        TestServer.signIn("1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown dialog holding the view, if any. */
    private static Dialog shown(int viewId) {
        // Returns null when no showing dialog holds the view, so await(() -> shown(id)) waits
        // until one appears.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(viewId) != null).findFirst().orElse(null);
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsTheServersFile() throws Exception {
        start();
        Dialog notice = await(() -> shown(R.id.tv_version));
        // The version and log text come from the stub's versions row.
        assertEquals("新版本:1.1", ((TextView) notice.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("1.新增我的订阅\n2.修复头像上传失败的问题", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());

        // DOWNLOADPATH was fixed by the first test of this sandbox; the installer's FileProvider looks under today's storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(ConstansUrl.DOWNLOADPATH).getParentFile().toPath());
        // Starts the download and waits for the progress dialog to reach 100%.
        notice.findViewById(R.id.tv_update_download).performClick();
        Dialog download = await(() -> shown(R.id.tv_progress));
        await(() -> "100%".equals(((TextView) download.findViewById(R.id.tv_progress)).getText().toString()));
        // The saved apk must match the stub's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/partybuilding.apk")),
                Files.readAllBytes(new File(ConstansUrl.DOWNLOADPATH, "partybuilding.apk").toPath()));
    }

    @Test
    public void forcedUpdateCancelClosesTheApp() {
        // find returns the stub's live row, so setting status "2" changes what the app is sent.
        // The finally block puts back "1" for other tests.
        JsonObject version = server.find("versions", "type", "1");
        version.addProperty("status", "2");
        try {
            MainActivity main = start();
            await(() -> shown(R.id.tv_update_cancle)).findViewById(R.id.tv_update_cancle).performClick();
            // Cancelling a forced update toasts the required version and closes the app.
            assertEquals("请升级到最新版1.1,升级后才可正常使用", ShadowToast.getTextOfLatestToast());
            assertTrue(main.isFinishing());
        } finally {
            version.addProperty("status", "1");
        }
    }

    /**
     * Builds a bean from lenient single-quoted JSON with an empty url and upgrade log. Only
     * version and status matter to the checks below.
     */
    private static AppUpdataBean version(String version, String status) {
        return new Gson().fromJson("{version:'" + version + "',status:'" + status + "',url:'',upgradeLog:''}", AppUpdataBean.class);
    }

    @Test
    public void onlyANewerVersionWithStatusOneOrTwoAsks() {
        MainActivity main = start();
        // Dismisses the dialog the startup check showed, so shown() below sees only dialogs from
        // the utils built here.
        await(() -> shown(R.id.tv_version)).dismiss();
        // None of these three ask: "1.0" is not newer, "1.1" has status 0, and "0.9.9" is older.
        // The newer "1.0.1" with status 1 does ask.
        new UpDataAppUtils(main, version("1.0", "2"));
        new UpDataAppUtils(main, version("1.1", "0"));
        new UpDataAppUtils(main, version("0.9.9", "1"));
        assertNull(shown(R.id.tv_version));
        UpDataAppUtils newer = new UpDataAppUtils(main, version("1.0.1", "1"));
        assertEquals("新版本:1.0.1", ((TextView) shown(R.id.tv_version).findViewById(R.id.tv_version)).getText().toString());

        // Segments compare as numbers, so 2 < 10 puts 1.2 below 1.10. With equal leading segments,
        // the longer version is greater, so 1.0 < 1.0.0.
        assertTrue(newer.VersionCompare("1.2", "1.10") < 0);
        assertTrue(newer.VersionCompare("2.0", "1.9") > 0);
        assertTrue(newer.VersionCompare("1.0", "1.0.0") < 0);
        assertEquals(0, newer.VersionCompare("1.0", "1.0"));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts; a second one right after finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void titleBarClickRefreshesTheCurrentTab() {
        MainActivity main = start();
        List<Integer> refreshed = new ArrayList<>();
        // Collects the position of every RefreshDataevent posted on the bus.
        RxBusUtil.getInstance().toObservable().subscribe(o -> {
            if (o instanceof RefreshDataevent) {
                refreshed.add(((RefreshDataevent) o).getPosition());
            }
        });
        // After switching to the apply tab, one title-bar click posts exactly one refresh event,
        // for position 1.
        click(main, R.id.layout_apply);
        click(main, R.id.mytitlebar);
        assertEquals(java.util.Collections.singletonList(1), refreshed);
    }

    @Test
    public void kickOutLogsOutToTheLoginScreensNotice() {
        MainActivity main = start();
        // A kick-out status makes MainActivity start the login screen with KICK_OUT set, finish,
        // and clear the saved account.
        NIMClient.changeStatus(StatusCode.KICKOUT);
        Intent login = await(() -> shadowOf(main).getNextStartedActivity());

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("KICK_OUT", false));
        assertTrue(main.isFinishing());
        assertEquals("", AuthPreferences.getUserAccount());
        // Builds the login screen with that Intent to check it shows the kick-out notice dialog.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.kickout_content), shadowOf(notice).getMessage().toString());
    }
}

/*
 * Drives the mine tab of MainActivity under Robolectric against the stub server, with seed user 1
 * signed in. Each test builds MainActivity through open(), which waits until a MineFragment with a
 * view is attached. The tests then click views and check three things: the intent the fragment
 * started, what UserInfoCache holds, and what the stub server's tables contain. clickAndStarted
 * reads intents from the shadow of main, so open() must run first to set that field. One test
 * renames the seed user in the store and puts the old name back in a finally block, so later tests
 * see the seed value.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.login.activity.LoginActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.feature.main.activity.SubscriptionActivity;
import com.almevel.newpartybuildings.feature.mine.activity.EditOldPasswordActivity;
import com.almevel.newpartybuildings.feature.mine.activity.PartyBranchListActivity;
import com.almevel.newpartybuildings.feature.mine.activity.SettingActivity;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The test reads and edits this server's rows in place through find and table, and the app is
     * served from the same rows.
     */
    private final StubServer server = TestServer.get();
    /**
     * Set by open(); clickAndStarted and the tests read started intents from its shadow, so it is
     * null until open() has run.
     */
    private MainActivity main;

    /** The mine tab as MainActivity holds it, for seed user 1. */
    private MineFragment open() {
        // Signs in before the activity is built, so MainActivity and its fragments are created
        // with user 1 signed in.
        TestServer.signIn("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment may attach or inflate its view after setup returns, so orElse(null) gives
        // await a null to poll on until a MineFragment with a non-null view exists.
        return await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment && f.getView() != null).map(f -> (MineFragment) f).findFirst().orElse(null));
    }

    private String clickAndStarted(MineFragment mine, int id) {
        mine.getView().findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call matches exactly one
        // earlier click, in order.
        return await(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName();
    }

    @Test
    public void findUserDetailRefreshesTheNameShown() {
        JsonObject user = server.find("users", "id", "1");
        // Renames the seed row in the store itself, so the fragment's next user-detail answer
        // carries the new name.
        user.addProperty("realName", "张明远");
        try {
            MineFragment mine = open();
            TextView name = mine.getView().findViewById(R.id.tv_userName);
            // The name arrives asynchronously, so the test waits for the TextView to change before
            // it checks the cache.
            await(() -> "张明远".equals(name.getText().toString()));
            assertEquals("张明远", UserInfoCache.getMyUserInfo().getRealName());
        } finally {
            // Restores the seed name even when an assertion fails, so other tests that rely on
            // user 1's name are unaffected.
            user.addProperty("realName", "张明");
        }
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        // Writes a blank 40x30 PNG to external storage so the image picker has exactly one picture
        // to list.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png",
                new File(Environment.getExternalStorageDirectory(), "avatar.png"));
        MineFragment mine = open();
        mine.getView().findViewById(R.id.my_header).performClick();
        Intent pick = await(() -> shadowOf(main).getNextStartedActivity());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The picker's grid is the first child of its content view.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        View picture = await(() -> grid.getChildAt(0));
        // Clicking the only picture finishes the picker; its result is then passed back to
        // MainActivity by hand through receiveResult.
        grid.performItemClick(picture, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Waits until the cached user and the server's user row hold the same URL under the
        // server's files path; the ternary yields null until both agree.
        String icon = await(() -> UserInfoCache.getMyUserInfo().getUserIcon().startsWith(server.baseUrl() + "files/")
                && server.find("users", "id", "1").get("userIcon").getAsString().equals(UserInfoCache.getMyUserInfo().getUserIcon())
                ? UserInfoCache.getMyUserInfo().getUserIcon() : null);
        KSimpleDraweeView header = mine.getView().findViewById(R.id.my_header);
        // The drawee's controller string must mention the uploaded URL, which shows the header is
        // loading the new avatar.
        assertTrue(header.getController().toString().contains(icon));
        // Opens the URL to show that the uploaded file is actually served.
        try (InputStream served = new URL(icon).openStream()) {
            assertTrue(served.read() >= 0);
        }
    }

    @Test
    public void logoutAsksThenReturnsToLogin() {
        MineFragment mine = open();
        mine.getView().findViewById(R.id.tv_logout).performClick();
        // Selects the showing AlertDialog by its message rather than the latest dialog, so an
        // unrelated dialog cannot satisfy the wait.
        AlertDialog ask = await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && "是否确定退出".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).map(d -> (AlertDialog) d).findFirst().orElse(null));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout empties the stored account as well as starting the login screen and finishing
        // MainActivity.
        assertEquals("", AuthPreferences.getUserAccount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MineFragment mine = open();
        mine.getView().findViewById(R.id.layout_zhanghaolayout).performClick();
        Intent branch = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(PartyBranchListActivity.class.getName(), branch.getComponent().getClassName());
        // The branch row passes user 1's branch id and branch name as extras.
        assertEquals("1", branch.getStringExtra("branchid"));
        assertEquals("第一党支部", branch.getStringExtra("branchname"));
        assertEquals(SettingActivity.class.getName(), clickAndStarted(mine, R.id.layout_set));
        assertEquals(EditOldPasswordActivity.class.getName(), clickAndStarted(mine, R.id.layout_editpassword));
        assertEquals(SubscriptionActivity.class.getName(), clickAndStarted(mine, R.id.layout_subscription));

        // The subscription screen is built on its own to check that it attaches a
        // SubscriptionFragment with a view; it is destroyed afterwards so it does not outlive the
        // test.
        ActivityController<SubscriptionActivity> subscriptions = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        assertNotNull(subscriptions.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscriptionFragment && f.getView() != null).findFirst().orElse(null));
        subscriptions.destroy();
    }
}

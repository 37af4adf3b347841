/*
 * One test walks through the apply tab of MainActivity. It signs in, switches to the tab, finds
 * ApplyFragment's view and waits for its grid to hold four entries from the stub. It then taps
 * each entry and checks the screen and extras it starts. Finally it makes the stub answer the grid
 * request with an error and checks the grid empties.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.CourseManagement.activity.CourseManagementActivity;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.MicroClassListActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.PartyCourseVideoListActivity;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.recycler;
import static android.os.Looper.getMainLooper;
import static com.almevel.newpartybuildings.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyFragmentTest {

    @Test
    public void theApplyTabShowsTheGridEachItemOpensItsScreenAndAFailedReloadEmptiesIt() {
        TestServer.signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main, R.id.layout_apply);
        // Keeps the view of the last ApplyFragment found among the fragments; the view stays null
        // if there is none.
        View apply = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            apply = f instanceof ApplyFragment ? f.getView() : apply;
        }
        // The recycler helper gets the RecyclerView inside the PullRecycler.
        RecyclerView grid = recycler(apply.findViewById(R.id.pullRecycler));
        await(() -> grid.getChildCount() == 4);
        // Drains start requests made during startup, so each getNextStartedActivity below returns
        // the Intent from its own tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity starts
        }

        Class<?>[] screens = {MicroClassListActivity.class, PartyCourseVideoListActivity.class,
                DocumentmanagementActivity.class, CourseManagementActivity.class};
        String[] titles = {"微课堂", "党课视频", "文档管理", "课程管理"};
        // Grid positions 0 to 3 map in order to the screens and titles above.
        for (int i = 0; i < 4; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Idles the main looper so work the click posted has run before the Intent is read.
            shadowOf(getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
            // Only the document entry, at position 2, carries position and shareposition, both 0.
            if (i == 2) {
                assertEquals(0, started.getIntExtra("position", -1));
                assertEquals(0, started.getIntExtra("shareposition", -1));
            }
            // Building each target with its Intent checks that the screen starts with those
            // extras.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }

        PullRecycler pull = apply.findViewById(R.id.pullRecycler);
        // The 500 reply applies only to this route and only while the block runs; the block waits
        // for the server's message to be toasted.
        TestServer.answering("apply/findApplyByroleId", r -> StubServer.reply(500, "服务器忙", null), () -> {
            pull.setRefreshing();
            await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After a failed reload, the grid shows no entries.
        await(() -> grid.getChildCount() == 0);
    }
}

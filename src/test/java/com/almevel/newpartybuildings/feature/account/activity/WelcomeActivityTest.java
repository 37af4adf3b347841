/*
 * Checks where the launch screen sends the user. With no saved account and token it starts
 * LoginActivity; with both saved it starts MainActivity and passes on the launch intent's extras.
 * setup runs the activity through its lifecycle, and the shadow's next started intent shows which
 * screen was chosen.
 */
package com.almevel.newpartybuildings.feature.account.activity;

import android.content.Intent;

import com.almevel.newpartybuildings.feature.login.activity.LoginActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void withNothingSavedOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withAccountAndTokenOpensMainWithTheExtras() {
        // Both account and token are saved; the test relies on the pair leading to MainActivity.
        AuthPreferences.saveUserAccount("a1001");
        AuthPreferences.saveUserToken("t1001");
        Intent launch = new Intent().putExtra("from", "notification");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The "from" extra given at launch must reappear on the intent that starts MainActivity.
        assertEquals("notification", started.getStringExtra("from"));
    }
}

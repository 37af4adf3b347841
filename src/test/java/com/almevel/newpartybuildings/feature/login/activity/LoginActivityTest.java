/*
 * Drives the login and registration screens under Robolectric against the stub server from
 * TestServer.get(), typing into fields and clicking buttons through TestServer helpers, then
 * checking toasts, started activities and the saved account. A code login reads the right code
 * back with server.lastCode, so askCode must run first so that a code exists for that phone. State
 * carries between steps in the stub server and in AuthPreferences. For example, the registration
 * test creates a phone on the server and then logs in with it.
 */
package com.almevel.newpartybuildings.feature.login.activity;

import android.app.Activity;
import android.content.Intent;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.account.activity.WelcomeActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.TestServer.click;
import static com.almevel.newpartybuildings.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared stub server; lastCode(phone) returns the verification code it most recently issued
     * for that number.
     */
    private final StubServer server = TestServer.get();

    /**
     * Builds a fresh login screen, types the phone and asks for a code. It returns only once the
     * code-sent toast is the latest toast, so a later server.lastCode call has a code to read.
     */
    private LoginActivity askCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        click(login, R.id.tv_getverificationCode);
        await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    /**
     * Waits until the activity has asked to start another one and returns that Intent, using the
     * value await yields rather than a boolean check.
     */
    private static Intent started(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void codeLoginOpensMainAndTheNextStartSkipsLogin() {
        LoginActivity login = askCode("13800000001");

        // The correct code is whatever the stub issued last for this number, so the login
        // succeeds.
        type(login, R.id.et_password, server.lastCode("13800000001"));
        click(login, R.id.tv_login);

        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // The stored account is the one the stub holds for this phone.
        assertEquals("acc1", AuthPreferences.getUserAccount());
        // A fresh WelcomeActivity goes straight to MainActivity, which shows that the login
        // persisted across screens.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void passwordLoginOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to password mode, where the password goes into et_password_new_id
        // instead of et_password.
        click(login, R.id.pw_login_tv_id);
        type(login, R.id.et_username, "110101198502021234");
        type(login, R.id.et_password_new_id, "654321");
        click(login, R.id.tv_login);

        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("acc2", AuthPreferences.getUserAccount());
    }

    @Test
    public void wrongCodeToastsTheServersMessageAndStays() {
        LoginActivity login = askCode("13800000002");

        // Appending a digit keeps the field non-empty but makes the code wrong.
        type(login, R.id.et_password, server.lastCode("13800000002") + "9");
        click(login, R.id.tv_login);

        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started and the screen is not finishing, so a rejected code leaves the
        // user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13999999999");
        click(login, R.id.tv_getverificationCode);

        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The code button still shows its initial string, so nothing about the button changed for
        // an unregistered number.
        assertEquals(login.getString(R.string.login_requesrtcode),
                ((android.widget.TextView) login.findViewById(R.id.tv_getverificationCode)).getText().toString());
    }

    @Test
    public void emptyFieldsAreToastedAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the phone check comes first.
        click(login, R.id.tv_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // A new screen starts with clean fields before only the phone is filled in.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13800000001");
        // Clearing the dialog record first lets the assertNull below show that the empty-code
        // click opened no dialog at all.
        ShadowDialog.reset();
        click(login, R.id.tv_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationThenCodeLogin() {
        RequestUserActivity register = Robolectric.buildActivity(RequestUserActivity.class).setup().get();
        type(register, R.id.et_username, "王芳");
        type(register, R.id.et_phone, "13700000009");
        click(register, R.id.tv_getverificationCode);
        await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_password, server.lastCode("13700000009"));
        click(register, R.id.tv_login);
        await(() -> "注册成功。请重新登入".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration closes the registration screen.
        assertTrue(register.isFinishing());

        // The newly registered phone can now request a code and log in like a seeded one.
        LoginActivity login = askCode("13700000009");
        type(login, R.id.et_password, server.lastCode("13700000009"));
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }
}

/*
 * Drives the login, register, reset-password and phone-bind screens against the rule's server by
 * typing into their fields, then checks the toasts they end with and the user they store. The
 * helpers chain the steps. passCode requests a code, reads it back from the server with lastCode,
 * submits it and lets the countdown run out. setPasswords fills both password fields and submits,
 * and finished waits for the screen to close. login opens a new LoginActivity and returns its last
 * toast. Several tests switch the server's logged-in user with TestServer.loginAs before or after
 * using these screens.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.AccountManageActivity;
import com.dordefen.tribes.activitys.LoginActivity;
import com.dordefen.tribes.activitys.PhoneBindActivity;
import com.dordefen.tribes.activitys.RegisterActivity;
import com.dordefen.tribes.activitys.ResetPwdActivity;
import com.dordefen.tribes.activitys.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dordefen.tribes.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, password reset and phone binding: the phone / code / password forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {
    @Rule
    public final Screens.App app = new Screens.App(0);

    @Before
    public void setUp() {
        // The first-launch flag is false in every test, including the splash check below.
        SharePreHelper.getInstance().setFirstLaunch(false);
    }

    @Test
    public void loginRefusesBlankFieldsAndShowsTheServersMessage() throws Exception {
        // A password of only spaces counts as blank, so the form refuses before any request.
        assertEquals("请输入手机号码或密码", login("13800000001", "  "));
        // A wrong password shows the server's message, and no user is stored.
        assertEquals("密码错误", login("13800000001", "111111"));
        assertNull(UserCfg.getInstance().getUser());
    }

    @Test
    public void aLoggedInUserIsTheSameEverywhere() throws Exception {
        assertEquals("登录成功", login("13800000002", "654321"));
        // After logging in as user 2, the token is "2", the same string as the user id, and the
        // stored user has id 2.
        assertEquals("2", UserCfg.getInstance().getToken());
        assertEquals(UserCfg.getInstance().getToken(), UserCfg.getInstance().getUserId());
        assertEquals(2, UserCfg.getInstance().getUser().getId());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper for 3 seconds so the splash's delayed steps run. It must then show
        // its ad view and start no other screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestServer.await(() -> splash.findViewById(R.id.id_splash_ad).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The toolbar's register item opens RegisterActivity, which Screens.next returns for the
        // test to drive.
        login.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_register, 0);
        Activity register = Screens.next(login, RegisterActivity.class);
        passCode(register, "13900000009");
        setPasswords(register, "secret9", "secret8");
        // Mismatched passwords only toast; the screen stays open for the matching retry.
        assertEquals("密码和确认密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        setPasswords(register, "secret9", "secret9");
        finished(register);
        assertEquals("13900000009", UserCfg.getInstance().getUser().getTel());
        // Registering also finishes the login screen with RESULT_LOGIN_OK, and the new user with
        // that phone is stored.
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(login).getResultCode());

        // Switches the server's user to 0 before logging in with the new password.
        TestServer.loginAs(app.server, 0);
        assertEquals("登录成功", login("13900000009", "secret9"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.id_forget_password).performClick();
        Activity reset = Screens.next(login, ResetPwdActivity.class);
        assertEquals("忘记密码", text(reset, R.id.id_toolbar_title));
        // The reset screen is titled for a forgotten password; afterwards the old password fails
        // and the new one works.
        passCodeAndPassword(reset, "13800000002", "newpass");

        assertEquals("密码错误", login("13800000002", "654321"));
        assertEquals("登录成功", login("13800000002", "newpass"));
    }

    @Test
    public void changePasswordUsesTheUsersPhone() throws Exception {
        TestServer.loginAs(app.server, 1);
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        manage.findViewById(R.id.id_reset_pwd).performClick();
        Activity reset = Screens.next(manage, ResetPwdActivity.class);
        assertEquals("修改密码", text(reset, R.id.id_toolbar_title));
        // In change mode the phone is filled from user 1 and disabled, so passCode leaves it as
        // shown.
        EditText phone = reset.findViewById(R.id.phone_num_edit_text);
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());
        passCodeAndPassword(reset, "13800000001", "changed1");

        assertEquals("密码错误", login("13800000001", "123456"));
        assertEquals("登录成功", login("13800000001", "changed1"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_num_edit_text)).setText("13900000010");
        register.findViewById(R.id.get_verify_num).performClick();
        TestServer.await(() -> app.server.lastCode("13900000010") != null);
        // Picks a code that surely differs from the server's: "111111" if the real code is
        // "000000", otherwise "000000".
        String wrong = app.server.lastCode("13900000010").equals("000000") ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.verify_edit_text)).setText(wrong);
        register.findViewById(R.id.next).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Child 0 means the switcher stayed on the code step.
        assertEquals(0, ((ViewSwitcher) register.findViewById(R.id.viewSwitcher)).getDisplayedChild());
    }

    @Test
    public void aRebuiltFormStillAsksForACode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        FragmentManager fragments = register.getSupportFragmentManager();
        Fragment form = fragments.findFragmentByTag(RegisterFragment.class.getName());
        // Detaching and reattaching rebuilds the form's view. The code step must still work on the
        // rebuilt view, including the countdown and the switch to the password step.
        fragments.beginTransaction().detach(form).commitNow();
        fragments.beginTransaction().attach(form).commitNow();
        passCode(register, "13900000011");
    }

    @Test
    public void bindAPhoneToAThirdPartyAccount() throws Exception {
        // User 4 has no phone, so the account screen shows the unbound text until binding sets a
        // phone and a password.
        TestServer.loginAs(app.server, 4);
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        assertEquals("未绑定", text(manage, R.id.id_bindinged_phone));
        manage.findViewById(R.id.id_binding_layout).performClick();
        Activity bind = Screens.next(manage, PhoneBindActivity.class);
        passCodeAndPassword(bind, "13900000004", "bound44");

        assertEquals("13900000004", text(manage, R.id.id_bindinged_phone));
        // Once a phone is bound, the reset-password entry is visible, and that phone and password
        // log in as user 4.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.id_reset_pwd).getVisibility());
        TestServer.loginAs(app.server, 0);
        assertEquals("登录成功", login("13900000004", "bound44"));
        assertEquals(4, UserCfg.getInstance().getUser().getId());
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        TestServer.loginAs(app.server, 1);
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        assertEquals("13800000001", text(manage, R.id.id_bindinged_phone));
        manage.findViewById(R.id.id_binding_layout).performClick();
        Activity bind = Screens.next(manage, PhoneBindActivity.class);
        // Changing a bound phone needs only the code step; the screen then closes, and the
        // server's users row 1 holds the new tel.
        passCode(bind, "13900000001");
        finished(bind);

        assertEquals("13900000001", text(manage, R.id.id_bindinged_phone));
        JsonObject stored = app.server.find("users", 1);
        assertEquals("13900000001", stored.get("tel").getAsString());
    }

    /** Asks a code for the phone (the button counts down), types the server's code and goes on. */
    private void passCode(Activity a, String phone) throws Exception {
        EditText tel = a.findViewById(R.id.phone_num_edit_text);
        // A disabled field keeps its number, so the phone passed in must match it for lastCode to
        // find the right code.
        if (tel.isEnabled()) {
            tel.setText(phone);
        }
        Button get = a.findViewById(R.id.get_verify_num);
        get.performClick();
        // The expected toast text comes from the app's own string resource.
        TestServer.await(() -> RuntimeEnvironment.getApplication().getString(R.string.title_toask_phone_code)
                .equals(ShadowToast.getTextOfLatestToast()));
        // While counting down, the button reads digits followed by "s" and takes no clicks.
        assertTrue(get.getText().toString(), get.getText().toString().matches("\\d+s"));
        assertFalse(get.isClickable());
        ((EditText) a.findViewById(R.id.verify_edit_text)).setText(app.server.lastCode(phone));
        a.findViewById(R.id.next).performClick();
        // Each poll idles the looper 50 ms so delayed steps run. It ends when the screen finishes
        // (changing a bound phone) or the switcher reaches child 1 (the password step).
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return a.isFinishing() || ((ViewSwitcher) a.findViewById(R.id.viewSwitcher)).getDisplayedChild() == 1;
        });
        // Idling 60 seconds lets the whole countdown run out, after which the button offers to
        // fetch a code again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", get.getText().toString());
    }

    private static void setPasswords(Activity a, String password, String confirm) {
        ((EditText) a.findViewById(R.id.id_password_text)).setText(password);
        ((EditText) a.findViewById(R.id.id_confirm_password_text)).setText(confirm);
        // Runs pending main-looper work after typing, before the submit click.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.submit).performClick();
    }

    /** Passes the code, sets the password and waits until the screen closes. */
    private void passCodeAndPassword(Activity a, String phone, String password) throws Exception {
        passCode(a, phone);
        setPasswords(a, password, password);
        finished(a);
    }

    /** Logs in through the login screen; answers the toast it ends with. */
    private static String login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Clearing toasts first makes the await wait for this click's toast, not one left over
        // from an earlier login.
        ShadowToast.reset();
        login.findViewById(R.id.id_login_butt).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen closes itself (after its short delay). */
    public static void finished(Activity a) throws Exception {
        // Idles 50 ms per poll so the screen's delayed close can run, until isFinishing turns
        // true.
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return a.isFinishing();
        });
    }
}

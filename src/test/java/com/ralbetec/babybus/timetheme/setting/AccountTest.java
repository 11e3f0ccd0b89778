/*
 * Exercises the account screens (login, third-party login, registration, forgotten and changed
 * passwords, and sign-out) and checks outcomes through AppData, toasts, dialogs and started
 * intents. Activities are built directly, and results between them are handed over by hand with
 * receiveResult. The checks tests share state with expect. They set screen and button first, then
 * each expect call types (id, text) pairs on top of what earlier calls left, clicks, and compares
 * the latest toast with a string resource.
 */
package com.ralbetec.babybus.timetheme.setting;

import static com.ralbetec.babybus.timetheme.R.id.*;
import static com.ralbetec.babybus.timetheme.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.babaybus.android.fw.helper.PreferencesHelper;
import com.babybus.bbmodule.plugin.sharesdk.OpenShareSDK;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKData;
import com.ralbetec.babybus.timetheme.AppTestBase;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.setting.ui.*;
import com.zenvitor.surface.common.CommonData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Map;

public class AccountTest extends AppTestBase {
    /**
     * The seed account's phone number, which the login test shows signs in with 123456 as its
     * password.
     */
    private static final String PHONE = "13800000001";
    private Activity screen; // checked by expect()
    /**
     * Id that expect clicks. It must be set together with screen before the first expect call.
     */
    private int button;

    @Test
    public void loginStoresUserTokenAndAccountWrongPasswordShowsMessage() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        loginWith(login, PHONE, "654321");
        waitForToast("用户名或密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", AppData.getUserID());

        loginWith(login, PHONE, "123456");
        waitFor(login::isFinishing);
        assertEquals("1", AppData.getUserID());
        assertEquals("1", AppTestBase.<Map<String, String>>serverState("tokens").get(AppData.getToken()));

        c.pause().stop(); // saves the account that a new login screen shows
        LoginActivity again = build(LoginActivity.class);
        assertEquals(PHONE, text(again, et_login_user_name));
        assertEquals("123456", text(again, et_login_pwd));
    }

    @Test
    public void thirdPartyCancelClosesWaitSignedInLogsIn() throws Exception {
        LoginActivity login = build(LoginActivity.class);
        click(login, bt_login_qq_landed_on);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertEquals("", AppData.getUserID());

        OpenShareSDK.signInForTest(new OpenShareSDKData("weibo-42", "小明"));
        click(login, bt_login_weibo_landed_on);
        waitFor(login::isFinishing);
        assertEquals("3", AppData.getUserID()); // new user for the open id
    }

    @Test
    public void registerReturnsAccountLoginSignsInWithIt() throws Exception {
        LoginActivity login = build(LoginActivity.class);
        click(login, tv_login_reg_baby_on);
        Intent regIntent = opened(login, RegActivity.class);

        RegActivity back = build(RegActivity.class, new Intent(regIntent));
        type(back, et_general_account_on, PHONE);
        leaveAccountField(back);
        waitForToast("该账号已被注册");
        type(back, et_general_pass_on, "abcdef");
        back.onBackPressed();
        // Backing out sets no result intent, so login has nothing to sign in with.
        assertNull(shadowOf(back).getResultIntent());

        RegActivity reg = build(RegActivity.class, regIntent);
        type(reg, et_general_account_on, "13900000009", et_general_pass_on, "abcdef",
                et_general_pass_on_again, "abcdef");
        click(reg, btn_general_determine_on);
        waitFor(reg::isFinishing);

        shadowOf(login).receiveResult(regIntent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals("3", AppData.getUserID());
    }

    @Test
    public void registerLinksOpenPageScreen() {
        RegActivity reg = build(RegActivity.class);
        click(reg, btn_privacy_statement);
        opened(reg, WebViewActivity.class);
        click(reg, btn_user_agreement);
        opened(reg, WebViewActivity.class);
    }

    @Test
    public void forgotPasswordWithSentCodeThenLogin() throws Exception {
        LoginActivity login = build(LoginActivity.class);
        click(login, tv_login_miss_pass_on);
        Intent forgetIntent = opened(login, ForgetActivity.class);
        ForgetActivity forget = build(ForgetActivity.class, forgetIntent);

        type(forget, et_general_user_account_on, "13900000000");
        click(forget, btn_general_send_code_on);
        waitForToast("该账号不存在");
        type(forget, et_general_user_account_on, PHONE);
        click(forget, btn_general_send_code_on); // allowed again after the failure
        waitForToast("验证码已发送");

        type(forget, et_general_code_on, AppTestBase.<Map<String, String>>serverState("codes").get(PHONE), et_general_password_on, "abcdef");
        click(forget, btn_general_submit_on);
        waitFor(forget::isFinishing);

        shadowOf(login).receiveResult(forgetIntent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals("1", AppData.getUserID());
    }

    @Test
    public void changePasswordThenLogin() throws Exception {
        signInSeedUser();
        // The saved user name is what the change screen must show at the end of its user name
        // label.
        PreferencesHelper.getInstance("user_config_preferences").putString(CommonData.USER_NAME, PHONE);
        SettingActivity setting = build(SettingActivity.class);
        click(setting, tv_change_pass);
        UpdatePwdActivity update = build(UpdatePwdActivity.class, opened(setting, UpdatePwdActivity.class));
        assertTrue(text(update, general_tv_username).endsWith(PHONE));
        click(update, general_tv_forget_pwd);
        opened(update, ForgetActivity.class);

        type(update, general_et_old_pwd, "654321", general_et_new_pwd, "abcdef",
                general_et_again_pwd, "abcdef");
        click(update, general_bt_confirm);
        // A wrong old password only toasts. The right one finishes the screen, and the new
        // password then logs in.
        waitForToast("原密码错误");
        type(update, general_et_old_pwd, "123456");
        click(update, general_bt_confirm);
        waitFor(update::isFinishing);

        LoginActivity login = build(LoginActivity.class);
        loginWith(login, PHONE, "abcdef");
        waitFor(login::isFinishing);
    }

    @Test
    public void quitConfirmSignsOutCancelJustCloses() {
        signInSeedUser();
        SettingActivity setting = build(SettingActivity.class);
        click(setting, tv_from_account);
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(bt_cancel).performClick();
        assertFalse(quit.isShowing());
        assertEquals("expired", AppData.getToken());
        assertNull(shadowOf(setting).getNextStartedActivity());

        click(setting, tv_from_account);
        ShadowDialog.getLatestDialog().findViewById(bt_confirm).performClick();
        assertEquals("", AppData.getToken());
        assertEquals("", AppData.getUserID());
        opened(setting, LoginActivity.class);
    }

    @Test
    public void loginChecks() throws Exception {
        screen = build(LoginActivity.class);
        button = bt_login_submit;
        int name = et_login_user_name, pass = et_login_pwd;
        // Each call keeps the fields left by the one before. This call's name is still empty, and
        // the next one fills it and clears the password.
        expect(general_user_name_none, pass, "123456");
        expect(general_user_pass_none, name, PHONE, pass, "");
        expect(general_text_input_new_pass, pass, "12345");
        // Five and seventeen characters both give the same length message. Because no dialog has
        // appeared, none of these checks reached the server.
        expect(general_text_input_new_pass, pass, "12345678901234567");
        assertNull(ShadowDialog.getLatestDialog());
        type(screen, pass, "1234567890123456"); // 16 passes, the server answers
        click(screen, button);
        waitForToast("用户名或密码错误");
    }

    @Test
    public void registerChecks() {
        screen = build(RegActivity.class);
        button = btn_general_determine_on;
        int pass = et_general_pass_on, again = et_general_pass_on_again;
        // An account that is not a phone number toasts general_text_account_error as soon as focus
        // leaves the field, before any click.
        type(screen, et_general_account_on, "abc");
        ShadowToast.reset();
        leaveAccountField(screen);
        assertEquals(screen.getString(general_text_account_error), ShadowToast.getTextOfLatestToast());
        expect(general_user_name_none, et_general_account_on, "");
        expect(general_user_pass_none, et_general_account_on, "13900000009");
        expect(general_password_length, pass, "12345");
        expect(general_user_again_pass_none, pass, "123456");
        expect(general_again_password_length, again, "12345");
        // A seven-character repeat against the six-character password left by the call above gives
        // general_again_password_none.
        expect(general_again_password_none, again, "1234567");
    }

    @Test
    public void forgotChecks() {
        Activity a = screen = build(ForgetActivity.class);
        button = btn_general_submit_on;
        int acc = et_general_user_account_on;
        // The send code button follows the account field. It is disabled for abc and enabled for
        // the phone number.
        type(a, acc, "abc");
        assertFalse(a.findViewById(btn_general_send_code_on).isEnabled());
        type(a, acc, PHONE);
        assertTrue(a.findViewById(btn_general_send_code_on).isEnabled());
        ShadowToast.reset();
        click(a, button); // code and password empty: submit does nothing
        assertNull(ShadowToast.getTextOfLatestToast());
        // With code and password filled, the invalid account is reported first. The next call
        // fixes it, and the short password is reported next.
        expect(general_account_incorrect, acc, "abc", et_general_code_on, "1",
                et_general_password_on, "123456");
        expect(general_password_length, acc, PHONE, et_general_password_on, "12345");
    }

    @Test
    public void changePasswordChecks() {
        signInSeedUser();
        screen = build(UpdatePwdActivity.class);
        button = general_bt_confirm;
        int old = general_et_old_pwd, pwd = general_et_new_pwd, again = general_et_again_pwd;
        // Each call changes one field on top of the last state, stepping through the checks in
        // order: old empty, new empty, repeat empty, mismatch, unchanged password, then a
        // five-character new password.
        expect(general_hint_oldpwd_empty, pwd, "abcdef", again, "abcdef");
        expect(general_hint_newpwd_empty, old, "123456", pwd, "");
        expect(general_hint_againpwd_empty, pwd, "abcdef", again, "");
        expect(general_hint_twi_pwd_no_same, again, "abcdeg");
        // 123456 is the old password typed two calls above, so an equal new password is refused.
        expect(general_hint_pwd_no_change, pwd, "123456", again, "123456");
        expect(general_text_input_new_pass, pwd, "12345", again, "12345");
    }

    private static <T extends Activity> T build(Class<T> cls, Intent... in) {
        // Passes null as the intent when none is given. setup runs the activity through to
        // resumed.
        return Robolectric.buildActivity(cls, in.length > 0 ? in[0] : null).setup().get();
    }

    /** Clicks after the 500 ms repeat-click window. */
    private static void click(Activity a, int id) {
        // Moves the main looper clock a full second, which also runs any work posted for that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }

    /** Types into fields given as (id, text) pairs. */
    private static void type(Activity a, Object... fields) {
        // Arguments are taken in pairs. An odd count throws on the missing text, and a non-Integer
        // id or non-String text fails its cast.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void loginWith(LoginActivity login, String name, String pass) {
        type(login, et_login_user_name, name, et_login_pwd, pass);
        click(login, bt_login_submit);
    }

    /** Focus leaves the account field. */
    private static void leaveAccountField(Activity reg) {
        // Focus enters the account field and then moves to the password field, which triggers the
        // account field's check on losing focus.
        reg.findViewById(et_general_account_on).requestFocus();
        reg.findViewById(et_general_pass_on).requestFocus();
    }

    /** Types (id, text) pairs, clicks the button, expects the toast. */
    private void expect(int message, Object... fields) {
        type(screen, fields);
        // Reset so a toast from an earlier step cannot match. If the click shows no toast, the
        // comparison is against null.
        ShadowToast.reset();
        click(screen, button);
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so a later toast hides an earlier match.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent opened(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares class names, using null when nothing was started, so a missing start fails the
        // assertion instead of throwing.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

}

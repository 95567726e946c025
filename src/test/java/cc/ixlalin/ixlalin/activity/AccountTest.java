/*
 * Robolectric tests of registering, logging in, a refused login, WeChat login without WeChat
 * installed, and the password reset. Each test types into views and clicks through TestServer's
 * helpers against one server shared by the class. Screens are chained by taking the intent the
 * previous activity started, checking its target and building the next activity from it. Results
 * are read from toasts, shared preferences and the server's tables.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, log in, and the password reset, through their screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * All tests share this server, so data one test writes, such as a new account or a reset
     * password, stays there for the tests that follow.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Requests the screen makes on start must finish before the form is filled in.
        TestServer.settle();
        type(register, R.id.edit_phone, "13800000101");
        // The captcha, and later the SMS code, are read back from the server, so no image or real
        // SMS is needed.
        type(register, R.id.edit_img_code, server().captcha());
        // click settles, so the server has stored the SMS code before the next line reads it.
        click(register, R.id.btn_get_sms);
        type(register, R.id.edit_sms_code, server().lastSmsCode("13800000101"));
        type(register, R.id.edit_password, "abc123");
        type(register, R.id.edit_password_again, "abc123");
        click(register, R.id.btn_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Missing keys read as "", so this confirms that no non-empty password was stored.
        assertEquals("", pref(register, "password"));

        // the login screen comes up with the new account filled in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(register, LoginActivity.class))
                .setup().get();
        click(login, R.id.btn_login);
        // A successful login must start HomeActivity; next() fails on any other screen.
        next(login, HomeActivity.class);
        // The token comes from the server's answer, and an empty token means the login was not
        // stored.
        assertFalse(pref(login, "token").isEmpty());
        assertTrue(PreferenceHelper.readBoolean(login, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false));
        // no preference keeps the password
        assertEquals("", pref(login, "password"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13800000000");
        type(login, R.id.edit_password, "wrong1");
        click(login, R.id.btn_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref(login, "token"));
        // A refused login starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        // The toast shows that the empty phone number was caught on the screen itself.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // the request goes out behind the "正在登录" progress dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void weChatLoginWithoutWeChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric's device has no WeChat installed, so the screen reports that it is missing.
        click(login, R.id.img_wechat);
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        ForgetPasswordOneActivity one = Robolectric.buildActivity(ForgetPasswordOneActivity.class,
                next(login, ForgetPasswordOneActivity.class)).setup().get();
        type(one, R.id.edit_phone, "13800000000");
        click(one, R.id.btn_get_sms);
        type(one, R.id.edit_sms_code, server().lastSmsCode("13800000000"));
        click(one, R.id.btn_next);

        ForgetPasswordActivity two = Robolectric.buildActivity(ForgetPasswordActivity.class,
                next(one, ForgetPasswordActivity.class)).setup().get();
        type(two, R.id.edit_password, "newpass1");
        type(two, R.id.edit_password_again, "newpass1");
        click(two, R.id.btn_sure);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        next(two, LoginActivity.class);
        // Row 0 of the user table is taken as this number's account; the stored password is
        // compared as plain text.
        Map<String, Object> user = server().table("user").get(0);
        assertEquals("newpass1", user.get("password"));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String pref(Activity activity, String key) {
        // Reads the app's shared preferences, with "" for a missing key.
        return PreferenceHelper.readString(activity, SPConstants.SHARED_PREFERENCE_NAME, key, "");
    }
}

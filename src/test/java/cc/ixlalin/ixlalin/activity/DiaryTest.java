/*
 * Checks DiaryActivity's login handling against a TestServer. With a valid login, the device
 * button opens the camera list. With a token the server does not know, the screen sends the user
 * to LoginActivity and clears HAS_LOGGED. The "from" extra tells apart the check made when the
 * screen opens ("-1") from the one the device button makes ("-3").
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The diary's login rules: the device button asks the server whether the login still holds, and a
 * token the server no longer knows sends the user to login.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void deviceButtonOpensTheCameraList() {
        TestServer.logIn("13800000000");
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        // Lets the diary's opening login check finish before the button is pressed.
        TestServer.settle();
        click(diary, R.id.img_device);
        Intent next = shadowOf(diary).getNextStartedActivity();
        assertEquals(CameraListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownTokenGoesToLogin() {
        // The login is faked by writing the preferences directly, so the token is one the server
        // never issued.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, "token", "gone");
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.HAS_LOGGED, true);
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        // The diary asks the server when it opens, and the answer sends it to login.
        TestServer.settle();
        Intent next = shadowOf(diary).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("-1", next.getStringExtra("from"));
        // Read with a default of true, so passing proves that false was actually written.
        assertFalse(PreferenceHelper.readBoolean(diary, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true));

        // the device button then asks the server, which answers "1", and goes to login too
        PreferenceHelper.write(diary, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
        click(diary, R.id.img_device);
        next = shadowOf(diary).getNextStartedActivity();
        // "-3" marks the device button's path, as distinct from the "-1" of the opening check.
        assertEquals("-3", next.getStringExtra("from"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}

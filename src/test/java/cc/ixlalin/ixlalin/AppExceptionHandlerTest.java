/*
 * Robolectric test that the crash handler still writes its log file when the app lacks the
 * phone-state permission.
 */
package cc.ixlalin.ixlalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash handler that BaseApplication installs at the start. */
@RunWith(RobolectricTestRunner.class)
public class AppExceptionHandlerTest {

    @Test
    public void aCrashIsSavedWithoutThePhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is denied on the telephony shadow before the handler builds its report.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        String name = new AppExceptionHandler(app).saveCrashInfoToFile(new IllegalStateException("test"), 1);
        // saveCrashInfoToFile returns the file's name, and that file must exist under
        // ixlalinCrashLog in the app's files directory.
        assertTrue(new File(app.getFilesDir(), "ixlalinCrashLog/" + name).isFile());
    }
}

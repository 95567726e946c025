package cc.ixlalin.ixlalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * The backend stand-in for screen tests: start() in @BeforeClass (a free port, Url pointed at it),
 * stop() in @AfterClass; settle() after an action runs the main looper until no request is left.
 */
public final class TestServer {

    private static Server sServer;

    private TestServer() {
    }

    public static Server start() {
        // Port 0 lets the system pick a free port.
        sServer = Server.start(0);
        Url.setBase(sServer.base());
        return sServer;
    }

    public static Server server() {
        return sServer;
    }

    public static void stop() {
        // Call this only after start(), since sServer is null before then.
        sServer.stop();
    }

    /** Stores a login of this user as LoginActivity does (token and login flag). */
    public static void logIn(String phone) {
        // Same preferences file and keys that the app reads at start.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, "token",
                sServer.tokenFor(phone));
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.HAS_LOGGED, true);
    }

    /** Runs the main looper until every request has been answered and its answer handled (10 s at most). */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        // The 10 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Handling an answer on the looper can send the next request, so the count is checked
            // again after idling before returning.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still running after 10 s");
    }

    /**
     * The id must belong to a TextView or a subclass such as EditText.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then settles. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }
}

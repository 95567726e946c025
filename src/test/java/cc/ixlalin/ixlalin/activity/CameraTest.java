/*
 * Covers adding a Ezviz camera by scanning its QR label or typing its serial, then the camera grid
 * and live play, against a TestServer. Scanning is driven by building an NV21 preview frame from
 * text with frame() and handing it to the shadow camera's preview callback. Each screen's next
 * started intent is used to build the screen after it. The grid and the player finish their work
 * off the main thread, so the tests poll for up to ten seconds with settle() and short sleeps.
 * reloaded() detects a fresh list by object identity.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a camera from its scanned QR code, then the camera list and live play, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Started once, before any test signs in or sets an SDK token.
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
    public void scanAddListAndPlay() throws Exception {
        TestServer.logIn("13800000000");
        // The SDK is given the token that the server issued for this phone, so its device calls go
        // out as this user.
        EzvizAPI.getInstance().setAccessToken(server().ezvizToken("13800000000"));

        // the scanner reads the device label's code from a preview frame
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // surfaceCreated is called by hand with the preview's holder, and this is what opens
        // mCamera, which is read just below.
        capture.surfaceCreated(((android.view.SurfaceView) capture.findViewById(R.id.sv_preview)).getHolder());
        // The frame is built at the camera's own preview size, so the decoder reads it with the
        // dimensions it expects.
        Camera.Size size = capture.mCamera.getParameters().getPreviewSize();
        // The label's fields are separated by \r. The second and third fields become the serial
        // and validate code asserted on the form.
        shadowOf(capture.mCamera).invokePreviewCallback(frame("ys7.com\rD87654321\rGHJKLM\rCS-C6C", size.width, size.height));
        Intent add = shadowOf(capture).getNextStartedActivity();
        assertEquals(AddCameraActivity.class.getName(), add.getComponent().getClassName());

        // the form comes filled in; adding asks the cloud, then grants the user the device
        AddCameraActivity form = Robolectric.buildActivity(AddCameraActivity.class, add).setup().get();
        assertEquals("D87654321", ((EditText) form.findViewById(R.id.et_serial)).getText().toString());
        assertEquals("GHJKLM", ((EditText) form.findViewById(R.id.et_validate)).getText().toString());
        click(form, R.id.tv_commit);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After a successful add, the form starts the camera list. Its intent is kept for building
        // the list.
        Intent list = shadowOf(form).getNextStartedActivity();

        // the list shows the user's earlier cameras (one offline) and the new one
        CameraListActivity cameras = Robolectric.buildActivity(CameraListActivity.class, list).setup().get();
        GridView grid = cameras.findViewById(R.id.gv_camera);
        // The grid loads in the background. The loop settles and sleeps until three cameras show,
        // or until ten seconds have passed, after which the assertion reports what did arrive.
        for (long end = System.currentTimeMillis() + 10000; grid.getCount() < 3 && System.currentTimeMillis() < end; ) {
            TestServer.settle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("D12345678", "D11223344", "D87654321"),
                Arrays.asList(serial(grid, 0), serial(grid, 1), serial(grid, 2)));

        // opening the new camera plays it
        grid.performItemClick(null, 2, 2);
        TestServer.settle();
        // The player is started for a result, which the level test below depends on.
        ShadowActivity.IntentForResult play = shadowOf(cameras).getNextStartedActivityForResult();
        assertEquals(EZRealPlayActivity.class.getName(), play.intent.getComponent().getClassName());
        EZRealPlayActivity player = Robolectric.buildActivity(EZRealPlayActivity.class, play.intent).setup().get();
        // Runs the main looper's queue so the player can post its playing state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("直播中", ((TextView) player.findViewById(R.id.tv_play_state)).getText().toString());
    }

    @Test
    public void anotherSerialIsAddedAfterAFailedGrant() {
        // a device of the company's cloud not added yet, besides the seed's
        server().table("device").add(new HashMap<>(Map.of("serial", "D24682468", "code", "PQRSTU",
                "name", "工地摄像头4", "status", "1", "camera_num", "1")));
        TestServer.logIn("13800000000");
        commit("D99999999", "ABCDEF");
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());

        // the login has run out: the device is added, but its grant sends the user to login
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, "token", "gone");
        Intent login = shadowOf(commit("D24682468", "PQRSTU")).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // logged in again, the user commits another serial: the cloud is asked to add it
        TestServer.logIn("13800000000");
        commit("D99999999", "ABCDEF");
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLevelChosenInThePlayerShowsAfterTheListsReload() throws Exception {
        TestServer.logIn("13800000000");
        EzvizAPI.getInstance().setAccessToken(server().ezvizToken("13800000000"));
        ActivityController<CameraListActivity> cameras = Robolectric.buildActivity(CameraListActivity.class).setup();
        GridView grid = cameras.get().findViewById(R.id.gv_camera);
        // Keeps the first item of the first load, so that a later reload can be told apart from
        // it.
        Object shown = reloaded(grid, null);
        grid.performItemClick(null, 0, 0);
        TestServer.settle();
        ShadowActivity.IntentForResult play = shadowOf(cameras.get()).getNextStartedActivityForResult();
        EZRealPlayActivity player = Robolectric.buildActivity(EZRealPlayActivity.class, play.intent).setup().get();
        TextView level = player.findViewById(R.id.tv_video_level);
        // Changing the level is asynchronous. The loop runs the looper until the label no longer
        // ends with 流畅, or until ten seconds have passed.
        level.performClick();
        for (long end = System.currentTimeMillis() + 10000; level.getText().toString().endsWith("流畅")
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Going back is what sets the player's result.
        click(player, R.id.img_back);
        cameras.pause();
        // Robolectric does not deliver results by itself. The result is handed over between pause
        // and resume, the order the platform uses when returning to an activity.
        shadowOf(cameras.get()).receiveResult(play.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        cameras.resume();
        // Waits until the grid holds new item objects, that is, until the list has reloaded after
        // the result.
        reloaded(grid, shown);
        assertEquals("均衡", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_video_level))
                .getText().toString());
    }

    /** Waits until the grid shows devices other than the item shown before (null: any). */
    private static Object reloaded(GridView grid, Object before) throws Exception {
        // Polls every 10 ms for up to ten seconds, settling each time, and returns the first item
        // once it differs by identity from the one before.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            TestServer.settle();
            if (grid.getAdapter().getCount() > 0 && grid.getAdapter().getItem(0) != before) {
                return grid.getAdapter().getItem(0);
            }
        }
        // Reached only when the ten seconds run out with no new first item.
        throw new AssertionError("the list did not load");
    }

    /** A new add form with this serial and validate code, committed. */
    private static AddCameraActivity commit(String serial, String code) {
        // Each call builds a fresh form, so no state from an earlier commit carries over.
        AddCameraActivity form = Robolectric.buildActivity(AddCameraActivity.class).setup().get();
        type(form, R.id.et_serial, serial);
        type(form, R.id.et_validate, code);
        click(form, R.id.tv_commit);
        return form;
    }

    private static String serial(GridView grid, int position) {
        return ((EZDeviceInfo) grid.getItemAtPosition(position)).getDeviceSerial();
    }

    /** An NV21 preview frame showing the QR code of text, black on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR code is encoded square at the frame's height, so it fits in the left part of a
        // wider frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 holds a full-size Y plane followed by interleaved chroma at a quarter size.
        // 640×480, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the colour half stays grey. The loop below overwrites only the
        // Y plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules are written as luma 0 (black) and everything else as 255, including
                // columns past the code's width.
                frame[y * width + x] = x < code.getWidth() && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}

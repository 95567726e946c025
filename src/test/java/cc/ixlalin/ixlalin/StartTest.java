/*
 * Robolectric screen test that starts the test server, stores a login and launches HomeActivity,
 * then waits for its requests and images. It prints the visible texts and writes a PNG of the
 * decor view. It checks that the embedded MainActivity's banner pager has three pages and that the
 * category label and a product name are on screen. The fixed qualifiers give every run the same
 * 360×640 dp screen at xhdpi.
 */
package cc.ixlalin.ixlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ixlalin.ixlalin.activity.HomeActivity;
import cc.ixlalin.ixlalin.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the launcher against the backend stand-in, with its known user logged in. Prints what
 * the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * One server serves the whole class and is started before any test runs.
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
    public void homeShowsTheHomeFeed() throws Exception {
        // The login is stored before the activity is built, so HomeActivity starts with a token in
        // place.
        TestServer.logIn("13800000000");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Waits until the home screen's requests have been answered and their answers handled on
        // the main looper.
        TestServer.settle();
        View screen = home.getWindow().getDecorView();
        // the pictures come on Picasso's own threads, which go by the looper clock (and fade in)
        for (int i = 0; i < 150 && hasEmptyImage(screen); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A further 300 ms of looper time lets the remaining animations end before texts and
        // pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("The screen shows:\n  " + String.join("\n  ", texts));
        // The bitmap takes the decor view's laid-out size; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target/ does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");

        // 首页: the stand-in's three banners and its first page of main materials
        assertEquals(3, ((ViewPager) home.getLocalActivityManager().getActivity(MainActivity.class.getName())
                .findViewById(R.id.slider_banner_pager)).getAdapter().getCount());
        // Texts are compared whole, so each label must be the complete text of one TextView.
        assertTrue(texts.contains("主材"));
        assertTrue(texts.contains("德国进口乳胶漆"));
        controller.destroy();
    }

    private static boolean hasEmptyImage(View view) {
        // A shown ImageView with no drawable counts as a picture still loading; invisible or gone
        // images do not hold up the wait.
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() == null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasEmptyImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, and returning here skips the hidden view's whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and the list follows a depth-first walk of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

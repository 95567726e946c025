/*
 * Drives the home feed, its category tabs and paging, the banners, and the case, article, sketch
 * and image screens they open, against a TestServer whose base() prefixes every expected address.
 * home() builds and settles MainActivity. next() takes the latest started intent, checks its
 * target and builds that activity from it. rows() lists the titles of the feed's MainEneity items,
 * and webUrl() fetches a WebView's last address over HTTP to check the page's text. Login is set
 * either with TestServer.logIn or by writing the token and HAS_LOGGED preferences directly. Tests
 * that clear a table or move Url's base put it back in a finally block.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.adapter.MainAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MainEneity;
import cc.ixlalin.ixlalin.fragment.ArtWallFragment;
import cc.ixlalin.ixlalin.fragment.AuxiliaryFragment;
import cc.ixlalin.ixlalin.fragment.TechnologyFragment;
import cc.ixlalin.ixlalin.fragment.ThePrincipalFragment;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * 首页 (MainActivity) and the screens it opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that tests can build expected URLs from base() and read or change its tables.
     */
    private static Server sServer;

    @BeforeClass
    public static void startServer() {
        // start() returns the running server, which is kept for the whole class.
        sServer = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return home;
    }

    /** The activity the screen started last, created from its intent and settled. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Taking the next started intent consumes it, so a second call sees only later starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    private static List<String> rows(MainActivity home) {
        ListView list = home.findViewById(R.id.lv_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only MainEneity items count, so any other kind of row in the adapter is left out of
            // the titles.
            if (item instanceof MainEneity) {
                titles.add(((MainEneity) item).getTitle());
            }
        }
        return titles;
    }

    /** The address the screen's WebView loaded; the stand-in's page there shows the text. */
    private static String webUrl(Activity activity, int id, String text) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
        // The URL is fetched from the test JVM itself, so a broken address fails here even though
        // the shadow WebView never loads it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text));
        }
        return url;
    }

    @Test
    public void aCategoryTabShowsItsOwnEntries() {
        MainActivity home = home();
        assertEquals("德国进口乳胶漆", rows(home).get(0));
        click(home, R.id.rl_top_auxiliary);
        // The 辅料 tab replaces the list with its own entries instead of adding to it.
        assertEquals("水泥", rows(home).get(0));
        ((ScrollView) home.findViewById(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
        TestServer.settle();
        // Scrolling to the bottom brings in the tab's next page, for 16 rows in all.
        assertEquals(16, rows(home).size());
    }

    @Test
    public void scrollingToTheEndLoadsPageTwo() {
        MainActivity home = home();
        // page 2 waits for the end of the list
        assertEquals(15, rows(home).size());
        ((ScrollView) home.findViewById(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
        TestServer.settle();
        // Two entries arrive on page 2: 15 + 2 = 17, with the last one at index 16.
        assertEquals(17, rows(home).size());
        assertEquals("定制衣柜", rows(home).get(16));
    }

    @Test
    public void aBannerTapOpensItsPageAndIsCounted() throws Exception {
        MainActivity home = home();
        ViewPager pager = home.findViewById(R.id.slider_banner_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Child 0 is the first banner, whose page is web/banner/1.
        pager.getChildAt(0).performClick();
        TestServer.settle();
        BannerDetailActivity page = next(home, BannerDetailActivity.class);
        assertEquals(sServer.base() + "web/banner/1", webUrl(page, R.id.web_protocol, "春季家装节"));
        // The tap is counted on the server, and the hits column reads "1" as text.
        assertEquals("1", sServer.table("banner").get(0).get("hits"));

        // a banner without a page is counted and opens nothing
        pager.setCurrentItem(2, false);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        TestServer.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("1", sServer.table("banner").get(2).get("hits"));
    }

    @Test
    public void aCaseOpensItsDetail() throws Exception {
        MainActivity home = home();
        click(home, R.id.llayout_case);
        CaseListActivity cases = next(home, CaseListActivity.class);
        ListView list = cases.findViewById(R.id.list_case);
        // The first page of cases holds ten rows. Row 1 opens case id 2, as the query in the URL
        // shows.
        assertEquals(10, list.getAdapter().getCount());
        list.getChildAt(1).performClick();
        CaseDetailActivity detail = next(cases, CaseDetailActivity.class);
        assertEquals(sServer.base() + "web/case/2?id=2", webUrl(detail, R.id.web_content, "滨江一号"));
    }

    @Test
    public void aCasePageOpensItsOwnLinksAndSendsOutsideOnesToTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity.class).putExtra("id", "2");
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, intent).setup().get();
        TestServer.settle();
        WebView web = detail.findViewById(R.id.web_content);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true with the server's own URL means the WebView loads it itself, which is why
        // it becomes the last loaded address.
        assertTrue(client.shouldOverrideUrlLoading(web, sServer.base() + "web/case/1"));
        assertEquals(sServer.base() + "web/case/1", shadowOf(web).getLastLoadedUrl());
        // An outside link is also consumed, but the WebView keeps its previous address and an
        // ACTION_VIEW intent is started for the browser instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/news"));
        assertEquals(sServer.base() + "web/case/1", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
    }

    @Test
    public void anArticleAndAMaterialOpenTheirDetails() throws Exception {
        TestServer.logIn("13800000000");
        // The stored token is read back because the detail URL carries it in its query.
        String token = PreferenceHelper.readString(RuntimeEnvironment.getApplication(),
                SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        MainActivity home = home();
        click(home, R.id.img_home_decoration);
        HomeDecorationActivity articles = next(home, HomeDecorationActivity.class);
        ListView list = articles.findViewById(R.id.list);
        assertEquals(15, list.getAdapter().getCount());
        // Position 2 opens article id 3: here ids run one past the list position.
        shadowOf(list).performItemClick(2);
        MainDetailActivity article = next(articles, MainDetailActivity.class);
        assertEquals(sServer.base() + "web/article/3?id=3&version=1.0.0&platform=Android&token=" + token,
                webUrl(article, R.id.web, "卫生间防水施工流程"));

        // page 2 comes at the end of the list, and its rows open their own articles
        list.smoothScrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.settle();
        // Page 2 brings five more rows, for 20, and position 17 maps to id "18".
        assertEquals(20, list.getAdapter().getCount());
        shadowOf(list).performItemClick(17);
        assertEquals("18", shadowOf(articles).getNextStartedActivity().getStringExtra("id"));

        ListView rows = home.findViewById(R.id.lv_content);
        // The first feed row is a material, and it opens the material detail page in the same
        // screen type as articles.
        rows.getAdapter().getView(0, null, rows).performClick();
        MainDetailActivity material = next(home, MainDetailActivity.class);
        assertEquals(sServer.base() + "web/material/1?id=1&version=1.0.0&platform=Android&token=" + token,
                webUrl(material, R.id.web, "德国进口乳胶漆"));
    }

    @Test
    public void designSketchesAndTheArtWallShowImages() {
        MainActivity home = home();
        click(home, R.id.img_design_sketch);
        DesignSketchActivity sketches = next(home, DesignSketchActivity.class);
        assertEquals(10, ((ListView) sketches.findViewById(R.id.list)).getAdapter().getCount());

        click(home, R.id.rl_top_art_wall);
        ListView rows = home.findViewById(R.id.lv_content);
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The image viewer receives absolute addresses, built from the server's base plus the
        // stored upload path.
        assertEquals(sServer.base() + "uploads/image/i1.png", intent.getStringArrayListExtra("images").get(0));
        SpaceImageDetailActivity viewer = Robolectric.buildActivity(SpaceImageDetailActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aFailedSketchPageSaysSoAndTheEndOfTheListAsksAgain() {
        DesignSketchActivity sketches = Robolectric.buildActivity(DesignSketchActivity.class).setup().get();
        TestServer.settle();
        ListView list = sketches.findViewById(R.id.list);
        // Points the app at a path that the server does not serve, so the next page request fails.
        Url.setBase(sServer.base() + "gone/");
        try {
            // First item 0 with 10 visible out of 10 total means the end of the list is showing,
            // and the idle state then triggers a page load.
            sketches.onScroll(list, 0, 10, 10);
            sketches.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestServer.settle();
        } finally {
            // Restored even when the block throws, so later tests reach the real paths again.
            Url.setBase(sServer.base());
        }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The same end-of-list gesture must ask again, so the failed page cannot have been counted
        // as loaded: 10 + 10 = 20.
        sketches.onScroll(list, 0, 10, 10);
        sketches.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void aRecycledRowWithoutAPictureShowsNone() throws Exception {
        List<MainEneity> items = new ArrayList<>();
        items.add(new MainEneity("1", "uploads/image/i1.png", 2));
        items.add(new MainEneity("2", "", 2));
        MainAdapter adapter = new MainAdapter(RuntimeEnvironment.getApplication(), items);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        ImageView picture = row.findViewById(R.id.img_pic);
        // Picasso loads on its own threads
        for (int i = 0; i < 150 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(picture.getDrawable());
        // Passing the row back as convertView gets the same view, so the picture left over from
        // item 0 must be cleared.
        assertEquals(row, adapter.getView(1, row, parent));
        assertNull(picture.getDrawable());
    }

    @Test
    public void theListFragmentsShowTheirTenItemsAgainWhenTheirViewIsRecreated() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        for (Fragment fragment : new Fragment[]{new ThePrincipalFragment(), new AuxiliaryFragment(),
                new TechnologyFragment(), new ArtWallFragment()}) {
            // Each fragment is added, then detached and attached again, which destroys its view
            // and creates a new one.
            manager.beginTransaction().add(android.R.id.content, fragment).commit();
            manager.executePendingTransactions();
            manager.beginTransaction().detach(fragment).commit();
            manager.executePendingTransactions();
            manager.beginTransaction().attach(fragment).commit();
            manager.executePendingTransactions();
            // The new view must show the ten items again, not an empty list.
            assertEquals(10, ((ListView) fragment.getView().findViewById(R.id.list)).getAdapter().getCount());
        }
    }

    @Test
    public void aListWithNoEntriesShowsItsEmptyState() {
        // A copy of the case rows, so that the finally block can restore them for the other tests.
        List<Map<String, Object>> saved = new ArrayList<>(sServer.table("case"));
        sServer.table("case").clear();
        try {
            MainActivity home = home();
            click(home, R.id.llayout_case);
            CaseListActivity cases = next(home, CaseListActivity.class);
            assertEquals(0, ((ListView) cases.findViewById(R.id.list_case)).getAdapter().getCount());
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        } finally {
            sServer.table("case").addAll(saved);
        }
    }

    @Test
    public void theDeviceIconOpensTheCameraListForALoggedInUser() {
        TestServer.logIn("13800000000");
        MainActivity home = home();
        click(home, R.id.img_device);
        assertEquals(CameraListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAfterATouchShowsTheExitHint() {
        HomeActivity tabs = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.settle();
        // a touch: the window manager puts the window in touch mode, where no view keeps the focus
        tabs.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // A full down and up pair is needed for a complete back press.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用！", ShadowToast.getTextOfLatestToast());
        // The first back press only shows the hint and does not finish the activity.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void anExpiredLoginGoesToLogin() {
        // Writes a token the server does not know, with HAS_LOGGED set, as if an earlier login had
        // expired.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, "token", "old");
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.HAS_LOGGED, true);
        MainActivity home = home();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("-1", login.getStringExtra("from"));
        assertFalse(PreferenceHelper.readBoolean(home, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true));
    }

    @Test
    public void aLoginAfterAnExpiredOneLoadsTheFeedOnReturn() {
        // Only the token is written, and HAS_LOGGED is left unset, yet the screen still sends the
        // user to login.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, "token", "old");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        MainActivity home = controller.get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestServer.logIn("13800000000");
        // Pausing and resuming stands for coming back from the login screen. The feed must load
        // then, with no second login start.
        controller.pause().resume();
        TestServer.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("德国进口乳胶漆", rows(home).get(0));
    }
}

/*
 * Drives the 我的 tab and the screens reached from it under Robolectric, each test logged in as
 * 13800000000 through startServer and ended by stopServer. Each screen is built with open, which
 * runs setup and then TestServer.settle so server replies are applied before any assertion. next
 * takes the latest started Intent and checks its target class, and text reads a TextView from an
 * Activity's decor view or from a given row view. Tests compare on-screen text, toasts and started
 * Intents with rows read back from server().table, so they check both what is shown and what was
 * stored.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的 and the screens it opens, against the backend stand-in. Seed: user 1 (张三, 13800000000, 500 points)
 * invited 李四 and 王五, 李四 invited 赵六; rewards 300 from 李四 and 150 (spent) from 赵六.
 */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {

    @Before
    public void startServer() {
        // Every test begins logged in as the seed's user 1 by phone number; a test that wants a
        // refused session overwrites the token afterwards, as unknownTokenGoesToLogin does.
        TestServer.start();
        TestServer.logIn("13800000000");
    }

    @After
    public void stopServer() {
        // Runs after every test, failing ones included, because JUnit always calls @After methods.
        TestServer.stop();
    }

    @Test
    public void theTabShowsTheLoggedInUser() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.llayout_tab_bar)).getChildAt(4).performClick();
        // Delivers pending server replies so the profile fields are filled before they are read.
        TestServer.settle();
        Activity mine = home.get().getLocalActivityManager().getCurrentActivity();
        assertEquals("张三", text(mine, R.id.tv_name));
        assertEquals("13800000000", text(mine, R.id.tv_phone));
        assertEquals("当前版本:V1.0.0", text(mine, R.id.tv_version));
        // The new-version tip stays hidden while the seeded app row reports the latest version;
        // versionRowAnswersFromTheServersFlag checks the opposite case.
        assertEquals(View.GONE, mine.findViewById(R.id.txt_version_tips).getVisibility());
        // Destroying the host also tears down the embedded tab activities.
        home.destroy();
    }

    @Test
    public void eachRowOpensItsScreen() {
        MySpaceActivity mine = open(MySpaceActivity.class, null).get();
        // rows and screens are parallel arrays, and rows[i] must open screens[i]. The head image
        // and the user-info row both open UserInfoActivity, and the rebate row opens
        // MyIntegrationActivity while the distribution row opens MyRebateActivity, so view names
        // do not match their targets.
        int[] rows = {R.id.img_head, R.id.llayout_user_info, R.id.llayout_my_rebate, R.id.llayout_my_distribution,
                R.id.llayout_my_bouns, R.id.rlayout_order, R.id.rlayout_mall_order, R.id.rlayout_update_password,
                R.id.rlayout_address, R.id.rlayout_feedback, R.id.rlayout_about_us};
        Class<?>[] screens = {UserInfoActivity.class, UserInfoActivity.class, MyIntegrationActivity.class,
                MyRebateActivity.class, MyTeamActivity.class, MyOrderActivity.class, MallOrderActivity.class,
                ForgetPasswordOneActivity.class, AddressListActivity.class, FeedBackActivity.class, AboutUsActivity.class};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            // next consumes the started Intent, so each click's Intent is checked before the
            // following click; without that, a later call would return an older Intent.
            opened[i] = next(mine, screens[i]);
        }
        // Index 7 is the password row: it reuses the forgot-password screen and marks the visit
        // with from=update.
        assertEquals("update", opened[7].getStringExtra("from"));
        // about us: the page the server names, with the app's version and token after it
        AboutUsActivity about = open(AboutUsActivity.class, opened[10]).get();
        String url = shadowOf((WebView) about.findViewById(R.id.web_content)).getLastLoadedUrl();
        // The expected URL is the server base, then the path and fixed query, with the stored
        // token at the end; it must match the whole string, including the order of parameters.
        assertEquals(server().base() + "web/about?from=app&version=1.0.0&platform=Android&token=" + token(), url);
    }

    @Test
    public void nameChangedInTheProfileShowsOnReturn() {
        ActivityController<MySpaceActivity> mine = open(MySpaceActivity.class, null);
        click(mine.get(), R.id.llayout_user_info);
        ActivityController<UserInfoActivity> profile = open(UserInfoActivity.class, next(mine.get(), UserInfoActivity.class));
        click(profile.get(), R.id.llayout_name);
        UpdatedUserInfoActivity edit = open(UpdatedUserInfoActivity.class, next(profile.get(),
                UpdatedUserInfoActivity.class)).get();
        assertEquals("张三", text(edit, R.id.edit_name));
        // The name is typed with spaces around it; the later asserts expect it without them, so
        // the screen trims input before saving.
        type(edit, R.id.edit_name, " 张小三 ");
        click(edit, R.id.btn_sure);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Pausing and resuming both earlier screens re-runs onResume, and settle then delivers
        // their reloads; the new name only shows after both steps.
        profile.pause().resume();
        mine.pause().resume();
        TestServer.settle();
        assertEquals("张小三", text(profile.get(), R.id.tv_name));
        assertEquals("张小三", text(mine.get(), R.id.tv_name));
    }

    @Test
    public void versionRowAnswersFromTheServersFlag() {
        ActivityController<MySpaceActivity> mine = open(MySpaceActivity.class, null);
        click(mine.get(), R.id.rlayout_check_version);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Changes the server's app row so it reports an outdated version; with "0" the tip shows
        // and the row's toast asks for an update.
        server().table("app").get(0).put("version_is_new", "0");
        // The flag is only read again when the screen resumes, so the tip is checked after pause,
        // resume and settle.
        mine.pause().resume();
        TestServer.settle();
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.txt_version_tips).getVisibility());
        click(mine.get(), R.id.rlayout_check_version);
        assertEquals("发现新版本，请到应用市场更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendsWithoutWeChatOrQQ() {
        MySpaceActivity mine = open(MySpaceActivity.class, null).get();
        click(mine, R.id.rlayout_invite_friend);
        // The share dialog opens on each click of the invite row, so the second click opens a new
        // dialog and getLatestDialog returns that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_wechat).performClick();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        click(mine, R.id.rlayout_invite_friend);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_qq).performClick();
        assertEquals("您没有安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboShareWithoutWeibo() {
        // Opened through the home tab instead of directly, so sharing is checked while 我的 runs as
        // an embedded tab activity.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.llayout_tab_bar)).getChildAt(4).performClick();
        TestServer.settle();
        click(home.get().getLocalActivityManager().getCurrentActivity(), R.id.rlayout_invite_friend);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_weibo).performClick();
        assertEquals("您没有安装微博", ShadowToast.getTextOfLatestToast());
        home.destroy();
    }

    @Test
    public void unknownTokenGoesToLogin() {
        // Replaces the token stored by logIn with one the server does not know, so the first
        // request made on open is refused.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, "token", "gone");
        MySpaceActivity mine = open(MySpaceActivity.class, null).get();
        Intent login = next(mine, LoginActivity.class);
        // from "-1" is the extra that marks a login forced by an expired session.
        assertEquals("-1", login.getStringExtra("from"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // readBoolean defaults to true here, so false proves the logged-in flag was written false
        // rather than merely missing.
        assertFalse(PreferenceHelper.readBoolean(mine, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true));
    }

    @Test
    public void genderChange() {
        ActivityController<UserInfoActivity> profile = open(UserInfoActivity.class, null);
        click(profile.get(), R.id.llayout_sex);
        UpdatedUserSexActivity edit = open(UpdatedUserSexActivity.class, next(profile.get(),
                UpdatedUserSexActivity.class)).get();
        click(edit, R.id.rb_woman);
        click(edit, R.id.btn_sure);
        assertTrue(edit.isFinishing());
        // The profile reloads on resume; settle lets the reply arrive before the gender text is
        // read.
        profile.pause().resume();
        TestServer.settle();
        assertEquals("女", text(profile.get(), R.id.tv_sex));
    }

    @Test
    public void newPhoneBoundBySmsCode() {
        UpdatedUserPhoneActivity edit = open(UpdatedUserPhoneActivity.class, null).get();
        assertEquals("13800000000", text(edit, R.id.edit_phone));
        type(edit, R.id.edit_phone, "13600000099");
        click(edit, R.id.btn_sure);
        // Confirming before any code was requested is refused with the empty-code toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.btn_get_sms);
        assertEquals("手机验证码已成功发送至您的手机", ShadowToast.getTextOfLatestToast());
        // lastSmsCode reads the code the server issued for this number, so the correct code is
        // typed.
        type(edit, R.id.edit_code, server().lastSmsCode("13600000099"));
        click(edit, R.id.btn_sure);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Row 0 of the user table is the logged-in user; its phone is replaced by the new number.
        assertEquals("13600000099", server().table("user").get(0).get("phone"));
        // the team follows the new phone
        assertEquals("13600000099", user("11").get("recommend_phone"));
    }

    @Test
    public void pointsListShowsAnExchange() {
        ShoppingMallActivity mall = open(ShoppingMallActivity.class, null).get();
        // rl_four switches the mall to a section whose third grid item offers an exchange; that
        // item's button opens the redeem screen.
        click(mall, R.id.rl_four);
        ((ViewGroup) mall.findViewById(R.id.grid_mall)).getChildAt(2).findViewById(R.id.tv_exchange).performClick();
        RedeemGoodActivity redeem = open(RedeemGoodActivity.class, next(mall, RedeemGoodActivity.class)).get();
        click(redeem, R.id.tv_comfirm_order);
        assertEquals("兑换商品成功", ShadowToast.getTextOfLatestToast());

        MyIntegrationActivity points = open(MyIntegrationActivity.class, null).get();
        // 300 is the seed's 500 points less the 200 spent on the exchange, and the exchange is the
        // newest of the 4 entries, so it is row 0.
        assertEquals("300", text(points, R.id.tv_integration_total));
        ListView list = points.findViewById(R.id.list_item);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("兑换保温杯×1 -200积分", text(list.getAdapter().getView(0, null, list), R.id.txt_subject));
    }

    @Test
    public void pointsListScrolledBeforeTheRefreshReply() {
        // twelve more entries: 15 rows, more than the screen shows
        for (int i = 0; i < 12; i++) {
            // Each copy is a new HashMap of row 0 so the added rows are separate objects; the 3
            // seed entries plus 12 give 15.
            server().table("integral_log").add(new HashMap<>(server().table("integral_log").get(0)));
        }
        MyIntegrationActivity points = open(MyIntegrationActivity.class, null).get();
        ListView list = points.findViewById(R.id.list_item);
        assertEquals(15, list.getAdapter().getCount());
        // the server holds the reply while the user scrolls the list after the pull
        synchronized (server()) {
            // The refresh starts while the test holds the server's lock, so its reply waits while
            // 700 ms of main-looper time pass and the list scrolls by 200 pixels. After the lock
            // is released and settle runs, the late reply must leave exactly 15 rows, neither
            // doubled nor cleared.
            points.onRefreshListener.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            list.scrollListBy(200);
        }
        TestServer.settle();
        assertEquals(15, list.getAdapter().getCount());
    }

    @Test
    public void aCouponOpensItsTabAndASpentOneNothing() {
        // the tab screens are there below, as when 我的 opened the coupons
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        MyRebateActivity rebate = open(MyRebateActivity.class, null).get();
        // usable coupons: 500 + 200 decoration, 300 + 100 mall, the goods coupon's 39
        assertEquals("1139.00", text(rebate, R.id.tv_rebate_total));
        ListView list = rebate.findViewById(R.id.list_rebate);
        // newest first: the spent reward, the reward, then the decoration coupons
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(rebate).getNextStartedActivity());
        // Row 2, a decoration coupon, returns to HomeActivity and finishes the coupon screen;
        // after settle the home screen's tab host shows AppointmentActivity.
        list.performItemClick(null, 2, 2);
        next(rebate, HomeActivity.class);
        assertTrue(rebate.isFinishing());
        TestServer.settle();
        // getCurrentId gives the id of the current tab activity, which here is its class name.
        assertEquals(AppointmentActivity.class.getName(), home.get().getLocalActivityManager().getCurrentId());
        home.destroy();
    }

    @Test
    public void secondCouponPageOpensItsRowsAndAFailedPageIsTold() {
        // six more copies of the 500 decoration coupon (ids 7 to 12): page 2 holds the goods and the mall coupon
        for (int i = 7; i <= 12; i++) {
            // Each copy clones row 2, the 500 decoration coupon, and gives it a new id.
            Map<String, Object> copy = new HashMap<>(server().table("coupon").get(2));
            copy.put("id", String.valueOf(i));
            server().table("coupon").add(copy);
        }
        MyRebateActivity rebate = open(MyRebateActivity.class, null).get();
        ListView list = rebate.findViewById(R.id.list_rebate);
        // Ten rows fill page 1, so two rows are left for page 2.
        assertEquals(10, list.getAdapter().getCount());
        // no API under this base: the request for page 2 fails (404)
        Url.setBase(server().base() + "gone/");
        // Arguments first 0, visible 10, total 10 mean the end of the list is shown; the idle
        // state change that follows asks for the next page.
        rebate.onScroll(list, 0, 10, 10);
        rebate.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        // A failed page adds no rows and keeps page 2 as the page to ask for next.
        assertEquals(10, list.getAdapter().getCount());
        // the next stop at the end asks for page 2 again
        Url.setBase(server().base());
        rebate.onScroll(list, 0, 10, 10);
        rebate.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.settle();
        assertEquals(12, list.getAdapter().getCount());
        // Row 10, the first row of page 2, is the goods coupon; it opens its product with the id
        // extra "13".
        list.performItemClick(null, 10, 10);
        Intent goods = next(rebate, ProductDetailActivity.class);
        assertEquals("13", goods.getStringExtra("id"));
    }

    @Test
    public void teamAndDistributionLists() {
        MyTeamActivity team = open(MyTeamActivity.class, null).get();
        // Three members: the two direct invitees are counted as 小队长 and the one they invited as
        // 小分队.
        assertEquals("总人数: 3人", text(team, R.id.tv_total_people));
        assertEquals("小队长: 2人", text(team, R.id.tv_lower_number));
        assertEquals("小分队: 1人", text(team, R.id.tv_lower_lower_number));
        // 450 is the 300 and 150 rewards added, with the spent reward included.
        assertEquals("450", text(team, R.id.txt_total));
        ListView members = team.findViewById(R.id.lv_data);
        assertEquals(3, members.getAdapter().getCount());

        click(team, R.id.layout_total);
        MyDistributionActivity money = open(MyDistributionActivity.class, next(team, MyDistributionActivity.class)).get();
        assertEquals("450", text(money, R.id.tv_rebate_total));
        ListView earners = money.findViewById(R.id.list_rebate);
        assertEquals(2, earners.getAdapter().getCount());
        // Row 0 shows the 300 earned from the direct invitee who brought in a further member.
        assertEquals("总优惠券：¥300", text(earners.getAdapter().getView(0, null, earners), R.id.txt_value));
    }

    @Test
    public void distributionSearchByNameOrPhone() {
        MyDistributionActivity money = open(MyDistributionActivity.class, null).get();
        ListView earners = money.findViewById(R.id.list_rebate);
        // This first click comes before any text is typed; only the clicks made after typing are
        // checked for results.
        click(money, R.id.img_search);
        type(money, R.id.edit_search, "赵");
        click(money, R.id.img_search);
        assertEquals(1, earners.getAdapter().getCount());
        assertEquals("赵六", text(earners.getAdapter().getView(0, null, earners), R.id.txt_name));
        // Digits from the end of a number find 13600000001, so phones match on a part of the
        // number as well as names.
        type(money, R.id.edit_search, "0001");
        click(money, R.id.img_search);
        assertEquals(1, earners.getAdapter().getCount());
        assertEquals("13600000001", text(earners.getAdapter().getView(0, null, earners), R.id.txt_phone));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        FeedBackActivity feedback = open(FeedBackActivity.class, null).get();
        assertEquals("400-800-1234", text(feedback, R.id.txt_tel));
        // The feedback row is clicked before submitting; the empty submit is then refused with a
        // toast.
        click(feedback, R.id.layout_feedback);
        click(feedback, R.id.txt_submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edit_content, "希望增加夜间施工提醒");
        click(feedback, R.id.txt_submit);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The stored row keeps the content as typed.
        assertEquals("希望增加夜间施工提醒", server().table("feedback").get(0).get("content"));
    }

    /**
     * setup takes the activity through create, start and resume, and settle then applies the
     * replies to requests made on opening; a null intent lets Robolectric supply a default one.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        TestServer.settle();
        return controller;
    }

    /**
     * Takes the oldest started Intent not yet taken from this activity, checks its target class
     * and returns it, so the caller can open that screen with the same extras.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Accepts an Activity or a View such as a row from an adapter's getView; the id must name a
     * TextView inside it.
     */
    private static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the token stored in preferences, which the about page URL must carry.
     */
    private static String token() {
        return PreferenceHelper.readString(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME,
                "token", "");
    }

    /**
     * Finds a user row by its id as a String; returns null when no row matches.
     */
    private static Map<String, Object> user(String id) {
        for (Map<String, Object> u : server().table("user")) {
            if (id.equals(u.get("id"))) return u;
        }
        return null;
    }
}

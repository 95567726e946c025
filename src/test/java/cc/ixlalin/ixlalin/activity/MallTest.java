/*
 * Drives the mall screens under Robolectric against a freshly started server with user 13800000000
 * logged in, then checks both what the screens show and what lands in the server's tables (cart,
 * banner, mall_order, wallet, address). Screens are chained by taking the intent the previous
 * screen started, checking its target class in next(), and building the next activity from it, so
 * each step proves which screen was asked for. Every action that reaches the server is followed by
 * settle(), except payment, whose answer comes on another thread and is awaited with waitForToast.
 * Returning to a screen is played as pause().resume() on the kept controller.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.eneity.ShoppingEneity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall tab through its screens against the backend stand-in: banner, cart, checkout, points
 * exchange and the mall orders. User 1 of the seed: 500 points, 50.00 bonus, a default address, a sent
 * order (1) and an unpaid one (3). A tall screen, so the grid lays out the goods the tests tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MallTest {

    /**
     * Paired with stopServer, so each test starts with a server begun anew, and logIn runs only
     * once it is up.
     */
    @Before
    public void startServer() {
        TestServer.start();
        TestServer.logIn("13800000000");
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void twoGoodsAddedFromTheGridShowTheCartBadge() {
        // Child 2 of the tab bar is the mall tab. The mall runs as an embedded activity, so its
        // views are read from the local activity manager's current activity, not from home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.llayout_tab_bar)).getChildAt(2).performClick();
        settle();
        Activity mall = home.getLocalActivityManager().getCurrentActivity();
        // With an empty cart the badge starts hidden; two adds of different goods must show it and
        // leave two cart rows.
        assertEquals(View.GONE, mall.findViewById(R.id.view_show).getVisibility());

        tapInGrid(mall, 0, R.id.img_car);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        tapInGrid(mall, 1, R.id.img_car);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.view_show).getVisibility());
        assertEquals(2, server().table("cart").size());
    }

    @Test
    public void aCategoryTappedWhileAnotherLoadsShowsOnlyItsGoods() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        // the server answers only after both taps: the 家具 page asked first is no longer wanted
        synchronized (server()) {
            mall.findViewById(R.id.rl_one).performClick();
            mall.findViewById(R.id.rl_four).performClick();
        }
        settle();
        ListAdapter grid = ((GridView) mall.findViewById(R.id.grid_mall)).getAdapter();
        // Two header cells plus the three goods of the category tapped last. Every good from index
        // 2 on must be a points good (isIntegral "1"), so nothing from the first page's answer
        // slipped in.
        assertEquals(2 + 3, grid.getCount());
        for (int i = 2; i < grid.getCount(); i++) {
            assertEquals("1", ((ShoppingEneity) grid.getItem(i)).getIsIntegral());
        }
    }

    @Test
    public void aMallBannerOpensItsPage() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        ((ViewGroup) mall.findViewById(R.id.slider_banner_pager)).getChildAt(0).performClick();
        settle();
        assertEquals(server().base() + "web/banner/mall1", next(mall, BannerDetailActivity.class).getStringExtra("url"));
        // Banner row 3 reads "1" hits after the tap, so opening the page also recorded the hit.
        assertEquals("1", server().table("banner").get(3).get("hits"));
    }

    @Test
    public void cartQuantityChangesAndARowIsDeleted() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        // Goods 0 and 2 go into the cart. The cart is built from the intent the mall started, so
        // layout_car is checked to open ShoppingCarActivity.
        tapInGrid(mall, 0, R.id.img_car);
        tapInGrid(mall, 2, R.id.img_car);
        click(mall, R.id.layout_car);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, next(mall, ShoppingCarActivity.class))
                .setup().get();
        settle();

        // One tap on the first row's plus raises 1 to 2, both in the row and in cart row 0, so the
        // change reached the server.
        tapInList(cart, R.id.lv_car, 0, R.id.img_add);
        assertEquals("2", text(row(cart, R.id.lv_car, 0), R.id.txt_num));
        assertEquals("2", server().table("cart").get(0).get("goods_num"));

        // Edit mode turns the commit button into delete; only the ticked second row goes, leaving
        // one row on screen and one on the server.
        click(cart, R.id.tv_edit);
        tapInList(cart, R.id.lv_car, 1, R.id.check);
        assertEquals("删除", ((TextView) cart.findViewById(R.id.txt_commit)).getText().toString());
        click(cart, R.id.txt_commit);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) cart.findViewById(R.id.lv_car)).getAdapter().getCount());
        assertEquals(1, server().table("cart").size());
    }

    @Test
    public void cartSelectionsStartAgainAfterTheReturn() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        tapInGrid(mall, 0, R.id.img_car);
        tapInGrid(mall, 1, R.id.img_car);
        click(mall, R.id.layout_car);
        ActivityController<ShoppingCarActivity> controller = Robolectric.buildActivity(ShoppingCarActivity.class,
                next(mall, ShoppingCarActivity.class)).setup();
        settle();
        ShoppingCarActivity cart = controller.get();
        tapInList(cart, R.id.lv_car, 0, R.id.check);
        click(cart, R.id.txt_commit);
        // The confirm screen is only requested, not built: the cart is then left as if the user
        // had gone on.
        next(cart, ComfirmOrderActivity.class);
        // meanwhile the selected first row left the cart: the other good moves up to its place
        server().table("cart").remove(0);
        // Pause then resume plays the return to the cart; its reload must drop the old ticks, so
        // the good now at position 0 is unticked, the count reads 0 and the total ¥0.
        controller.pause().resume();
        settle();
        View screen = cart.getWindow().getDecorView();
        assertFalse(((CheckBox) row(cart, R.id.lv_car, 0).findViewById(R.id.check)).isChecked());
        assertEquals("结算(0)", text(screen, R.id.txt_commit));
        assertEquals("¥0", text(screen, R.id.txt_total));
    }

    @Test
    public void checkoutStaysUnpaidAndIsListedAsUnpaid() {
        ComfirmOrderActivity confirm = checkout().get();
        // 1899.00 less the 50.00 bonus is left to pay, by Alipay (the stand-in answers "cancelled")
        assertEquals("¥1849.00", text(confirm.getWindow().getDecorView(), R.id.tv_difference));
        click(confirm, R.id.tv_comfirm_order);
        waitForToast("支付失败");

        // Index 3 is the row the checkout added after the seeded ones; status "-1" marks it unpaid
        // once payment did not go through.
        Map<String, Object> order = server().table("mall_order").get(3);
        assertEquals("-1", order.get("status"));
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        settle();
        // The unpaid order heads page 0, offering cancel and a visible pay button.
        View first = row(orders, R.id.mLvIncome, 0);
        assertEquals("订单编号：" + order.get("order_no"), text(first, R.id.txt_no));
        assertEquals("取消订单", text(first, R.id.txt_confirm_order));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_pay).getVisibility());
    }

    @Test
    public void anAddressPickedFromTheBookStaysAfterTheReturnAndTakesTheOrder() {
        // A second, non-default address for user 1; in the book it sits at position 1, after the
        // default.
        server().table("address").add(new HashMap<>(Map.of("id", "2", "user_id", "1", "name", "李四", "phone",
                "13900000001", "province_id", "440000", "city_id", "440100", "district_id", "440104",
                "address", "中山路8号", "is_default", "0")));
        ActivityController<ComfirmOrderActivity> controller = checkout();
        ComfirmOrderActivity confirm = controller.get();
        click(confirm, R.id.ll_select);
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class,
                next(confirm, AddressListActivity.class)).setup().get();
        settle();
        ((ListView) book.findViewById(R.id.list_address)).performItemClick(null, 1, 1);
        controller.pause().resume();
        settle();
        // The shown line joins province, city and district names from the row's three region ids
        // with the street; the order then carries the picked address, not the default.
        assertEquals("广东省广州市越秀区中山路8号", text(confirm.getWindow().getDecorView(), R.id.tv_address));
        click(confirm, R.id.tv_comfirm_order);
        waitForToast("支付失败");
        Map<String, Object> order = server().table("mall_order").get(3);
        assertEquals("李四", order.get("name"));
        assertEquals("13900000001", order.get("phone"));
        assertEquals("中山路8号", order.get("address"));
        assertEquals("越秀区", order.get("district_name"));
    }

    @Test
    public void theDefaultAddressEditedInTheBookIsTakenAfterTheReturn() {
        ActivityController<ComfirmOrderActivity> controller = checkout();
        ComfirmOrderActivity confirm = controller.get();
        // The book is requested but never built: meanwhile the default row's street changes on the
        // server, and the resume must reload it.
        click(confirm, R.id.ll_select);
        server().table("address").get(0).put("address", "体育西路191号中石化大厦B座1502");
        controller.pause().resume();
        settle();
        assertEquals("广东省广州市天河区体育西路191号中石化大厦B座1502", text(confirm.getWindow().getDecorView(), R.id.tv_address));
        click(confirm, R.id.tv_comfirm_order);
        waitForToast("支付失败");
        assertEquals("体育西路191号中石化大厦B座1502", server().table("mall_order").get(3).get("address"));
    }

    @Test
    public void aCoveringCouponKeepsItsListAfterTheReturnInBuyNow() {
        // Buy now of good 6 with limit 2 and money, not points; no cart is involved.
        Intent buy = new Intent().putExtra("id", "6").putExtra("limit", "2").putExtra("isIntegral", "0");
        ActivityController<RedeemGoodActivity> controller = Robolectric.buildActivity(RedeemGoodActivity.class, buy).setup();
        settle();
        RedeemGoodActivity redeem = controller.get();
        View screen = redeem.getWindow().getDecorView();
        ListView coupons = redeem.findViewById(R.id.lv_discount);
        // 2 × 129.00 less the 50.00 bonus is 208.00: the 300 coupon covers it
        coupons.performItemClick(null, 2, 2);
        assertEquals("¥0", text(screen, R.id.tv_difference));
        controller.pause().resume();
        settle();
        // After the return the coupon list is still shown and the pay-way row still hidden, so the
        // ticked coupon was kept.
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.ll_discount).getVisibility());
        assertEquals(View.GONE, redeem.findViewById(R.id.ll_differ).getVisibility());
        // A second tap on the same coupon unticks it: 208.00 is due again and the pay-way row
        // comes back.
        coupons.performItemClick(null, 2, 2);
        assertEquals("¥208.00", text(screen, R.id.tv_difference));
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.ll_differ).getVisibility());
    }

    @Test
    public void aCoveringCouponUntickedLeavesAnAmountToPay() {
        // Raises the bonus so that, with the 100 coupon, the 1899.00 table is over-covered:
        // 1899.00 − 100 − 1800.00 = −1.00 shows as ¥0.
        server().table("wallet").get(0).put("money", "1800.00");
        ComfirmOrderActivity confirm = checkout().get();
        View screen = confirm.getWindow().getDecorView();
        ListView coupons = confirm.findViewById(R.id.lv_discount);
        // 1899.00 less the 100 coupon and 1800.00 bonus: nothing to pay, no pay way to choose
        coupons.performItemClick(null, 0, 0);
        assertEquals("¥0", text(screen, R.id.tv_difference));
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_differ).getVisibility());
        coupons.performItemClick(null, 0, 0);
        // Unticking the coupon leaves 1899.00 − 1800.00 = 99.00, which is also the order's stored
        // differential_price.
        assertEquals("¥99.00", text(screen, R.id.tv_difference));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_differ).getVisibility());
        click(confirm, R.id.tv_comfirm_order);
        waitForToast("支付失败");
        assertEquals("99.00", server().table("mall_order").get(3).get("differential_price"));
    }

    @Test
    public void anEmptyBalanceCountsAsNoneWhenTheQuantityChanges() {
        server().table("wallet").get(0).put("money", "");
        server().table("wallet").get(0).put("integral", "");
        // both balances come empty and count as none: 3 × 129.00 to pay, no points for a second 保温杯
        Intent buy = new Intent().putExtra("id", "6").putExtra("limit", "2").putExtra("isIntegral", "0");
        RedeemGoodActivity redeem = Robolectric.buildActivity(RedeemGoodActivity.class, buy).setup().get();
        settle();
        // One tap on plus raises the limit 2 to 3: 3 × 129.00 = 387.00, with nothing taken off for
        // the empty money balance.
        click(redeem, R.id.img_add);
        assertEquals("¥387.00", text(redeem.getWindow().getDecorView(), R.id.tv_difference));

        // Good 12 is a points good with limit 1; with empty points the add is refused with the
        // maximum-quantity toast.
        Intent exchange = new Intent().putExtra("id", "12").putExtra("limit", "1").putExtra("isIntegral", "1");
        redeem = Robolectric.buildActivity(RedeemGoodActivity.class, exchange).setup().get();
        settle();
        click(redeem, R.id.img_add);
        assertEquals("已达最大兑换数量", ShadowToast.getTextOfLatestToast());

        // Checkout of the 1899.00 table also subtracts nothing from the empty balance.
        assertEquals("¥1899.00", text(checkout().get().getWindow().getDecorView(), R.id.tv_difference));
    }

    @Test
    public void anUnpaidOrderIsCancelled() {
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        settle();
        // The first order of page 0 is the unpaid one; cancelling goes through a confirm dialog
        // whose yes button sends it.
        row(orders, R.id.mLvIncome, 0).findViewById(R.id.txt_confirm_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Seed row 2 moves to status "4", and the pager jumps to page 4 to show it there.
        assertEquals("4", server().table("mall_order").get(2).get("status"));
        assertEquals(4, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aGoodIsExchangedForPoints() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        click(mall, R.id.rl_four);
        ((ViewGroup) mall.findViewById(R.id.grid_mall)).getChildAt(2).performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                next(mall, ProductDetailActivity.class)).setup().get();
        settle();
        assertEquals("积分:200", text(detail.getWindow().getDecorView(), R.id.tv_money));
        click(detail, R.id.tv_buy);
        RedeemGoodActivity redeem = Robolectric.buildActivity(RedeemGoodActivity.class, next(detail, RedeemGoodActivity.class))
                .setup().get();
        settle();
        click(redeem, R.id.tv_comfirm_order);
        assertEquals("兑换商品成功", ShadowToast.getTextOfLatestToast());
        assertTrue(redeem.isFinishing());
        // 500 − 200 = 300 points remain; the redeem screen closes itself.
        assertEquals("300", server().table("wallet").get(0).get("integral"));

        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        assertEquals("积分200", text(row(orders, R.id.mLvIncome, 0), R.id.txt_total));
    }

    @Test
    public void buyWaitsForTheDetail() {
        Intent exchange = new Intent().putExtra("id", "12").putExtra("isShoppingmall", "0").putExtra("isIntegral", "1")
                .putExtra("total", "500");
        ProductDetailActivity detail;
        // the server holds the detail back: 兑换商品 tapped before it has arrived does nothing
        synchronized (server()) {
            detail = Robolectric.buildActivity(ProductDetailActivity.class, exchange).setup().get();
            detail.findViewById(R.id.tv_buy).performClick();
            // Before the detail arrives the buy tap starts no screen at all.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        settle();
        click(detail, R.id.tv_buy);
        // Once loaded, the same tap starts the redeem screen with limit "1" in its intent.
        assertEquals("1", next(detail, RedeemGoodActivity.class).getStringExtra("limit"));
    }

    @Test
    public void tooFewPointsAreRefused() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        click(mall, R.id.rl_four);
        // 智能台灯 costs 800 of the 500 points: the grid itself refuses
        tapInGrid(mall, 2, R.id.tv_exchange);
        assertEquals("您的积分不足兑换", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mall).getNextStartedActivity());

        // the points were spent elsewhere after the grid was shown: the server refuses
        server().table("wallet").get(0).put("integral", "100");
        tapInGrid(mall, 0, R.id.tv_exchange);
        RedeemGoodActivity redeem = Robolectric.buildActivity(RedeemGoodActivity.class, next(mall, RedeemGoodActivity.class))
                .setup().get();
        settle();
        click(redeem, R.id.tv_comfirm_order);
        assertEquals("积分不足，兑换失败", ShadowToast.getTextOfLatestToast());
        // The table must hold exactly three rows afterwards, so the refused exchange stored no
        // order.
        assertEquals(1, server().table("mall_order").size() - 2);
    }

    @Test
    public void aSentOrderIsConfirmedAsReceived() {
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.view_pager);
        // Page 2 lists the sent order, seed row 0.
        pager.setCurrentItem(2);
        settle();
        row(orders, R.id.mLvIncome, 0).findViewById(R.id.txt_confirm_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        settle();
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Seed row 0 moves to status "3", and the pager jumps to page 3.
        assertEquals("3", server().table("mall_order").get(0).get("status"));
        assertEquals(3, pager.getCurrentItem());
    }

    /** 实木餐桌 (1899.00) from the grid into the cart, then 结算: the confirm screen, loaded. */
    private static ActivityController<ComfirmOrderActivity> checkout() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        settle();
        tapInGrid(mall, 1, R.id.img_car);
        click(mall, R.id.layout_car);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class, next(mall, ShoppingCarActivity.class))
                .setup().get();
        settle();
        // The row must be ticked, or 结算 has nothing to take into the order.
        tapInList(cart, R.id.lv_car, 0, R.id.check);
        click(cart, R.id.txt_commit);
        ActivityController<ComfirmOrderActivity> confirm = Robolectric.buildActivity(ComfirmOrderActivity.class,
                next(cart, ComfirmOrderActivity.class)).setup();
        settle();
        return confirm;
    }

    /** The grid's header fills its first row (two cells); goods follow. */
    private static void tapInGrid(Activity activity, int good, int id) {
        ((ViewGroup) activity.findViewById(R.id.grid_mall)).getChildAt(2 + good).findViewById(id).performClick();
        settle();
    }

    private static void tapInList(Activity activity, int listId, int position, int id) {
        row(activity, listId, position).findViewById(id).performClick();
        settle();
    }

    /** A row of a list on the screen (for the order pages: the list of the page shown). */
    private static View row(Activity activity, int listId, int position) {
        // By default the list is looked up in the whole window.
        View page = activity.getWindow().getDecorView();
        if (activity instanceof MallOrderActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
            // Each order page is a fragment with its own mLvIncome, so the list is taken from the
            // fragment the pager tags "android:switcher:<pager id>:<page>" for the page shown.
            page = ((MallOrderActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem()).getView();
        }
        ListView list = (ListView) page.findViewById(listId);
        // getChildAt counts the rows on screen, so the adapter position is shifted by the first
        // visible one; e.g. with row 3 first on screen, position 4 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Each call takes the started intent off the shadow's queue, so two calls in a row see two
        // different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different target class fails here, before the intent is used to build the next screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Alipay answers on its own thread: run the main looper until its toast is shown (5 s at most). */
    private static void waitForToast(String text) {
        // Gives the payment thread 5000 ms to answer.
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            // Runs what that thread posted to the main looper, the toast among it; yield lets the
            // thread go on meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // After the deadline this fails and reports the last toast seen instead.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives PayActivity for decoration orders under Robolectric, each test logged in as 13800000000
 * and ended by stopping the server. open builds the screen with the order id and a type extra ("1"
 * for order 1's deposit, "2" for order 2's final payment); only type "1" carries a sign_name path.
 * After settle loads the order, tests choose a payment way by clicking its row, press btn_pay, and
 * then check toasts, whether the screen finished, and the order, payment and coupon rows in the
 * server tables.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a decoration order (deposit and final payment) through PayActivity against the backend stand-in
 * and the billing stand-ins. Seed: order 1 awaits its deposit of 5000.00, order 2 its final payment of
 * 76000.00; user 1 holds the coupons 500 and 200.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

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
    public void depositShowsTheAmountLessTheFirstCoupon() {
        PayActivity pay = open("1", "1").get();
        assertEquals("ZX20240501001", text(pay, R.id.tv_order_sn));
        assertEquals("北京市北京市朝阳区幸福小区3号楼2单元501", text(pay, R.id.tv_principal));
        assertEquals("-500", text(pay, R.id.tv_discount));
        // The 5000.00 deposit less the 500 coupon gives 4500.0.
        assertEquals("4500.0", text(pay, R.id.tv_price));
        assertEquals("官方账号:pay@shili-zhuangxiu.example", text(pay, R.id.txt_alipay_account));
    }

    @Test
    public void alipayStaysUnpaid() throws Exception {
        // Set before the screen opens, so the Alipay task that the pay button starts answers
        // unpaid.
        PayTask.answerPaid(false);
        PayActivity pay = open("1", "1").get();
        click(pay, R.id.btn_pay);
        // the Alipay answer comes from the payment thread
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // After the failed payment the order stays at status 1, the payment row has status 0, and
        // the 500 coupon stays unused.
        assertEquals("1", order("1").get("status"));
        assertEquals("0", payments().get(0).get("status"));
        assertEquals("0", coupon("500").get("used"));
    }

    @Test
    public void unionPayMovesTheOrderOnOnlyWhenPaid() {
        PayActivity pay = open("1", "1").get();
        click(pay, R.id.rl_online_union);
        // With no answer prepared, the UnionPay attempt does not pay: the screen stays open and
        // the order stays at status 1.
        click(pay, R.id.btn_pay);
        assertFalse(pay.isFinishing());
        assertEquals("1", order("1").get("status"));

        UPPayAssistEx.answerNext("success");
        click(pay, R.id.btn_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        Map<String, Object> order = order("1");
        // Paid, so the status moves to 2 and the sign_name passed by open is stored; the payment
        // is row 1 because the failed attempt already added row 0, and 4500.00 is 5000 less the
        // 500 coupon, which is now marked used.
        assertEquals("2", order.get("status"));
        assertEquals("uploads/sign/new.png", order.get("sign_name"));
        assertEquals("4500.00", payments().get(1).get("money"));
        assertEquals("1", coupon("500").get("used"));
    }

    @Test
    public void offlineTransferIsReportedAndClosesTheScreen() {
        PayActivity pay = open("1", "1").get();
        click(pay, R.id.layout_offline);
        // Choosing offline changes the button text to 已付款.
        assertEquals("已付款", text(pay, R.id.btn_pay));
        click(pay, R.id.btn_pay);
        // tv_yes confirms the transfer in the dialog the pay button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        TestServer.settle();
        assertTrue(pay.isFinishing());
        Map<String, Object> order = order("1");
        // An offline transfer is only reported: out_line_pay_first is set, the status stays 1, and
        // the payment row has method 3.
        assertEquals("1", order.get("out_line_pay_first"));
        assertEquals("1", order.get("status"));
        assertEquals("3", payments().get(0).get("method"));
    }

    @Test
    public void finalPaymentWithTheCouponTakenOff() {
        ActivityController<PayActivity> controller = open("2", "2");
        PayActivity pay = controller.get();
        assertEquals("-500", text(pay, R.id.tv_discount));
        click(pay, R.id.llayout_select);
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(R.id.lv_coupon);
        // Picking the first row and then going back leaves no coupon chosen, as the empty discount
        // shows after resume.
        list.performItemClick(null, 0, 0);
        click(select, R.id.img_back);
        // The coupon choice is read again when PayActivity resumes.
        controller.pause().resume();
        assertEquals("", text(pay, R.id.tv_discount));
        // With no coupon the full 76000.00 final payment is shown.
        assertEquals("76000.0", text(pay, R.id.tv_price));

        click(pay, R.id.rl_online_wechat);
        click(pay, R.id.btn_pay);
        // WeChat is missing, but the payment row was already written: 76000.00, no coupon_id, and
        // stage "last".
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Map<String, Object> payment = payments().get(0);
        assertEquals("76000.00", payment.get("money"));
        assertEquals("", payment.get("coupon_id"));
        assertEquals("last", payment.get("stage"));
    }

    /**
     * The deposit intent carries a sign_name path that the paid order later stores; the final
     * payment passes an empty one.
     */
    private static ActivityController<PayActivity> open(String id, String type) {
        Intent intent = new Intent().putExtra("id", id).putExtra("type", type)
                .putExtra("sign_name", type.equals("1") ? "uploads/sign/new.png" : "");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        TestServer.settle();
        return controller;
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /**
     * Throws AssertionError when no order has this id, so a missing row fails the test at that
     * point.
     */
    private static Map<String, Object> order(String id) {
        for (Map<String, Object> o : server().table("fitment_order")) {
            if (id.equals(o.get("id"))) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The decoration coupon of this value (the coupon table also holds the mall's). */
    private static Map<String, Object> coupon(String value) {
        for (Map<String, Object> c : server().table("coupon")) {
            if ("1".equals(c.get("dis_type")) && value.equals(c.get("value"))) {
                return c;
            }
        }
        throw new AssertionError("no coupon " + value);
    }

    /**
     * Rows keep the order in which payment attempts were recorded, so index 0 is the first
     * attempt.
     */
    private static List<Map<String, Object>> payments() {
        return server().table("payment");
    }
}

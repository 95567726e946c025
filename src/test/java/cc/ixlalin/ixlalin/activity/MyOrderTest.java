/*
 * Runs the decoration-order flows of MyOrderActivity under Robolectric with native graphics,
 * against a server started anew and logged in before each test. The list's controller is kept, so
 * pause().resume() can play the return to the list and trigger its reload. page() taps a state tab
 * and takes that fragment's list, row() builds a row from its adapter, and open() builds whichever
 * screen the last action started, after checking its class. Results are checked on screen, in the
 * intents started, in the server's tables, and by fetching stored image paths over HTTP.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.settle;
import static cc.ixlalin.ixlalin.activity.AppointmentTest.tapText;
import static cc.ixlalin.ixlalin.activity.AppointmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.WorkProcessBean;

import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.SelectImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The decoration orders from their list (MyOrderActivity) against the backend stand-in. Seed: user 1's
 * orders 1 and 6 await their deposit (6 paid offline), 2 the final payment, 3 is in construction with its
 * acceptance due, 4 awaits its review, 5 is done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOrderTest {

    /**
     * Kept beyond setup so tests can pause and resume the list.
     */
    private ActivityController<MyOrderActivity> mController;
    private MyOrderActivity mList;

    @Before
    public void openTheList() {
        TestServer.start();
        TestServer.logIn("13800000000");
        mController = Robolectric.buildActivity(MyOrderActivity.class).setup();
        mList = mController.get();
        settle();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void eachStateListsItsOrders() {
        // Page 0 holds orders 6 and 1: the offline-paid one shows 已付款, the other still asks for a
        // signature.
        assertEquals(2, page(0).getCount());
        assertEquals("ZX20240510006", text(row(0, 0), R.id.txt_no));
        assertEquals("已付款", text(row(0, 0), R.id.txt_opt));
        assertEquals("签字", text(row(0, 1), R.id.txt_opt));
        assertEquals("ZX20240402002", text(row(1, 0), R.id.txt_no));
        assertEquals("施工验收", text(row(2, 0), R.id.txt_opt));
        assertEquals("查看验收表", text(row(4, 0), R.id.txt_check_form));
    }

    @Test
    public void signingThenPayingTheDepositMovesTheOrderOn() throws Exception {
        // Order 1's sign button opens the signature dialog.
        row(0, 1).findViewById(R.id.txt_opt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View pad = dialog.findViewById(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        // A down at (10, 10) and an up at (80, 40) give the pad one stroke to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 40, 0));
        dialog.findViewById(R.id.txt_sure).performClick();
        settle();
        Intent intent = shadowOf(mList).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("type"));
        String sign = intent.getStringExtra("sign_name");
        // The pay screen gets order 1, type 1 and the uploaded signature path, which the image
        // server serves with 200.
        assertEquals(200, status(sign));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        settle();
        click(pay, R.id.rl_online_union);
        // The UnionPay answer is queued before the pay tap that asks for it.
        UPPayAssistEx.answerNext("success");
        click(pay, R.id.btn_pay);
        assertEquals(sign, order("1").get("sign_name"));
        // back on the list, which reloads on return (nothing receives PAY_MONEY): order 1 went on to state 2
        mController.pause().resume();
        settle();
        // Page 0 drops from 2 orders to 1 and page 1 grows from 1 to 2.
        assertEquals(1, page(0).getCount());
        assertEquals(2, page(1).getCount());
    }

    @Test
    public void detailsShowTheProcessAndTheMaterials() throws Exception {
        page(2).performItemClick(null, 0, 0);
        MyOrderDetailsActivity details = open(MyOrderDetailsActivity.class, mList);
        assertEquals("ZX20240301003", text(details, R.id.txt_no));
        ListView process = details.findViewById(R.id.list_work_process);
        assertEquals(3, process.getCount());
        // getView with no recycled view builds the row off screen, so rows are read whatever the
        // list's height.
        assertEquals("基层处理", text(process.getAdapter().getView(1, null, process), R.id.txt_name));
        // The step's picture path must be served by the image server.
        assertEquals(200, status(((WorkProcessBean) process.getAdapter().getItem(1)).getImg_por()));
        ListView main = details.findViewById(R.id.list_main_material);
        assertEquals(4, main.getCount());
        assertEquals("进口乳胶漆/桶", text(main.getAdapter().getView(2, null, main), R.id.txt_name));
        assertEquals(2, ((ListView) details.findViewById(R.id.list_labour)).getCount());
        // The management fee is shown with the 元 suffix; an in-construction order offers 施工验收.
        assertEquals("9000.00元", text(details, R.id.txt_manager_cost));
        assertEquals("施工验收", text(details, R.id.txt_opt));
    }

    @Test
    public void aFailedLoadLeavesTheDetailsEmptyAndTheirButtonsIdle() {
        page(2).performItemClick(null, 0, 0);
        Intent intent = shadowOf(mList).getNextStartedActivity();
        ActivityController<MyOrderDetailsActivity> details =
                Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup();
        settle();
        ListView process = details.get().findViewById(R.id.list_work_process);
        assertEquals(3, process.getCount());
        // the network is gone: the reload on return clears the lists, and they show it
        TestServer.stop();
        // With the server stopped, the reload on return fails and the three steps shown before are
        // cleared.
        details.pause().resume();
        settle();
        assertEquals(0, process.getCount());
        // a details screen whose first load failed: its buttons do nothing
        MyOrderDetailsActivity unloaded = Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup().get();
        settle();
        // Neither button may start a screen when nothing was loaded.
        click(unloaded, R.id.txt_opt);
        click(unloaded, R.id.txt_edit_order);
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void theContractShowsBothParties() {
        row(1, 0).findViewById(R.id.txt_check_contact).performClick();
        ContractActivity contract = open(ContractActivity.class, mList);
        assertEquals("张三", text(contract, R.id.txt_party_a));
        assertEquals("北京市北京市海淀区学院路8号院1号楼302", text(contract, R.id.txt_party_a_address));
        assertEquals("示例装修", text(contract, R.id.txt_party_b));
        assertEquals("李授权", text(contract, R.id.txt_represent));
        assertEquals(View.VISIBLE, contract.findViewById(R.id.layout_sign).getVisibility());
    }

    @Test
    public void editingTheContactSavesIt() {
        // Position 1 of page 0 is order 1; the id argument 0 plays no part here.
        page(0).performItemClick(null, 1, 0);
        ActivityController<MyOrderDetailsActivity> details =
                Robolectric.buildActivity(MyOrderDetailsActivity.class, shadowOf(mList).getNextStartedActivity()).setup();
        settle();
        click(details.get(), R.id.txt_edit_order);
        EditOrderInfoActivity edit = open(EditOrderInfoActivity.class, details.get());
        assertEquals("幸福小区3号楼2单元501", text(edit, R.id.et_address));
        // Seven digits are refused as a phone number before anything is sent.
        TestServer.type(edit, R.id.et_phone, "1380000");
        click(edit, R.id.tv_save);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        TestServer.type(edit, R.id.et_name, "李四");
        TestServer.type(edit, R.id.et_phone, "13900000099");
        click(edit, R.id.tv_save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Returning to the details reloads them with the saved name and phone.
        details.pause().resume();
        settle();
        assertEquals("李四", text(details.get(), R.id.txt_user));
        assertEquals("13900000099", text(details.get(), R.id.txt_user_phone));
    }

    @Test
    public void aProvinceWithoutCitiesCanBePicked() {
        // A top-level region (parent_id "0") with no cities under it.
        server().table("region").add(new HashMap<>(Map.of("id", "900000", "name", "海外", "parent_id", "0")));
        page(0).performItemClick(null, 1, 0);
        MyOrderDetailsActivity details = open(MyOrderDetailsActivity.class, mList);
        click(details, R.id.txt_edit_order);
        EditOrderInfoActivity edit = open(EditOrderInfoActivity.class, details);
        click(edit, R.id.layout_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Moves the first picker, the provinces, by 2 to reach the added region.
        AddressTest.scroll(views(picker.getWindow().getDecorView(), NumberPicker.class).get(0), 2);
        tapText(picker, "确定");
        assertEquals("海外", text(edit, R.id.tv_province));
        // With no cities under it, city and district stay empty instead of failing.
        assertEquals("", text(edit, R.id.tv_city));
        assertEquals("", text(edit, R.id.tv_district));
    }

    @Test
    public void acceptingTheFinishedWorkEarnsTheCoupon() {
        row(2, 0).findViewById(R.id.txt_opt).performClick();
        AcceptanceFormActivity form = open(AcceptanceFormActivity.class, mList);
        assertEquals(1, ((ListView) form.findViewById(R.id.lv_surface_coat)).getCount());
        click(form, R.id.tv_commit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView coupons = dialog.findViewById(R.id.list_discount);
        // Accepting offers two coupons; the one claimed is stored last with value 300.
        assertEquals(2, coupons.getCount());
        dialog.findViewById(R.id.txt_sure).performClick();
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> held = server().table("coupon");
        assertEquals("300", held.get(held.size() - 1).get("value"));
        // back on the list (nothing receives WORK_ACCEPTED): order 3 went on to its review
        mController.pause().resume();
        settle();
        // After the return, page 2 is empty and order 3 heads page 3 asking for a review.
        assertEquals(0, page(2).getCount());
        assertEquals("评价", text(row(3, 0), R.id.txt_opt));
    }

    @Test
    public void aCouponClaimThatFailsSaysSoAndKeepsTheChoice() {
        row(2, 0).findViewById(R.id.txt_opt).performClick();
        AcceptanceFormActivity form = open(AcceptanceFormActivity.class, mList);
        click(form, R.id.tv_commit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server stops only after the dialog is shown, so the claim itself fails.
        TestServer.stop();
        dialog.findViewById(R.id.txt_sure).performClick();
        settle();
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        // The dialog stays open, so the choice can be sent again.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aReviewWithAPhotoIsStoredWithItsPicture() throws Exception {
        row(3, 0).findViewById(R.id.txt_opt).performClick();
        EvaluateActivity review = open(EvaluateActivity.class, mList);
        // All four ratings must be set; a missing one is refused.
        for (int id : new int[]{R.id.rb_service_staff, R.id.rb_supervision, R.id.rb_project_manager,
                R.id.rb_decoration_effect}) {
            ((RatingBar) review.findViewById(id)).setRating(4);
        }
        ((GridView) review.findViewById(R.id.grid_picture)).performItemClick(null, 0, 0);
        // Tapping the first picture cell asks the image picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(review.getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400 × 300 PNG in the cache dir, so the upload has a file to read.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picked path comes back under "select_result", as the picker returns it.
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        assertEquals(2, ((GridView) review.findViewById(R.id.grid_picture)).getCount());
        click(review, R.id.btn_submit);
        // (a HomeActivity an earlier test left registered may toast after it, on the posted tab change)
        assertTrue(ShadowToast.showedToast("评价成功"));
        assertEquals(HomeActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> stored = server().table("evaluation").get(0);
        // The 4 given to every bar is stored as "4.0"; one picture is stored and served, and order
        // 4 moves to status "5".
        assertEquals("4.0", stored.get("result_star"));
        List<?> images = (List<?>) stored.get("image");
        assertEquals(1, images.size());
        assertEquals(200, status((String) images.get(0)));
        assertEquals("5", order("4").get("status"));
    }

    @Test
    public void aReviewWithNoScoreIsRefused() {
        row(3, 0).findViewById(R.id.txt_opt).performClick();
        EvaluateActivity review = open(EvaluateActivity.class, mList);
        click(review, R.id.btn_submit);
        assertEquals("请为业务员服务进行评分", ShadowToast.getTextOfLatestToast());
        // Refused before sending: no evaluation row is stored.
        assertEquals(0, server().table("evaluation").size());
    }

    /** The order list of page (state) position, after selecting its tab. */
    private ListView page(int position) {
        ((ViewGroup) mList.findViewById(R.id.llayout_tabs)).getChildAt(position).performClick();
        // The tap may load the page from the server, hence settle before reading it.
        settle();
        return mList.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position)
                .getView().findViewById(R.id.mLvIncome);
    }

    private View row(int page, int position) {
        ListView list = page(page);
        // Builds the row from the adapter, not from what is on screen, so any position of the list
        // can be read.
        return list.getAdapter().getView(position, null, list);
    }

    /** The screen the last one started, opened. */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // Takes the next started intent off the queue; a different target class fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> order(String id) {
        // Searches the decoration orders by id; an id not found fails the test.
        for (Map<String, Object> o : server().table("fitment_order")) {
            if (id.equals(o.get("id"))) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static int status(String path) throws Exception {
        // Only the response code is read: 200 means the image server has the file under that path.
        return ((HttpURLConnection) new URL(Url.URL_IMAGE + path).openConnection()).getResponseCode();
    }
}

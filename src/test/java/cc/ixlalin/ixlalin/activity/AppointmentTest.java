/*
 * Drives the booking form (AppointmentActivity, ReservationOrderActivity) and the intent order
 * list in Robolectric, against a TestServer started once for the class. Each test builds its
 * activities, lets pending work finish with settle(), and then checks views, toasts or rows in the
 * server's tables. fillForm, choose, pickTime and tapText click through the form's popups and
 * dialogs the way a user would. views() collects widgets of a type from a view tree, and text()
 * reads a TextView. Tests that must show nothing was sent read the intent_order row count before
 * acting and compare it afterwards, instead of assuming a fixed number.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.settle;
import static cc.ixlalin.ixlalin.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 预约 tab: a booking through its form (options, area and price, SMS code, times, region) and
 * the intent order list it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /**
     * The server is started before any activity of the class is built, so every request the
     * screens make has something to answer it.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Stops the server once every test of the class has run.
     */
    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void newCustomerBooksAndTheIntentOrderIsListed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.llayout_tab_bar)).getChildAt(3).performClick();
        settle();
        AppointmentActivity form = (AppointmentActivity) home.getLocalActivityManager()
                .getActivity(AppointmentActivity.class.getName());
        fillForm(form, "13700000001");
        // The price shown for the options and the 80 ㎡ area that fillForm entered.
        assertEquals("7040.00", text(form, R.id.tv_money));
        // a phone the server does not know: it asks for the SMS code
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_weixin_appoint).getVisibility());
        // The code is requested first, so that the server has a code recorded for this phone to
        // hand back below.
        click(form, R.id.btn_get_sms);
        type(form, R.id.et_sms, server().lastSmsCode("13700000001"));
        // The region dialog is confirmed without any scrolling, so its initial wheels decide the
        // district asserted next.
        click(form, R.id.ll_select_area);
        tapText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("朝阳区", text(form, R.id.tv_district));
        click(form, R.id.tv_commit);

        // the success dialog closes after 3 s and opens the intent orders, logged in by the booking
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The started intent is read from the application's shadow, not from the hosted form's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceHelper.readBoolean(form, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false));
        // Built from the started intent so that the list screen receives whatever extras the
        // booking put on it.
        IntentOrderActivity orders = Robolectric.buildActivity(IntentOrderActivity.class, next).setup().get();
        settle();
        ListView list = orders.findViewById(R.id.lv_intent_order);
        // A new phone has only the order just booked, so the list must hold exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(row, R.id.tv_name));
        assertEquals("精工型", text(row, R.id.tv_problem_type));
        // The row's address joins province, city, district and the detail address from fillForm.
        assertEquals("北京北京市朝阳区东三环1号", text(row, R.id.tv_address));
        assertEquals("7040.00", text(row, R.id.tv_valuation));
    }

    @Test
    public void noRegionShowsItsToastAndSendsNothing() {
        // A phone the server already knows, so the form is built on its own and needs no SMS code.
        TestServer.logIn("13800000000");
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        settle();
        // The order count before the attempt; the last assertion needs it to prove that nothing
        // was added.
        int orders = server().table("intent_order").size();
        fillForm(form, "13800000000");
        // Committed with no region chosen, so the region check answers before any request is made.
        click(form, R.id.tv_commit);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server().table("intent_order").size());
    }

    @Test
    public void cancellingAnIntentOrder() {
        TestServer.logIn("13800000000");
        IntentOrderActivity orders = Robolectric.buildActivity(IntentOrderActivity.class).setup().get();
        settle();
        ListView list = orders.findViewById(R.id.lv_intent_order);
        // Cancels the first row and confirms in the dialog that opens. The server is only asked
        // after tv_yes.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The cancelled order is dropped from the list at once, while the server keeps the row and
        // marks it with status "1" in place of "0".
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("1", server().table("intent_order").get(0).get("status"));
    }

    @Test
    public void anotherRoomTypeDropsTheChosenSolution() {
        TestServer.logIn("13800000000");
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        settle();
        int orders = server().table("intent_order").size();
        fillForm(form, "13800000000");
        click(form, R.id.ll_select_area);
        // A region is set here, so the region toast cannot come first and hide the check under
        // test.
        tapText(ShadowDialog.getLatestDialog(), "确定");
        // Switching the room type from position 1 to position 0 after a solution was chosen is
        // expected to clear that solution.
        choose(form, R.id.tv_house_type, 0);
        click(form, R.id.tv_commit);
        assertEquals("请先选择解决方案", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server().table("intent_order").size());
    }

    @Test
    public void theListEmptiedOnResumeIsRedrawnBeforeItsPageArrives() {
        // An open order for user id 12. The login that follows must belong to that user, since the
        // list is then expected to show it.
        addIntentOrder("101", "12");
        TestServer.logIn("13600000002");
        ActivityController<IntentOrderActivity> controller = Robolectric.buildActivity(IntentOrderActivity.class).setup();
        settle();
        ListView list = controller.get().findViewById(R.id.lv_intent_order);
        assertEquals(1, list.getAdapter().getCount());
        // Pausing and resuming makes the list reload, and the reload empties its rows before the
        // new page comes back.
        controller.pause().resume();
        // a layout pass before the answer (the window resized): the list knows its rows are gone
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        settle();
        // Once the answer arrives, the same single order shows again.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void cancellingTwoIntentOrdersInARow() {
        // Two open orders for user 13, so that this test does not disturb the lists the other
        // tests see.
        addIntentOrder("102", "13");
        addIntentOrder("103", "13");
        TestServer.logIn("13600000003");
        IntentOrderActivity orders = Robolectric.buildActivity(IntentOrderActivity.class).setup().get();
        settle();
        ListView list = orders.findViewById(R.id.lv_intent_order);
        // both confirmed before the first answer is back
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // settle() has not run yet, so the adapter still holds both rows and position 1 is still
        // the second order.
        list.getAdapter().getView(1, null, list).findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        settle();
        // Both cancellations must take effect even though they overlapped.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void endTimeBeforeAStartTimeAsksForTheStart() {
        // Built without a login and without filling anything in.
        ReservationOrderActivity form = Robolectric.buildActivity(ReservationOrderActivity.class).setup().get();
        settle();
        click(form, R.id.tv_end_time);
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProvinceWithoutCitiesCanBePicked() {
        // A province whose parent_id is "0" and with no region rows under it. It is wrapped in a
        // HashMap because Map.of gives a map that cannot be changed.
        server().table("region").add(new HashMap<>(Map.of("id", "900000", "name", "海外", "parent_id", "0")));
        ReservationOrderActivity form = Robolectric.buildActivity(ReservationOrderActivity.class).setup().get();
        settle();
        click(form, R.id.ll_select_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel, the province, is moved two steps, which should land on the added row as
        // the assertions expect.
        AddressTest.scroll(views(picker.getWindow().getDecorView(), NumberPicker.class).get(0), 2);
        tapText(picker, "确定");
        assertEquals("海外", text(form, R.id.tv_province));
        // With no cities, city and district stay blank rather than keeping values from another
        // province.
        assertEquals("", text(form, R.id.tv_city));
        assertEquals("", text(form, R.id.tv_district));
    }

    /** An open intent order of this user, as the seed's. */
    private static void addIntentOrder(String id, String userId) {
        // Map.of is wrapped in a HashMap because cancelling writes the row's status, and a Map.of
        // map cannot be changed. Status "0" makes the order open and listed.
        server().table("intent_order").add(new HashMap<>(Map.of("id", id, "user_id", userId, "status", "0",
                "name", "王五", "phone", "13600000002", "room_type", "2", "project_type", "1", "combo_id", "2",
                "area", "90", "price", "4320.00")));
    }

    /** Everything but the region and the SMS code: 二手房, 墙面翻新, 80 ㎡, 精工型, a time span next year. */
    private static void fillForm(AppointmentActivity form, String phone) {
        // Positions follow the option lists: room type row 1, content row 0, and solution row 3
        // below.
        choose(form, R.id.tv_house_type, 1);
        choose(form, R.id.tv_engineer_content, 0);
        click(form, R.id.tv_area);
        Dialog area = ShadowDialog.getLatestDialog();
        ((TextView) area.findViewById(R.id.et_area)).setText("80");
        area.findViewById(R.id.tv_commit).performClick();
        choose(form, R.id.tv_problem_content, 3);
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, phone);
        // The first test reads the SMS row's visibility right after fillForm, so any work that the
        // phone entry started has to finish first.
        settle();
        // The start is one year ahead and the end two years ahead, which keeps the end after the
        // start and both in the future.
        pickTime(form, R.id.tv_start_time, 1);
        pickTime(form, R.id.tv_end_time, 2);
        type(form, R.id.et_detail_address, "东三环1号");
    }

    /** Opens an option list and picks its row at this position. */
    private static void choose(Activity form, int id, int position) {
        click(form, id);
        // The option list opens as a popup window, not a dialog, so it is found as the
        // application's latest popup.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_choose_msg);
        // No row view is passed. Position and id are both the position, which is enough for a
        // listener that reads its index.
        list.performItemClick(null, position, position);
        settle();
    }

    /** The time picker at this time of day, so many years ahead. */
    private static void pickTime(Activity form, int id, int years) {
        click(form, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog is taken as the year wheel. In 2030 with years 1,
        // for example, it is set to 2031.
        views(picker.getWindow().getDecorView(), NumberPicker.class).get(0)
                .setValue(Calendar.getInstance().get(Calendar.YEAR) + years);
        tapText(picker, "确定");
    }

    /**
     * Clicks the first TextView in the dialog whose text equals this string, searching
     * depth-first, and then lets the work the click started finish.
     */
    static void tapText(Dialog dialog, String text) {
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            // contentEquals compares the text even when getText returns a styled CharSequence
            // rather than a String.
            if (text.contentEquals(view.getText())) {
                view.performClick();
                settle();
                return;
            }
        }
        // No matching view fails the test at once, naming the missing text.
        throw new AssertionError("no " + text);
    }

    /**
     * Collects every view of this type under root, root included, in depth-first order, so get(0)
     * is the topmost match.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Casts without a check: the id must name a TextView in the activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same read for a list row or any other view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

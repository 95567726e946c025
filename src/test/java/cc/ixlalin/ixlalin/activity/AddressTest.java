/*
 * Robolectric tests of the address book screens against a fresh test server for each test, with
 * the known user logged in. They cover adding an address through the region picker dialog, making
 * it the default and deleting it, editing an address, and checking that saving logs none of the
 * address data. They also cover picking an address in select mode, which must post an EventBus
 * SELECT_ADDRESS event and close the list, including a row that arrives with the second page. View
 * and text helpers come from AppointmentTest; scroll turns a NumberPicker as a finger would.
 */
package cc.ixlalin.ixlalin.activity;

import static cc.ixlalin.ixlalin.TestServer.click;
import static cc.ixlalin.ixlalin.TestServer.server;
import static cc.ixlalin.ixlalin.TestServer.settle;
import static cc.ixlalin.ixlalin.TestServer.type;
import static cc.ixlalin.ixlalin.activity.AppointmentTest.tapText;
import static cc.ixlalin.ixlalin.activity.AppointmentTest.text;
import static cc.ixlalin.ixlalin.activity.AppointmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.TestServer;
import cc.ixlalin.ixlalin.eneity.AddressEneity;
import cc.ixlalin.ixlalin.eventbus.Event;
import cc.ixlalin.ixlalin.eventbus.EventType;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The address book, started on its own: add (the region picker), default, delete, edit, and the
 * pick that the mall's order screens ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** A fresh server each: the tests change the same address. */
    @Before
    public void startServer() {
        // logIn asks the new server for the user's token, so it must come after start.
        TestServer.start();
        TestServer.logIn("13800000000");
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void addAnAddressMakeItTheDefaultAndDeleteIt() {
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        // The list's first load must finish before the add button is used.
        settle();
        click(list, R.id.btn_add);
        // The form is built from the intent the list started, so it gets whatever extras the list
        // put in.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("新增地址", text(form, R.id.tv_title));
        type(form, R.id.edit_name, "王五");
        type(form, R.id.edit_phone, "13600000002");
        // 广东省, then its third city 东莞市, which has no districts
        click(form, R.id.relayout_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels come in view-tree order: the first is the province and the second the city.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // The province is turned before the city, so the city wheel has been filled for the chosen
        // province when it is turned.
        scroll(wheels.get(0), 1);
        scroll(wheels.get(1), 2);
        tapText(picker, "确定");
        assertEquals("广东省东莞市", text(form, R.id.tv_address));
        type(form, R.id.edit_detail_address, "南城街道8号");
        click(form, R.id.btn_save);
        assertTrue(form.isFinishing());
        // Row 1 is the new address, since row 0 is the one the server already held.
        Map<String, Object> added = server().table("address").get(1);
        assertEquals("441900", added.get("city_id"));
        // A city without districts is saved with an empty district id, not a missing key.
        assertEquals("", added.get("district_id"));

        // back on the list: the new row, made the default, then deleted
        controller.pause().resume();
        settle();
        ListView rows = list.findViewById(R.id.list_address);
        assertEquals(2, rows.getAdapter().getCount());
        // getView builds a new row bound to position 1, and clicking its checkbox runs the
        // adapter's listener; rows are built again after settle to read the new state.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.check_default).performClick();
        settle();
        assertEquals("默认地址", text(rows.getAdapter().getView(1, null, rows), R.id.tv_default_name));
        assertEquals("设为默认", text(rows.getAdapter().getView(0, null, rows), R.id.tv_default_name));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.llayout_delete).performClick();
        // Deleting asks for confirmation in a dialog, and tv_yes confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        settle();
        assertEquals(1, rows.getAdapter().getCount());
        // The server's table drops to one row as well, so the delete reached the server.
        assertEquals(1, server().table("address").size());
    }

    @Test
    public void editAnAddress() {
        // "from" set to "edit" with id "1" opens the form on the address that already exists,
        // which the form loads from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("from", "edit").putExtra("id", "1");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        settle();
        assertEquals("张三", text(form, R.id.edit_name));
        assertEquals("广东省广州市天河区", text(form, R.id.tv_address));
        type(form, R.id.edit_detail_address, "体育西路200号");
        click(form, R.id.btn_save);
        assertTrue(form.isFinishing());
        assertEquals("体育西路200号", server().table("address").get(0).get("address"));
        // The district id was not touched, so saving must keep the loaded value.
        assertEquals("440106", server().table("address").get(0).get("district_id"));
    }

    @Test
    public void savingAnAddressLogsNoneOfIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("from", "edit").putExtra("id", "1");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        settle();
        click(form, R.id.btn_save);
        assertTrue(form.isFinishing());
        // ShadowLog holds every message logged during the test, and none may contain the address's
        // name, phone or street.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("张三") || item.msg.contains("13800000000")
                    || item.msg.contains("体育西路"));
        }
    }

    @Test
    public void pickingAnAddressInSelectModePostsIt() {
        // "from" set to "1" puts the list in select mode, where a tap picks an address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("from", "1");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        settle();
        Picked picked = new Picked();
        // The subscriber is registered only around the click, so it catches just the event that
        // click posts; EventBus delivers it on the posting thread by default.
        EventBus.getDefault().register(picked);
        ((ListView) list.findViewById(R.id.list_address)).performItemClick(null, 0, 0);
        EventBus.getDefault().unregister(picked);
        assertEquals("体育西路100号", picked.address.getAddress());
        assertEquals("440100", picked.address.getCity_id());
        assertTrue(list.isFinishing());
    }

    @Test
    public void pickingARowOfThe2ndPagePostsThatRow() {
        // Adds ids 2 to 12, 11 rows, for 12 in all, enough that part of them comes with a second
        // page.
        for (int i = 2; i <= 12; i++) {
            server().table("address").add(new HashMap<>(Map.of("id", "" + i, "user_id", "1", "name", "张三",
                    "phone", "13800000000", "province_id", "440000", "city_id", "440100", "district_id", "440106",
                    "address", "天河路" + i + "号")));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("from", "1");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        settle();
        ListView rows = list.findViewById(R.id.list_address);
        // Scrolling toward row 9 and running 2 s of looper time brings the list near its end so it
        // asks for the next page; settle then waits for that request.
        rows.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(12, rows.getAdapter().getCount());
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        // Position 10 is the 11th row, which was added with i = 11, so its address must be 天河路11号.
        rows.performItemClick(null, 10, 10);
        EventBus.getDefault().unregister(picked);
        assertEquals("天河路11号", picked.address.getAddress());
    }

    /** Turns a wheel as a finger would: the new position, then the wheel's change listener. */
    static void scroll(NumberPicker wheel, int position) {
        // setValue does not notify the change listener, so the listener is called by hand, always
        // with 0 as the old value.
        wheel.setValue(position);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, position);
    }

    /**
     * Keeps the address from the last SELECT_ADDRESS event and ignores events of any other type.
     */
    public static class Picked {
        AddressEneity address;

        @Subscribe
        public void onEvent(Event<AddressEneity> event) {
            if (event.getEventType() == EventType.SELECT_ADDRESS) {
                address = event.getExtraData();
            }
        }
    }
}

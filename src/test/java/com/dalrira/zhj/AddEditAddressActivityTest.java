/*
 * Drives AddEditAddressActivity in three ways: adding an address for a signed-in user with a
 * location picked on AddressLocalActivity, filling it in as a guest with "islogin" set to "false",
 * and editing a stored address. save() presses the button inside the tool bar's first action view.
 * The result codes seen are 258 from the location picker, 257 after the server saves, and 259 when
 * a guest gets the address back. A missing name or an empty detail is refused with an error on the
 * field and the screen stays open.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddEditAddressActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        // Only two tests start a server; the guest test runs without one.
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    /** The save button that the screen puts on its tool bar. */
    private static void save(AddEditAddressActivity screen) throws Exception {
        Toolbar bar = (Toolbar) screen.findViewById(R.id.toolbar);
        // The tool bar's menu is filled in after setup, so the test waits for an item before
        // reaching into it.
        AppTestSupport.idleUntil(() -> bar.getMenu().size() > 0);
        bar.getMenu().getItem(0).getActionView().findViewById(R.id.button).performClick();
    }

    private static void type(AddEditAddressActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addsAnAddressAtThePickedLocation() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000002", "123456", "");
        AppTestSupport.signIn(u);
        AppTestSupport.prefs("phone", u.phone);
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("NewAddressUrl", "")).setup().get();
        // Menu item 1 of the address list starts the add screen for a result.
        shadowOf(list).clickMenuItem(1);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddEditAddressActivity screen = Robolectric.buildActivity(AddEditAddressActivity.class, add).setup().get();
        // The phone field comes pre-filled with the signed-in user's phone.
        assertEquals(u.phone, ((EditText) screen.findViewById(R.id.use_phone)).getText().toString());
        type(screen, R.id.use_name, "王五");

        screen.findViewById(R.id.use_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AddressLocalActivity local = Robolectric.buildActivity(AddressLocalActivity.class, pick.intent).setup().get();
        AppTestSupport.idle();
        local.findViewById(R.id.submit).performClick();
        // The picker's submit sets result 258; the test hands that result back to the edit screen
        // itself, since the two activities are built separately.
        assertEquals(258, shadowOf(local).getResultCode());
        shadowOf(screen).receiveResult(pick.intent, 258, shadowOf(local).getResultIntent());
        // The picked place fills the address with the city name only; the saved address joins it
        // with the typed detail, giving the city name followed by "丰泽街3号".
        assertEquals("泉州市", ((TextView) screen.findViewById(R.id.use_address)).getText().toString());
        type(screen, R.id.use_address_detail, "丰泽街3号");

        save(screen);
        AppTestSupport.idleUntil(screen::isFinishing);
        assertEquals(257, shadowOf(screen).getResultCode());
        Store.Address saved = server.store().addresses(u.no).get(0);
        assertEquals("王五", saved.linkman);
        assertEquals("泉州市丰泽街3号", saved.address);
        // The latitude stored with the address comes from the picker's location.
        assertEquals("24.874132", saved.x);
    }

    @Test
    public void emptyNameIsRequiredThenTheGuestGetsTheAddressBack() throws Exception {
        // As OrderActivity opens it for a guest: nothing goes to the server.
        AddEditAddressActivity screen = Robolectric.buildActivity(AddEditAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEditAddressActivity.class)
                        .putExtra("type", "add").putExtra("islogin", "false")).setup().get();
        type(screen, R.id.use_phone, "13800000003");
        ((TextView) screen.findViewById(R.id.use_address)).setText("泉州市");
        type(screen, R.id.use_address_detail, "1号");
        save(screen);
        EditText name = (EditText) screen.findViewById(R.id.use_name);
        assertEquals(screen.getString(R.string.error_field_required), name.getError().toString());
        assertFalse(screen.isFinishing());

        type(screen, R.id.use_name, "赵六");
        save(screen);
        assertTrue(screen.isFinishing());
        // A guest gets result 259 with the joined address in the "address" extra, and nothing is
        // saved on a server.
        assertEquals(259, shadowOf(screen).getResultCode());
        assertEquals("泉州市1号", shadowOf(screen).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void editStartsWithAnEmptyDetailAndSendsNoTextOfItsOwn() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000002", "123456", "");
        Store.Address home = AddressManageActivityTest.address(server.store(), u, "王五", "泉州市丰泽街3号");
        AppTestSupport.signIn(u);
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("NewAddressUrl", "")).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> lv.getAdapter() != null);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.edit_address).performClick();
        AddEditAddressActivity screen = Robolectric.buildActivity(AddEditAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Editing shows the full stored address in use_address and leaves the detail field empty.
        assertEquals("泉州市丰泽街3号", ((TextView) screen.findViewById(R.id.use_address)).getText().toString());
        EditText detail = (EditText) screen.findViewById(R.id.use_address_detail);
        assertEquals("", detail.getText().toString());

        save(screen);
        AppTestSupport.idle();
        // Saving with an empty detail is refused and the stored address is left unchanged.
        assertEquals(screen.getString(R.string.error_field_required), detail.getError().toString());
        assertEquals("泉州市丰泽街3号", home.address);

        type(screen, R.id.use_address_detail, "2楼");
        save(screen);
        AppTestSupport.idleUntil(screen::isFinishing);
        // The saved address is the old text with "2楼" appended, and the coordinate keeps the 24.9
        // the seeded address had.
        assertEquals("泉州市丰泽街3号2楼", home.address);
        assertEquals("24.9", home.x);
    }
}

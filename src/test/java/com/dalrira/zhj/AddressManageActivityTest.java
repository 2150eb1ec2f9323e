/*
 * Opens the address list in picking mode as OrderActivity does, with "IsBack" true and
 * "NewAddressUrl" naming the address in use. It checks that only that address carries the in-use
 * sign and that tapping another row closes the list with that row's id, address and longitude.
 * address() is also used by AddEditAddressActivityTest to seed a stored address.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /**
     * Every address made here has coordinates 24.9 and 118.6 and the user's phone; the returned
     * object is the one the store saved, which is where a_id comes from.
     */
    static Store.Address address(Store s, Store.User u, String name, String where) {
        Store.Address a = new Store.Address();
        a.linkman = name;
        a.phone = u.phone;
        a.address = where;
        a.x = "24.9";
        a.y = "118.6";
        return s.saveAddress(u.no, a);
    }

    @Test
    public void orderPicksAnotherAddressFromTheList() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000001", "123456", "");
        Store.Address home = address(server.store(), u, "张三", "丰泽区1号");
        Store.Address other = address(server.store(), u, "李四", "鲤城区2号");
        AppTestSupport.signIn(u);
        // As OrderActivity opens it for the address in use.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api)
                + "SoqzServlet?act=address&no=" + u.no + "&a_id=" + home.a_id;
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                        .putExtra("IsBack", true).putExtra("NewAddressUrl", url)).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> lv.getAdapter() != null);

        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        View second = lv.getAdapter().getView(1, null, lv);
        // The in-use sign shows only on the row of the address named in the URL.
        assertEquals(View.VISIBLE, first.findViewById(R.id.address_sign).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.address_sign).getVisibility());
        assertEquals("李四", ((TextView) second.findViewById(R.id.name)).getText().toString());

        // Tapping the second row finishes the list with RESULT_OK and that row's values.
        lv.performItemClick(second, 1, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent back = shadowOf(list).getResultIntent();
        assertEquals(other.a_id, back.getExtras().getInt("a_id"));
        assertEquals("鲤城区2号", back.getExtras().getString("address"));
        // The default "" makes a missing longitude compare unequal rather than fail on null.
        assertEquals("118.6", back.getExtras().getString("y", ""));
    }
}

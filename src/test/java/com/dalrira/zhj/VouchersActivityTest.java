/*
 * Robolectric test of the vouchers screen, whose tabs switch between unused and used vouchers.
 * page finds a tab's fragment by its pager tag and waits until that fragment's loading view is
 * gone. row binds one list position through the adapter and reads one text view. The test marks
 * the new user's coupons as used, then expects the empty panel on the unused tab and the vouchers
 * on the used tab.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class VouchersActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    static View page(VouchersActivity screen, int position) throws Exception {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so the page is found by building that same string.
        String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        AppTestSupport.idleUntil(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            // The wait goes on while the fragment does not exist yet or is still loading.
            return f != null && f.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE;
        });
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static String row(View page, int position, int id) {
        ListView list = (ListView) page.findViewById(R.id.list);
        // The row is bound with a null convertView, so this works whether or not the row is on
        // screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void unusedAndUsedTabsShowTheirVouchers() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000011", "123456", "");
        for (Store.Coupon c : server.store().coupons) {
            // A coupon is marked used exactly when it belongs to this user, and every other coupon
            // is marked unused. That leaves this user no unused vouchers.
            c.used = c.owner.equals(u.no);
        }
        AppTestSupport.signIn(u);
        VouchersActivity screen = Robolectric.setupActivity(VouchersActivity.class);

        // Nothing unused: the empty panel with its picture.
        View unused = page(screen, 0);
        assertEquals(View.VISIBLE, unused.findViewById(R.id.no_network).getVisibility());
        // The empty panel's picture is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_dyq_avail_img,
                shadowOf(unused.findViewById(R.id.no_net_img).getBackground()).getCreatedFromResId());
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        View used = page(screen, 1);
        assertEquals("5", row(used, 0, R.id.voucher_title));
        assertEquals("满20元可用", row(used, 0, R.id.voucher_type));
        assertEquals("卤肉饭套餐", row(used, 1, R.id.voucher_title));
    }
}

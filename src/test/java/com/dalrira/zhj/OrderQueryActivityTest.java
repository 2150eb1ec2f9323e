/*
 * Robolectric tests of the order list. setUp starts the server and signs in one user, and each
 * test seeds orders in chosen states with AppTestSupport.order. start builds OrderQueryActivity
 * and waits for its adapter. Paging is driven by selecting a row near the end and firing the
 * scroll listener's idle state. HeldCalls runs the race scenarios that hold chosen server calls,
 * and tearDown ends it before stopping the server.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderQueryActivityTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        user = server.store().addUser("13800000009", "123456", "");
        AppTestSupport.signIn(user);
        AppTestSupport.prefs("phone", user.phone);
    }

    @After
    public void tearDown() throws Exception {
        HeldCalls.end();
        AppTestSupport.stop(server);
    }

    private OrderQueryActivity start() throws Exception {
        final OrderQueryActivity a = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderQueryActivity.class)).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        return a;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Twelve orders: the first page gives ten rows plus one extra item (11), and the second
        // brings the count to 12 + 1 = 13.
        for (int i = 0; i < 11; i++) {
            AppTestSupport.order(server, user.no, "o");
        }
        // Added last, so this "l" order is the newest, sits at row 0, and awaits payment.
        AppTestSupport.order(server, user.no, "l");
        OrderQueryActivity a = start();
        final ListView list = (ListView) a.findViewById(R.id.list);
        assertEquals(10 + 1, list.getCount());
        // The newest order waits for payment: its half hour counts down.
        AppTestSupport.idle();
        TextView clock = (TextView) list.getChildAt(0).findViewById(R.id.timerView);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("2\\d:\\d\\d"));
        assertEquals("我要评价", ((TextView) list.getChildAt(1).findViewById(R.id.state_text)).getText().toString());

        // The user scrolls the footer into sight and lets go.
        list.setSelection(list.getCount() - 2);
        AppTestSupport.idle();
        // The listener is read from ListView's private mOnScrollListener field so the one the
        // activity installed is the one fired.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> list.getCount() == 12 + 1);
        assertEquals(12 + 1, list.getCount());
    }

    @Test
    public void aFailedLaterPageOffersTheReloadOfTheList() throws Exception {
        for (int i = 0; i < 11; i++) {
            AppTestSupport.order(server, user.no, "o");
        }
        OrderQueryActivity a = start();
        final ListView list = (ListView) a.findViewById(R.id.list);
        // The server stops only after the first page has loaded, so only the second page fails.
        // After the reload the count is 11 again, so the first page is fetched anew.
        server.stop();
        list.setSelection(list.getCount() - 2);
        AppTestSupport.idle();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        assertTrue(a.findViewById(R.id.refresh_btn).isShown());

        server.start();
        a.findViewById(R.id.refresh_btn).performClick();
        AppTestSupport.idleUntil(() -> list.isShown());
        assertTrue(list.isShown());
        assertEquals(10 + 1, list.getCount());
    }

    /** 25 finished orders, the first page shown. */
    private OrderQueryActivity pagedOrders() throws Exception {
        // With ten orders a page, 25 orders make pages of 10, 10 and 5.
        for (int i = 0; i < 25; i++) {
            AppTestSupport.order(server, user.no, "o");
        }
        return start();
    }

    @Test
    public void aPageThatARefreshOvertookIsDropped() throws Exception {
        OrderQueryActivity a = pagedOrders();
        // "&page=2" picks out the second-page request that the refresh overtakes.
        HeldCalls.dropsAPageThatARefreshOvertook((ListView) a.findViewById(R.id.list), "&page=2", a::onRefresh);
    }

    @Test
    public void noPageIsAskedForWhileARefreshIsUnderWay() throws Exception {
        OrderQueryActivity a = pagedOrders();
        // Here the query is "&page=1", the request a refresh sends.
        HeldCalls.asksForNoPageWhileARefreshIsUnderWay((ListView) a.findViewById(R.id.list), "&page=1", a::onRefresh);
    }

    /** Taps the row's cancel button and confirms. */
    private static void cancel(ListView list, int row) throws Exception {
        // order_cance_bar opens a confirm dialog, and that dialog's negativeButton is the one that
        // confirms.
        list.getChildAt(row).findViewById(R.id.order_cance_bar).performClick();
        AppTestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.negativeButton).performClick();
    }

    @Test
    public void cancellingAnOrderInProcessCancelsItOnTheServer() throws Exception {
        Store.Order o = AppTestSupport.order(server, user.no, "n");
        OrderQueryActivity a = start();
        final ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idle();
        cancel(list, 0);

        // Both conditions are awaited because the store's state and the redrawn row change at
        // different times.
        AppTestSupport.idleUntil(() -> "d".equals(o.state) && list.getChildAt(0) != null
                && "订单已取消".equals(((TextView) list.getChildAt(0).findViewById(R.id.state_text)).getText().toString()));
        assertEquals("d", o.state);
        assertEquals("订单已取消",
                ((TextView) list.getChildAt(0).findViewById(R.id.state_text)).getText().toString());
    }

    @Test
    public void anOrderTheShopHasTakenMeanwhileIsNotCancelled() throws Exception {
        Store.Order o = AppTestSupport.order(server, user.no, "n");
        OrderQueryActivity a = start();
        final ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idle();
        // The store moves the order to "b" after the list has loaded. The row still offers cancel,
        // but the server refuses it and the state stays "b".
        server.store().setOrderState(o.id, "b");
        cancel(list, 0);

        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单已在处理中，不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("b", o.state);
    }

    /** Binds the order at position into the row that showed the order at from, as scrolling does. */
    private static View reuse(ListView list, int from, int position) {
        // A fresh row is bound for from, then passed as convertView for position, so anything set
        // for from must be reset for position.
        View row = list.getAdapter().getView(from, null, list);
        return list.getAdapter().getView(position, row, list);
    }

    @Test
    public void aReusedRowOffersOnlyWhatItsOwnOrderAllows() throws Exception {
        AppTestSupport.order(server, user.no, "n");
        Store.Order old = AppTestSupport.order(server, user.no, "o");
        // 8 × 86,400,000 ms is eight days before now.
        old.time = server.store().time(System.currentTimeMillis() - 8 * 86400000L);
        AppTestSupport.order(server, user.no, "o");
        Store.Order unpaid = AppTestSupport.order(server, user.no, "l");
        // Still unpaid on the server; the app counts 6 s more and shows the payment timed out.
        unpaid.time = server.store().time(System.currentTimeMillis() - (30 * 60 - 5) * 1000L);
        OrderQueryActivity a = start();
        ListView list = (ListView) a.findViewById(R.id.list);
        // Drops intents started while loading, so the later assertNull sees only what the click
        // started.
        shadowOf(a).clearNextStartedActivities();
        // Newest first: 0 timed out, 1 finished today, 2 finished eight days ago, 3 in process.

        // Past the seven days a finished order can be neither cancelled nor evaluated.
        assertEquals(View.GONE, reuse(list, 3, 2).findViewById(R.id.order_cance_bar).getVisibility());
        // The row of today's finished order, rebound to the old one, must start nothing when
        // state_bar is tapped.
        reuse(list, 1, 2).findViewById(R.id.state_bar).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Today's order can be evaluated in the row of the timed-out payment.
        assertTrue(reuse(list, 0, 1).findViewById(R.id.state_bar).isEnabled());
    }
}

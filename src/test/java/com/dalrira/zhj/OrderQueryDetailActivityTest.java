/*
 * Robolectric tests of the two order detail screens against a local backend. setUp starts the
 * server, signs in one user and initializes Fresco, and each screen is opened with an intent whose
 * order_id extra is the order's id as a string. The paged screen's two fragments load separately,
 * so the tests wait for both before asserting. find locates the reorder button by its text.
 * HeldCalls delays the order call to test that a tap made before the answer arrives starts
 * nothing.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.fragment.OrderDetailFragment;
import com.dalrira.zhj.fragment.OrderStateFragment;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

import server.BackendServer;
import server.Store;

/** The details of one order: the two-page screen of the order list and the older one-page screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryDetailActivityTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        user = server.store().addUser("13800000009", "123456", "");
        AppTestSupport.signIn(user);
        AppTestSupport.prefs("phone", user.phone);
        // The home screen starts the image pipeline before any order screen opens.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        HeldCalls.end();
        AppTestSupport.stop(server);
    }

    private static Intent intent(Class<?> screen, Store.Order o) {
        // The id is put as a String, so the screens must read order_id as a string extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", String.valueOf(o.id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView find(View v, String text) {
        // Depth-first search: it returns v when v is a TextView with exactly this text, otherwise
        // the first match among the children in order, otherwise null. For a view that is not a
        // ViewGroup the loop ends at once.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void pagesShowTheStatesAndTheDetailsWithTheCourier() throws Exception {
        Store.Order o = AppTestSupport.order(server, user.no, "p");
        OrderQueryDetailPageViewActivity a = Robolectric.buildActivity(OrderQueryDetailPageViewActivity.class,
                intent(OrderQueryDetailPageViewActivity.class, o)).setup().get();
        Fragment states = null, details = null;
        // Each fragment is picked by its type. If either is missing, getView below throws
        // NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            states = f instanceof OrderStateFragment ? f : states;
            details = f instanceof OrderDetailFragment ? f : details;
        }
        final View statesView = states.getView(), detailsView = details.getView();
        // The state steps and the order details come in separately, so both must be present before
        // the assertions.
        AppTestSupport.idleUntil(() -> ((ListView) statesView.findViewById(R.id.expandlist)).getAdapter() != null
                && text(detailsView, R.id.order_id).equals(String.valueOf(o.id)));
        ListView steps = (ListView) statesView.findViewById(R.id.expandlist);
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals("配送员正在送餐", text(steps.getAdapter().getView(0, null, steps), R.id.status_name));

        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        AppTestSupport.idle();
        assertEquals("王先生", text(detailsView, R.id.name));
        assertEquals("送餐员: 李师傅", text(detailsView, R.id.staff_name));
        assertEquals("+18", text(detailsView, R.id.reward_integral));
        // scy_bar must open ScyDeatilActivity carrying the same order_id.
        detailsView.findViewById(R.id.scy_bar).performClick();
        Intent next = AppTestSupport.nextStarted(a);
        assertEquals(ScyDeatilActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(o.id), next.getStringExtra("order_id"));
    }

    @Test
    public void orderingAgainPutsTheOrderedDishesInTheCart() throws Exception {
        Store.Order o = AppTestSupport.order(server, user.no, "o");
        final OrderQueryDetailActivity a = Robolectric.buildActivity(OrderQueryDetailActivity.class,
                intent(OrderQueryDetailActivity.class, o)).setup().get();
        final View root = a.getWindow().getDecorView();
        // The shop's state comes in its own call; the button needs it.
        AppTestSupport.idleUntil(() -> text(root, R.id.order_id).equals(String.valueOf(o.id))
                && ReflectionHelpers.getField(a, "shopStateBean") != null);
        assertEquals("餐到付款", text(root, R.id.pay_way));

        TextView again = find(root, "再次下单");
        assertNotNull(again);
        again.performClick();
        Intent next = AppTestSupport.nextStarted(a);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // After the tap, the local dt_goods database must report "1" for these lookup arguments.
        assertEquals("1", new dingnumDBManager(a, "dt_goods", "dingnum").getbuynumber("postdep", "5588", 11));
    }

    @Test
    public void orderingAgainWaitsForTheShopStateAndTheOrder() throws Exception {
        Store.Order o = AppTestSupport.order(server, user.no, "o");
        // The order's answer is held, so the tap surely comes before it.
        CountDownLatch held = HeldCalls.hold("act=order&");
        final OrderQueryDetailActivity a = Robolectric.buildActivity(OrderQueryDetailActivity.class,
                intent(OrderQueryDetailActivity.class, o)).setup().get();
        final View root = a.getWindow().getDecorView();
        find(root, "再次下单").performClick();
        held.countDown();
        // Nothing is started right after the release, since the order answer had not arrived at
        // tap time. The wait that follows only confirms that both answers come later.
        assertNull(AppTestSupport.nextStarted(a));
        AppTestSupport.idleUntil(() -> text(root, R.id.order_id).equals(String.valueOf(o.id))
                && ReflectionHelpers.getField(a, "shopStateBean") != null);

        // The shop's state comes, but the server has no such order.
        final OrderQueryDetailActivity b = Robolectric.buildActivity(OrderQueryDetailActivity.class,
                intent(OrderQueryDetailActivity.class, o).putExtra("order_id", "0")).setup().get();
        AppTestSupport.idleUntil(() -> ReflectionHelpers.getField(b, "shopStateBean") != null);
        // One more idle lets the failed order answer land as well before the tap.
        AppTestSupport.idle();
        find(b.getWindow().getDecorView(), "再次下单").performClick();
        assertNull(AppTestSupport.nextStarted(b));
    }
}

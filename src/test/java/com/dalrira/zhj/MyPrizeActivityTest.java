/*
 * Robolectric tests of the prize screen against a local backend. Each test seeds exchange records
 * in the server's store and builds MyPrizeActivity. It then waits for the list adapter and drives
 * paging through the list's scroll listener, the reload button after the server has been stopped,
 * or the toolbar help button. setUp starts the server and signs in one user before every test.
 * tearDown puts back the default ProxySelector saved when the instance was built, so a selector
 * installed by one test does not carry into the next.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MyPrizeActivityTest {
    private BackendServer server;
    private Store.User user;
    /**
     * Read when the test instance is constructed, before any test replaces the default, so
     * tearDown can restore it.
     */
    private final ProxySelector system = ProxySelector.getDefault();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        user = server.store().addUser("13800000001", "123456", "");
        AppTestSupport.signIn(user);
        // The home screen starts Fresco before it opens the prizes.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        ProxySelector.setDefault(system);
        AppTestSupport.stop(server);
    }

    /**
     * Appends one 300-point exchange for the signed-in user and returns it, so a caller can change
     * its state and courier fields afterwards. The digit in the time is the current store size
     * plus one, so the first nine calls get distinct, increasing times.
     */
    private Store.Exchange exchange(String productId) {
        Store.Exchange x = new Store.Exchange();
        x.no = user.no;
        x.productId = productId;
        x.point = 300;
        x.cTime = "2024-05-0" + (server.store().exchanges.size() + 1) + " 10:00:00";
        x.linkname = "张三";
        x.linkphone = "13800000002";
        x.address = "北京市北京市东城区长安街1号";
        server.store().exchanges.add(x);
        return x;
    }

    @Test
    public void prizesPageAndOneShowsItsDelivery() throws Exception {
        // Six plain exchanges plus the shipped one make seven. The first page then shows six rows
        // plus one extra adapter item, and the second page adds the seventh row.
        for (int i = 0; i < 6; i++) {
            exchange("101");
        }
        Store.Exchange sent = exchange("102");
        sent.state = "o";
        sent.courier = "顺丰速运";
        sent.courierKey = "shunfeng";
        sent.courierNum = "SF1001";
        sent.tracking.add(new String[] {"2024-05-08 09:00:00", "已签收"});
        sent.tracking.add(new String[] {"2024-05-07 18:00:00", "已揽件"});

        MyPrizeActivity a = Robolectric.buildActivity(MyPrizeActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(6 + 1, list.getAdapter().getCount());
        // Position 0 holds the exchange added last, the one whose state was set to "o", so the
        // list shows newest first and its status view reads "已发货".
        TextView state = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.point_img);
        assertEquals("已发货", state.getText().toString());
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // first visible 1 + 6 visible = 7 total puts the last item in view. The idle state change
        // that follows is what asks for the next page, raising the count from 7 to 8.
        scroll.onScroll(list, 1, 6, 7);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 7 + 1);
        assertEquals(7 + 1, list.getAdapter().getCount());

        // The courier's tracking service is reached through the stand-in.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only requests to BackendServer.COURIER_HOST go through an HTTP proxy at the
                // local server's port. Every other URI goes direct, so the app's calls to the
                // backend itself are unchanged.
                return Collections.singletonList(!BackendServer.COURIER_HOST.equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        // Row 0 is the shipped exchange. The intent its click starts is handed to a newly built
        // MyPrizeDetailActivity.
        shadowOf(list).performItemClick(0);
        MyPrizeDetailActivity detail = Robolectric.buildActivity(MyPrizeDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("顺丰速运", ((TextView) detail.findViewById(R.id.wuliu_company)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        ListView track = (ListView) detail.findViewById(R.id.wuliu_list);
        AppTestSupport.idleUntil(() -> track.getAdapter() != null);
        // Two tracking entries were added, and entry 0 shows the first one added, "已签收".
        assertEquals(2, track.getAdapter().getCount());
        assertEquals("已签收", ((TextView) track.getAdapter().getView(0, null, track)
                .findViewById(R.id.status_name)).getText().toString());
    }

    @Test
    public void theReloadButtonBringsBackAListThatFailed() throws Exception {
        // Seven exchanges, so a first page of six rows leaves exactly one for a second page.
        for (int i = 0; i < 7; i++) {
            exchange("101");
        }
        // Stopping the server before the activity is built makes the first load fail and shows
        // no_network. After a restart, refresh_btn must load the first page again.
        server.stop();
        MyPrizeActivity a = Robolectric.buildActivity(MyPrizeActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        server.start();
        a.findViewById(R.id.refresh_btn).performClick();
        AppTestSupport.idleUntil(() -> list.isShown());
        assertEquals(6 + 1, list.getAdapter().getCount());

        // A later page that fails offers the same reload.
        server.stop();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // This is the same end-of-list trigger as in the first test, but with the server down the
        // second page fails. After the reload the count is back to 6 + 1, so the reload starts
        // over from the first page rather than appending.
        scroll.onScroll(list, 1, 6, 7);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        assertTrue(a.findViewById(R.id.refresh_btn).isShown());
        server.start();
        a.findViewById(R.id.refresh_btn).performClick();
        AppTestSupport.idleUntil(() -> list.isShown());
        assertEquals(6 + 1, list.getAdapter().getCount());
    }

    @Test
    public void helpButtonOpensThePrizeHelp() throws Exception {
        MyPrizeActivity a = Robolectric.buildActivity(MyPrizeActivity.class, new Intent()).setup().get();
        // Waiting for no_network lets the first load finish before the click. With no exchanges
        // seeded, this is the view that ends up shown.
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().getItem(0).getActionView()
                .findViewById(R.id.button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        MyPrizeHelpActivity help = Robolectric.buildActivity(MyPrizeHelpActivity.class, next).setup().get();
        assertEquals(a.getString(R.string.my_prize_help_text),
                ((TextView) help.findViewById(R.id.help_text)).getText().toString());
    }
}

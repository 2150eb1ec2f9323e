package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BlanceActivityTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        user = server.store().addUser("13800000001", "123456", "");
        AppTestSupport.signIn(user);
    }

    @After
    public void tearDown() throws Exception {
        // Puts back the system ProxySelector that the paging tests replace, so no later call is
        // held by a latch from this test.
        HeldCalls.end();
        AppTestSupport.stop(server);
    }

    private BlanceActivity open(int type) {
        return Robolectric.buildActivity(BlanceActivity.class,
                new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void pointsHistoryPagesAndOpensAnEntry() throws Exception {
        // Ten credits of 10 and an eleventh of -5 leave a balance of 10 × 10 − 5 = 95, which the
        // first row reports.
        for (int i = 1; i <= 11; i++) {
            server.store().credit(user, "integral", i == 11 ? -5 : 10, i == 11 ? "兑换礼品" : "订单奖励",
                    "第" + i + "笔", null);
        }
        BlanceActivity a = open(2);
        ListView list = (ListView) a.findViewById(R.id.expandlist);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        // The first page holds ten of the eleven entries, and the adapter adds one footer row.
        assertEquals(10 + 1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.all_point);
        assertEquals("当前积分: 95", row.getText().toString());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 1, ten visible, eleven in total puts the footer in sight; the idle state
        // that follows asks for page 2.
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page 2 adds the one remaining entry, giving 11 entries plus the footer.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals(11 + 1, list.getAdapter().getCount());

        // Row 0 is the newest entry, the -5 exchange, so the detail screen shows it as spending
        // with remark 第11笔.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        BlanceDetailActivity detail = Robolectric.buildActivity(BlanceDetailActivity.class, next).setup().get();
        assertEquals("积分详情", detail.getSupportActionBar().getTitle());
        assertEquals("支出:", ((TextView) detail.findViewById(R.id.type)).getText().toString());
        assertEquals("-5", ((TextView) detail.findViewById(R.id.pay_num)).getText().toString());
        assertEquals("第11笔", ((TextView) detail.findViewById(R.id.pay_remark)).getText().toString());
    }

    @Test
    public void aFailedLaterPageOffersTheReloadOfTheList() throws Exception {
        for (int i = 1; i <= 11; i++) {
            server.store().credit(user, "integral", 10, "订单奖励", "第" + i + "笔", null);
        }
        BlanceActivity a = open(2);
        ListView list = (ListView) a.findViewById(R.id.expandlist);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        // Stopped only after page 1 has loaded, so it is the page 2 request that fails.
        server.stop();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        assertTrue(a.findViewById(R.id.refresh_btn).isShown());

        // The reload starts again from page 1, so the list shows ten entries plus the footer, not
        // eleven.
        server.start();
        a.findViewById(R.id.refresh_btn).performClick();
        AppTestSupport.idleUntil(() -> list.isShown());
        assertTrue(list.isShown());
        assertEquals(10 + 1, list.getAdapter().getCount());
    }

    /** The points history of 25 entries, its first page shown. */
    private BlanceActivity pagedHistory() throws Exception {
        // Twenty-five entries give at least three pages of ten, so the HeldCalls checks can see
        // the list grow to 20 entries plus the footer after a later scroll.
        for (int i = 1; i <= 25; i++) {
            server.store().credit(user, "integral", 10, "订单奖励", "第" + i + "笔", null);
        }
        BlanceActivity a = open(2);
        ListView list = (ListView) a.findViewById(R.id.expandlist);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        return a;
    }

    @Test
    public void aPageThatARefreshOvertookIsDropped() throws Exception {
        BlanceActivity a = pagedHistory();
        // Calls whose address contains page=2& are held until the refresh, passed as onRefresh,
        // has replaced the adapter.
        HeldCalls.dropsAPageThatARefreshOvertook((ListView) a.findViewById(R.id.expandlist), "page=2&", a::onRefresh);
    }

    @Test
    public void noPageIsAskedForWhileARefreshIsUnderWay() throws Exception {
        BlanceActivity a = pagedHistory();
        // This time the refresh's own page 1 call is held while the list is scrolled to the end.
        HeldCalls.asksForNoPageWhileARefreshIsUnderWay((ListView) a.findViewById(R.id.expandlist), "page=1&", a::onRefresh);
    }

    @Test
    public void growthExplanationOpensTheGrowthHelp() throws Exception {
        BlanceActivity a = open(3);
        // Type 3 is opened without seeding; the test waits until the screen shows its no-network
        // view before it uses the toolbar.
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) a.findViewById(R.id.toolbar);
        // The growth help button sits in the action view of the toolbar's first menu item, not in
        // the screen's layout.
        bar.getMenu().getItem(0).getActionView().findViewById(R.id.button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        HelpGrownActivity help = Robolectric.buildActivity(HelpGrownActivity.class, next).setup().get();
        assertEquals(a.getString(R.string.help_grown_text),
                ((TextView) help.findViewById(R.id.help_text)).getText().toString());
    }
}

/*
 * Tests the message list's paging against an in-process backend. Each test signs in a user whose
 * account starts with one welcome message, adds more, and opens the list. The adapter count is the
 * messages plus one load-more footer. Scrolling is simulated by calling the list's scroll listener
 * directly, bringing the footer into view, which asks for the next page. The tests cover a page
 * asked for while a request is out, a refresh overtaken by the next page, the reload button after
 * a down server, and which screen each message opens.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /**
     * Clicks the row and reports the started screen's class and its order_id extra. A missing
     * extra turns into "null" in the string, which is what the tests expect for messages without
     * an order.
     */
    private static String opened(MessageActivity activity, ListView list, int position) {
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("order_id");
    }

    /** Signs in a user with the welcome message and n - 1 more, and opens the messages. */
    private MessageActivity open(int n) throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000001", "123456", "");
        // i runs from 1 to n - 1, so together with the welcome message the account holds n
        // messages. Each added message gets its own order number, 1000 + i.
        for (int i = 1; i < n; i++) {
            server.store().message(u.no, "消息" + i, "订单已完成", "ddxq", 1000 + i);
        }
        AppTestSupport.signIn(u);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        final ListView list = messages.findViewById(R.id.list);
        // The adapter is set only when the first page arrives.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        return messages;
    }

    /** The list stops with the footer in sight, if it still listens for that. */
    private static void scrolledToTheEnd(ListView list) {
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        if (scroll != null) {
            // First visible at 1, ten rows visible and eleven in all puts the last row, the
            // footer, in view. The idle state then ends the scroll.
            scroll.onScroll(list, 1, 10, 11);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void aPageIsAskedForOnceUntilItComes() throws Exception {
        MessageActivity messages = open(15);
        final ListView list = messages.findViewById(R.id.list);
        // Twice before the page comes: asked for once, and the list ends once.
        scrolledToTheEnd(list);
        scrolledToTheEnd(list);
        // More than 11 rows means the second page has arrived. The extra idles let any second
        // request finish and show up in the count.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 11);
        for (int i = 0; i < 5; i++) {
            AppTestSupport.idle();
        }
        // Fifteen rows and the footer: ten from the first page and five from the single next-page
        // request.
        assertEquals(15 + 1, list.getAdapter().getCount());
    }

    @Test
    public void aRefreshOvertakenByTheNextPageIsDropped() throws Exception {
        // Twenty-five messages: the refresh asks for the first page again while the scroll asks
        // for the second.
        MessageActivity messages = open(25);
        final ListView list = messages.findViewById(R.id.list);
        messages.onRefresh();
        scrolledToTheEnd(list);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 11);
        for (int i = 0; i < 5; i++) {
            AppTestSupport.idle();
        }
        // The first two pages of ten plus the footer. The refresh's answer, overtaken by the next
        // page, leaves these rows unchanged.
        assertEquals(20 + 1, list.getAdapter().getCount());
    }

    @Test
    public void theReloadButtonLoadsTheMessages() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server.store().addUser("13800000001", "123456", ""));
        // The server is stopped before the screen opens, so the first load fails and the
        // no-network view shows. The same server is started again before the reload.
        server.stop();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        AppTestSupport.idleUntil(() -> messages.findViewById(R.id.no_network).isShown());
        server.start();
        messages.findViewById(R.id.refresh_btn).performClick();
        final ListView list = messages.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.isShown());
        // Only the welcome message plus the footer.
        assertEquals(1 + 1, list.getAdapter().getCount());
    }

    @Test
    public void pagesOfMessagesOpenTheScreensTheyName() throws Exception {
        server = AppTestSupport.startServer();
        Store s = server.store();
        Store.User u = s.addUser("13800000001", "123456", ""); // welcome message: coupons
        for (int i = 1; i <= 9; i++) {
            s.message(u.no, "订单" + i, "订单已完成", "ddxq", 1000 + i);
        }
        // Added last, this message is the newest and shows first. With the welcome message, oldest
        // and eleventh, the second page is needed to reach it.
        s.message(u.no, "邀请好友", "邀请好友得积分", "fxhy", 0);
        AppTestSupport.signIn(u);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        final ListView list = messages.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount() - 1); // and the load-more footer

        // scrolled to the footer: the next page comes
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 12 means all 11 messages plus the footer.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 12);

        // Position 0 is the newest message, the fxhy one; position 1 is the last order, 1009.
        // Position 10 is the welcome message, which opens the vouchers.
        assertEquals(ShareActivity.class.getName() + " null", opened(messages, list, 0));
        assertEquals(OrderQueryDetailPageViewActivity.class.getName() + " 1009", opened(messages, list, 1));
        assertEquals(VouchersActivity.class.getName() + " null", opened(messages, list, 10));
    }
}

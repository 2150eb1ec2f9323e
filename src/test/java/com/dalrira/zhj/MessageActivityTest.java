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

    private static String opened(MessageActivity activity, ListView list, int position) {
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("order_id");
    }

    @Test
    public void pagesOfMessagesOpenTheScreensTheyName() throws Exception {
        server = AppTestSupport.startServer();
        Store s = server.store();
        Store.User u = s.addUser("13800000001", "123456", ""); // welcome message: coupons
        for (int i = 1; i <= 9; i++) {
            s.message(u.no, "订单" + i, "订单已完成", "ddxq", 1000 + i);
        }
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
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 12);

        assertEquals(ShareActivity.class.getName() + " null", opened(messages, list, 0));
        assertEquals(OrderQueryDetailPageViewActivity.class.getName() + " 1009", opened(messages, list, 1));
        assertEquals(VouchersActivity.class.getName() + " null", opened(messages, list, 10));
    }
}

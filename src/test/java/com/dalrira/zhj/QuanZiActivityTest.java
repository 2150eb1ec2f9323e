/*
 * Checks the friends screen and a friend's detail screen against the local backend, then the
 * load-failure and empty states. The first test makes a friend by setting the friend's inviter to
 * the signed-in user and crediting both. It then reads the friend row, opens it and checks the
 * detail screen built from the started intent. The second test starts with no server so the first
 * load fails, then starts one and retries. tearDown stops whichever server the test started.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class QuanZiActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void friendAndTheirPointsAreShown() throws Exception {
        server = AppTestSupport.startServer();
        // The home screen, which every way to the friends passes, has started Fresco.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Store s = server.store();
        Store.User u = s.addUser("13800000001", "123456", "");
        Store.User f = s.addUser("13800000002", "123456", "");
        // Setting the inviter to the user's number is what puts the friend in the user's list.
        f.inviter = u.no;
        f.username = "小红";
        // The friend earns 50 for an order, and the user is credited 5 as that friend's
        // contribution, tagged with the friend's phone and number.
        s.credit(f, "integral", 50, "下单奖励", "订单1001", null);
        s.credit(u, "integral", 5, "好友贡献", f.phone, f.no);
        AppTestSupport.signIn(u);

        QuanZiActivity quanzi = Robolectric.buildActivity(QuanZiActivity.class, new Intent()).setup().get();
        final ListView list = quanzi.findViewById(R.id.friend_list);
        // Rows are filled asynchronously; the test idles until the first child exists.
        AppTestSupport.idleUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("小红", text(row, R.id.name));
        assertEquals("贡献积分: 5", text(row, R.id.num));

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(quanzi).getNextStartedActivity();
        // The row click passes the friend's number, which the detail screen uses to load that
        // friend.
        assertEquals(f.no, next.getStringExtra("friend_id"));
        QuanZiDetailActivity detail = Robolectric.buildActivity(QuanZiDetailActivity.class, next).setup().get();
        final ListView points = detail.findViewById(R.id.friend_list);
        AppTestSupport.idleUntil(() -> points.getChildCount() > 0);
        assertEquals("手机号码: 13800000002", text(detail.getWindow().getDecorView(), R.id.phone));
        assertEquals("贡献积分: 5", text(detail.getWindow().getDecorView(), R.id.num));
        // The friend's own 50-point credit appears as the first points row, "+50".
        assertEquals("+50", text(points.getChildAt(0), R.id.spend_point));
    }

    @Test
    public void failedLoadOffersRetryAndNoFriendsShowsTheEmptyPanel() throws Exception {
        // No server runs yet, so the first load fails and shows the no_network panel with its
        // retry button.
        AppTestSupport.prefs("result", "10001");
        QuanZiActivity quanzi = Robolectric.buildActivity(QuanZiActivity.class, new Intent()).setup().get();
        final View panel = quanzi.findViewById(R.id.no_network);
        final View retry = quanzi.findViewById(R.id.refresh_btn);
        AppTestSupport.idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        server = AppTestSupport.startServer();
        // A user with no friends, so the retried load succeeds but returns an empty list.
        server.store().addUser("13800000001", "123456", "");
        retry.performClick();
        // The retry button hides while the panel stays visible as the empty panel, and the
        // pull-to-refresh layout is hidden.
        AppTestSupport.idleUntil(() -> retry.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, quanzi.findViewById(R.id.ptr_layout).getVisibility());
    }
}

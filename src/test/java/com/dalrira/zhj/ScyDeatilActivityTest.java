/*
 * Robolectric tests of the courier detail screen of an order. Each test signs a user in, creates
 * orders on a local backend and opens the screen with an order id. It then waits until the
 * delivery count text is filled. One test checks the courier's name, count and duration, and the
 * tag built from the orders' labels. The other changes the order's staff id to 2 and expects a
 * count of 1 and an empty name.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalrira.zhj.view.TagListGreenView;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ScyDeatilActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The home screen starts the image pipeline before any order screen opens.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void showsTheCourierCountsAndTheLabelsUsersGaveHim() throws Exception {
        Store.User user = server.store().addUser("13800000009", "123456", "");
        AppTestSupport.signIn(user);
        // Two orders are made for this user, and only the first carries the label string "[1]".
        // The expected "2次" and the single tag ending in "+1" are checked against that setup.
        AppTestSupport.order(server, user.no, "o").labels = "[1]";
        Store.Order o = AppTestSupport.order(server, user.no, "o");
        final ScyDeatilActivity a = Robolectric.buildActivity(ScyDeatilActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScyDeatilActivity.class)
                        .putExtra("order_id", String.valueOf(o.id))).setup().get();
        final TextView times = (TextView) a.findViewById(R.id.sendUserNum);
        // The fields are filled only after the detail request answers, so the test waits for the
        // count view to be non-empty before reading any field.
        AppTestSupport.idleUntil(() -> times.getText().length() > 0);

        assertEquals("2次", times.getText().toString());
        assertEquals("李师傅", ((TextView) a.findViewById(R.id.staff_name)).getText().toString());
        assertEquals("14.4时", ((TextView) a.findViewById(R.id.send_duration)).getText().toString());
        TagListGreenView tags = (TagListGreenView) a.findViewById(R.id.tag_list);
        // One distinct label gives exactly one child view in the tag list.
        assertEquals(1, tags.getChildCount());
        assertEquals("态度热情+1", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void courierNoLongerOnTheStaffListLeavesHisRowEmpty() throws Exception {
        Store.User user = server.store().addUser("13800000009", "123456", "");
        AppTestSupport.signIn(user);
        Store.Order o = AppTestSupport.order(server, user.no, "o");
        // The staff id is changed on the order object the helper returned, after the order is
        // created and before the screen requests it.
        o.staffId = 2;
        final ScyDeatilActivity a = Robolectric.buildActivity(ScyDeatilActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScyDeatilActivity.class)
                        .putExtra("order_id", String.valueOf(o.id))).setup().get();
        final TextView times = (TextView) a.findViewById(R.id.sendUserNum);
        AppTestSupport.idleUntil(() -> times.getText().length() > 0);

        // Only one order exists in this test, so the count reads 1次. The name view must stay
        // blank.
        assertEquals("1次", times.getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.staff_name)).getText().toString());
    }
}

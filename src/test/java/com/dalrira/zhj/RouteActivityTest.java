/*
 * Robolectric test of the route screen against a local backend. It signs a user in, creates an
 * order and opens the screen with that order's id. It then waits for the two map markers and
 * checks where they are. Last, it taps the refresh control three times and checks that no new
 * Volley dispatcher threads appear. The server is started before the test and stopped after it.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps2d.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void theWalkGoesFromTheCourierToTheUser() throws Exception {
        Store.User user = server.store().addUser("13800000009", "123456", "");
        AppTestSupport.signIn(user);
        Store.Order o = AppTestSupport.order(server, user.no, "p");
        final RouteActivity a = Robolectric.buildActivity(RouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                        .putExtra("order_id", String.valueOf(o.id))).setup().get();
        // The markers appear only after the order data arrives, so the test runs the main looper
        // until targetMk is set. startMk is read after that point as well.
        AppTestSupport.idleUntil(() -> ReflectionHelpers.getField(a, "targetMk") != null);

        Marker start = ReflectionHelpers.getField(a, "startMk");
        Marker end = ReflectionHelpers.getField(a, "targetMk");
        // Positions are doubles, so each coordinate is compared within 1e-6 degrees.
        assertEquals(24.9139, start.getPosition().latitude, 1e-6);
        assertEquals(118.5858, start.getPosition().longitude, 1e-6);
        assertEquals(24.88, end.getPosition().latitude, 1e-6);
        assertEquals(118.67, end.getPosition().longitude, 1e-6);

        // Refreshing goes through the app's one queue: no new dispatcher threads.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(a);
        // The menu has to be built first, so that item 0 and the button in its action view exist.
        a.onCreateOptionsMenu(menu);
        // The live NetworkDispatcher threads are counted before the clicks. If a refresh built and
        // started its own Volley queue, that queue would add dispatchers, and the count after
        // three clicks would be higher.
        long threads = dispatchers();
        for (int i = 0; i < 3; i++) {
            menu.getItem(0).getActionView().findViewById(R.id.button).performClick();
            AppTestSupport.idle();
        }
        assertEquals(threads, dispatchers());
    }

    /**
     * This scans every live thread in the process, so it also counts dispatchers from earlier
     * tests. Only the equality of the counts before and after the clicks matters.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }
}

/*
 * Robolectric tests of the main menu screen against a local backend. One test taps a product's
 * plus twice and checks the cart count, total and button text, and the count stored in the local
 * dingnum database. The other opens the menu with the app's target SDK level raised to 24. Both
 * tests wait for the product row, since the list fills from a server response.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrira.zhj.db.dingnumDBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SellActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    @Test
    public void productsGoIntoTheCart() throws Exception {
        server = AppTestSupport.startServer();
        SellActivity sell = Robolectric.buildActivity(SellActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellActivity.class)).setup().get();
        View list = sell.findViewById(R.id.list);
        // The list fills only after the menu request answers, so the test polls for the row
        // instead of reading it right away.
        AppTestSupport.idleUntil(() -> AppTestSupport.row(list, "香辣鸡腿饭套餐") != null);
        AppTestSupport.row(list, "香辣鸡腿饭套餐").findViewById(R.id.add).performClick();
        // Idling between the two taps lets the first addition finish before the second one starts.
        AppTestSupport.idle();
        AppTestSupport.row(list, "香辣鸡腿饭套餐").findViewById(R.id.add).performClick();
        AppTestSupport.idle();

        assertEquals("2", ((TextView) sell.findViewById(R.id.all_num)).getText().toString());
        assertEquals("40", ((TextView) sell.findViewById(R.id.all_money)).getText().toString());
        assertEquals("选好了", ((TextView) sell.findViewById(R.id.submit)).getText().toString());
        // The count is also written to the local goods table. Read back under the keys "postdep",
        // "5588" and 12, it must be the string "2".
        assertEquals("2", new dingnumDBManager(sell, "dt_goods", "dingnum").getbuynumber("postdep", "5588", 12));
    }

    @Test
    public void theMenuOpensForAppsTargetingNewerPlatforms() throws Exception {
        // From target 24 on, the platform refuses preferences that other apps may read or write.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
        server = AppTestSupport.startServer();
        SellActivity sell = Robolectric.buildActivity(SellActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellActivity.class)).setup().get();
        View list = sell.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> AppTestSupport.row(list, "香辣鸡腿饭套餐") != null);
        assertNotNull(AppTestSupport.row(list, "香辣鸡腿饭套餐"));
    }
}

/*
 * Robolectric tests of the canteen menu screen, opened with a canteen extra. open builds the
 * screen and waits until its loading view is gone. add picks a category in the side menu, waits
 * for the product row and taps its plus. The tests cover the cart totals and submit text, the
 * hand-off to the order screen, a closed shop's bottom bars, the cart kept after coming back from
 * the order screen, and the retry after a failed load. Each test starts its own server, except the
 * retry test, which starts one only after the first load has failed.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SellActivityOtherTest {
    /**
     * This stays null until a test starts the server, and the retry test does that only partway
     * through. tearDown therefore stops the server only when it is set.
     */
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    /**
     * open waits on the loading view rather than on a row, so it also returns when loading fails
     * and the no-network panel shows instead.
     */
    static SellActivityOther open(int canteen) throws Exception {
        SellActivityOther sell = Robolectric.buildActivity(SellActivityOther.class,
                new Intent(RuntimeEnvironment.getApplication(), SellActivityOther.class).putExtra("canteen", canteen))
                .setup().get();
        AppTestSupport.idleUntil(() -> sell.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return sell;
    }

    /** Taps the plus of the product's row, after choosing its category in the menu. */
    static void add(SellActivityOther sell, String category, String product) throws Exception {
        ListView menu = (ListView) sell.findViewById(R.id.menu_list);
        View entry = AppTestSupport.row(menu, category);
        // Choosing a category replaces the product list, so the next step polls until the wanted
        // product row appears.
        menu.performItemClick(entry, menu.indexOfChild(entry), 0);
        View list = sell.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> AppTestSupport.row(list, product) != null);
        AppTestSupport.row(list, product).findViewById(R.id.add).performClick();
        // Idling lets the cart count, total and submit text update before the caller reads them.
        AppTestSupport.idle();
    }

    @Test
    public void menuByCategoryFillsTheCart() throws Exception {
        server = AppTestSupport.startServer();
        SellActivityOther sell = open(0);
        add(sell, "套餐", "卤肉饭套餐");
        // One set meal leaves the cart under the minimum order, so the submit button shows the
        // amount still missing instead of a confirm text.
        assertEquals("差2元起送", ((TextView) sell.findViewById(R.id.submit)).getText().toString());
        add(sell, "单品", "卤蛋");

        View row = AppTestSupport.row(sell.findViewById(R.id.list), "卤蛋");
        assertEquals("1", ((TextView) row.findViewById(R.id.num)).getText().toString());
        // After one set meal and one egg, the cart reads 2 items and 20.0.
        assertEquals("2", ((TextView) sell.findViewById(R.id.all_num)).getText().toString());
        assertEquals("20.0", ((TextView) sell.findViewById(R.id.all_money)).getText().toString());
        // Tapping the cart icon opens the cart's order list. The egg row there shows its own line
        // total, ￥2.
        sell.findViewById(R.id.car_view).performClick();
        AppTestSupport.idle();
        View inCart = AppTestSupport.row(sell.findViewById(R.id.order_list), "卤蛋");
        assertNotNull(inCart);
        assertEquals("￥2", ((TextView) inCart.findViewById(R.id.all_money)).getText().toString());

        sell.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(sell).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // Most_num is a comma-terminated list and is compared as the exact string.
        assertEquals("50,100,", next.getStringExtra("Most_num"));
    }

    @Test
    public void closedShopTakesNoOrders() throws Exception {
        server = AppTestSupport.startServer();
        // The city "xm" is stored before the screen opens, so the screen asks for that city's shop
        // state. The test expects that state to be closed.
        AppTestSupport.prefs("local_city", "xm");
        SellActivityOther sell = open(0);
        assertEquals(View.VISIBLE, sell.findViewById(R.id.state_bottom_bar).getVisibility());
        assertEquals("厦门店暂停营业，敬请期待", ((TextView) sell.findViewById(R.id.shop_state_title)).getText().toString());
        add(sell, "套餐", "卤肉饭套餐");
        // Adding a product while the shop is closed still leaves the price bar hidden.
        assertEquals(View.GONE, sell.findViewById(R.id.price_bottom_bar).getVisibility());
    }

    @Test
    public void orderScreenBackKeepsTheSingleItemsCounted() throws Exception {
        server = AppTestSupport.startServer();
        SellActivityOther sell = open(0);
        add(sell, "套餐", "卤肉饭套餐");
        add(sell, "单品", "卤蛋");
        sell.findViewById(R.id.submit).performClick();
        Intent toOrder = shadowOf(sell).getNextStartedActivity();

        // The order screen goes back with the cart kept, and the menu is loaded again.
        Object before = ReflectionHelpers.getField(sell, "adapter");
        // The screen is fed result code 257 with clear=false as the order screen's reply. The test
        // then waits until the adapter field holds a new object, which shows that the menu was
        // rebuilt.
        shadowOf(sell).receiveResult(toOrder, 257, new Intent().putExtra("clear", false));
        AppTestSupport.idleUntil(() -> ReflectionHelpers.getField(sell, "adapter") != before);
        add(sell, "单品", "卤蛋");
        View row = AppTestSupport.row(sell.findViewById(R.id.list), "卤蛋");
        // The egg count rises from 1 to 2 and the total from 2 to 3, so the cart was kept through
        // the reload.
        assertEquals("2", ((TextView) row.findViewById(R.id.num)).getText().toString());
        assertEquals("3", ((TextView) sell.findViewById(R.id.all_num)).getText().toString());
    }

    @Test
    public void failedShopStateOffersTheRetry() throws Exception {
        // No server is running yet, so the shop-state request fails. open still returns, because
        // the loading view is hidden on failure too.
        SellActivityOther sell = open(0);
        assertEquals(View.VISIBLE, sell.findViewById(R.id.no_network).getVisibility());

        server = AppTestSupport.startServer();
        // The server is up only now, so the retry tap has to request again and fill the list.
        sell.findViewById(R.id.refresh_btn).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.row(sell.findViewById(R.id.list), "卤肉饭套餐") != null);
        assertEquals(View.GONE, sell.findViewById(R.id.no_network).getVisibility());
    }
}

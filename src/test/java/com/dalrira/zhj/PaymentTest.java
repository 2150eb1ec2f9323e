/*
 * Checks that an order placed for online payment on the order-submit screen opens the chosen
 * payment screen and leaves the order unpaid when that payment does not succeed. placeOrder starts
 * the local backend, signs a user in, saves a delivery address and drives OrderSubmitActivity to
 * submit, returning the intent it started. Each test builds the payment activity from that intent
 * and waits for it to finish. It then checks the toast, and assertUnpaidOutcome checks the
 * follow-on screen, result code, stored order state and payment record. The server and user fields
 * are set by placeOrder and read by the assertions and tearDown.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalrira.zhj.wxapi.WXPayEntryActivity;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

/** An order placed to be paid online (OrderSubmitActivity), and the payment screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Started only inside placeOrder, so it stays null when a test fails earlier, which is why
     * tearDown checks for null.
     */
    private BackendServer server;
    /**
     * Set by placeOrder and used by assertUnpaidOutcome to look up this user's orders.
     */
    private Store.User user;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    /** Places a takeaway order choosing the given way to pay, and returns the payment screen's intent. */
    private Intent placeOrder(int payBar) throws Exception {
        server = AppTestSupport.startServer();
        user = OrderActivityTest.signIn(server);
        // The address is saved through the store before the order string is built, so its a_id can
        // be put into the request.
        Store.Address home = new Store.Address();
        home.linkman = "张三";
        home.phone = user.phone;
        home.address = "丰泽区田安路1号";
        server.store().saveAddress(user.no, home);
        // The order travels as one query-style string: product 12, amount 1, type 0, the user
        // number, the saved address id, order type "m", a delivery time and an empty remark. The
        // time is Chinese text, so it is URL-encoded as UTF-8.
        String value = "product_id=[12]&amount=[1]&product_type=[0]&no=" + user.no + "&a_id=" + home.a_id
                + "&order_type=m&time=" + URLEncoder.encode("尽快送达", "utf-8") + "&remark=";
        // realy_money_str is passed as the float 25f; the payment screen later receives it as the
        // string "25" in order_money.
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class).putExtra("realy_money_str", 25f)
                        .putExtra("value", value).putExtra("Tb_foods_name", "dt_goods")
                        .putExtra("Tb_dingNum_name", "dingnum")).setup().get();
        // The payment option has to be tapped before submit, because submit starts the screen for
        // whichever option is selected.
        submit.findViewById(payBar).performClick();
        submit.findViewById(R.id.submit).performClick();
        return AppTestSupport.nextStarted(submit);
    }

    private void assertUnpaidOutcome(Activity pay) throws Exception {
        assertEquals(OrderQueryActivity.class.getName(),
                AppTestSupport.nextStarted(pay).getComponent().getClassName());
        // The payment screen must set this result code before finishing.
        assertEquals(257, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
        // placeOrder places exactly one order, so the first order of this user is the one just
        // submitted; its state is expected to be "l".
        Store.Order order = server.store().orders(user.no).get(0);
        assertEquals("l", order.state);
        // Only one payment is created per test, so the first stored payment must belong to that
        // order and still be unpaid.
        Store.Payment payment = server.store().payments.values().iterator().next();
        assertEquals(order.id, payment.orderId);
        assertFalse(payment.paid);
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        Intent intent = placeOrder(R.id.pay_ali_bar);
        assertEquals(PayForAlipayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("25", intent.getStringExtra("order_money"));
        PayForAlipayActivity pay = Robolectric.buildActivity(PayForAlipayActivity.class, intent).setup().get();
        // The Alipay screen finishes on its own after the cancelled payment; the test idles the
        // main looper until then.
        AppTestSupport.idleUntil(pay::isFinishing);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertUnpaidOutcome(pay);
    }

    @Test
    public void weChatLeavesTheOrderUnpaid() throws Exception {
        Intent intent = placeOrder(R.id.pay_wechat_bar);
        assertEquals(PayForWeChatActivity.class.getName(), intent.getComponent().getClassName());
        PayForWeChatActivity pay = Robolectric.buildActivity(PayForWeChatActivity.class, intent).setup().get();
        // The WeChat screen hands off to WXPayEntryActivity. Building that activity from the
        // started intent is what delivers the payment answer back to the waiting screen.
        Intent answer = AppTestSupport.nextStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        AppTestSupport.idleUntil(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertUnpaidOutcome(pay);
    }
}

/*
 * Checks that a recharge through Alipay and then WeChat comes back unpaid and credits nothing. The
 * test signs in a user, picks the second amount and calls pay once for each payment way. pay taps
 * submit, runs the payment screen that opens, waits for it to finish and hands its result back to
 * the recharge screen as Android would. The outcome is read from the toast, the result panel, and
 * the stored payments and balance.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrira.zhj.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class QuickCZActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    /** Runs the payment screen that the recharge opened and hands its result back. */
    private static void pay(QuickCZActivity cz, Class<? extends Activity> screen) throws Exception {
        // Submit starts the payment screen chosen by the selected radio button, with the amount in
        // order_money.
        cz.findViewById(R.id.submit).performClick();
        Intent intent = shadowOf(cz).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("200", intent.getStringExtra("order_money"));
        Activity pay = Robolectric.buildActivity(screen, intent).setup().get();
        // The WeChat screen waits for WXPayEntryActivity, which has to be built to deliver the
        // payment answer.
        if (screen == PayForWeChatActivity.class) {
            Robolectric.buildActivity(WXPayEntryActivity.class, AppTestSupport.nextStarted(pay)).setup();
        }
        AppTestSupport.idleUntil(pay::isFinishing);
        // Robolectric does not return results by itself, so the finished screen's code and data
        // are passed to the recharge screen by hand.
        shadowOf(cz).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void rechargeComesBackUnpaid() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = OrderActivityTest.signIn(server);
        QuickCZActivity cz = Robolectric.buildActivity(QuickCZActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickCZActivity.class)).setup().get();
        // The second amount option, which sends order_money "200".
        cz.findViewById(R.id.pay_two).performClick();

        pay(cz, PayForAlipayActivity.class);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancelled Alipay payment leaves the result panel hidden.
        assertEquals(View.GONE, cz.findViewById(R.id.m_pay_ok).getVisibility());

        cz.findViewById(R.id.sj_wx_radio).performClick();
        pay(cz, PayForWeChatActivity.class);
        // After the failed WeChat payment, the panel shows with the failure message.
        assertEquals(View.VISIBLE, cz.findViewById(R.id.m_pay_ok).getVisibility());
        assertEquals("充值失败,请返回重试", ((TextView) cz.findViewById(R.id.pay_ok_is)).getText().toString());

        // One payment record per attempt, two in all, while the user's balance stays at 0.
        assertEquals(2, server.store().payments.size());
        assertEquals(0, u.soMoney, 0);
    }
}

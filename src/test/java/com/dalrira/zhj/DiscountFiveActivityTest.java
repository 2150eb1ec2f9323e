/*
 * Exercises the half-price deals chain under Robolectric: the deals list, its detail screen, the
 * result screen that shares, and the vouchers screen it opens. The server is started inside each
 * test, and tearDown stops it. Screens started through startActivityForResult are built from the
 * intents the shadows record. Result code 257 is handed back by hand from the result screen to the
 * detail screen and on to the list, to show that the whole chain closes.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class DiscountFiveActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextDeals() throws Exception {
        server = AppTestSupport.startServer();
        JsonArray deals = server.store().seed.getAsJsonArray("deals");
        // Ten copies of the first seeded deal, named 套餐3 to 套餐12, join the two seeded deals for
        // twelve in all.
        for (int i = 3; i <= 12; i++) {
            JsonObject d = deals.get(0).getAsJsonObject().deepCopy();
            d.addProperty("product_name", "套餐" + i);
            deals.add(d);
        }
        DiscountFiveActivity a = Robolectric.setupActivity(DiscountFiveActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        // Ten deals on the first page plus one footer row.
        assertEquals(10 + 1, list.getAdapter().getCount());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // The reported scroll puts the last of the eleven rows, the footer, in sight; the idle
        // state then asks for the next page.
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() != 10 + 1);
        // The second page adds the last two deals, so row 11 is the final one, 套餐12.
        assertEquals(12 + 1, list.getAdapter().getCount());
        assertEquals("套餐12", ((TextView) list.getAdapter().getView(11, null, list)
                .findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theReloadButtonLoadsTheDeals() throws Exception {
        server = AppTestSupport.startServer();
        // Stopped before the screen opens, so the first load fails and the reload button appears.
        server.stop();
        DiscountFiveActivity a = Robolectric.setupActivity(DiscountFiveActivity.class);
        AppTestSupport.idleUntil(() -> a.findViewById(R.id.no_network).isShown());
        server.start();
        a.findViewById(R.id.refresh_btn).performClick();
        ListView list = (ListView) a.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.isShown());
        // Once the server is back, the reload brings the two seeded deals plus the footer.
        assertEquals(2 + 1, list.getAdapter().getCount());
    }

    @Test
    public void dealLeadsToItsResultThatSharesAndClosesTheChain() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000021", "123456", "");
        AppTestSupport.signIn(u);
        // The SMS share text ends with this download address.
        AppTestSupport.prefs("download_url", "http://127.0.0.1/app.apk");
        DiscountFiveActivity deals = Robolectric.setupActivity(DiscountFiveActivity.class);
        ListView list = (ListView) deals.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("立即抢购", ((TextView) first.findViewById(R.id.state)).getText().toString());

        list.performItemClick(first, 0, 0);
        ShadowActivity.IntentForResult toDetail = shadowOf(deals).getNextStartedActivityForResult();
        DiscountFiveDetailActivity detail = Robolectric.buildActivity(DiscountFiveDetailActivity.class,
                toDetail.intent).setup().get();
        assertEquals("香辣鸡腿饭套餐", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        for (Store.Coupon c : server.store().coupons) {
            c.used = c.owner.equals(u.no);
        }
        detail.findViewById(R.id.submit).performClick();
        // The submit answers asynchronously, so the test waits until a result screen has been
        // started.
        AppTestSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toResult = shadowOf(detail).getNextStartedActivityForResult();
        // After one purchase, the store holds 49 of product 12.
        assertEquals(49, server.store().products.get(12).amount);
        DiscountFiveSubmitOKActivity result = Robolectric.buildActivity(DiscountFiveSubmitOKActivity.class,
                toResult.intent).setup().get();
        result.findViewById(R.id.quan_bar).performClick();
        VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // The first row of the vouchers' first page is the voucher just bought.
        assertEquals("香辣鸡腿饭套餐", VouchersActivityTest.row(VouchersActivityTest.page(vouchers, 0), 0, R.id.voucher_title));

        // The last one is gone: refused with the server's word, and the screen stays.
        server.store().products.get(12).amount = 0;
        // Cleared so that the null check below sees only what the second submit starts.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> "已抢光".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已抢光", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        result.findViewById(R.id.share_bar).performClick();
        // The share sheet is a PopupWindow, so it is fetched from the application's shadow rather
        // than from the screen's views.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("天天5折美食券开抢啦!香辣鸡腿饭套餐超值套餐只要10元,仅限今天哦~下载地址：http://127.0.0.1/app.apk",
                sms.getStringExtra("sms_body"));
        // QQ and WeChat are not installed here.
        result.findViewById(R.id.share_bar).performClick();
        share.getContentView().findViewById(R.id.share_qq).performClick();
        // Without QQ installed, the share path ends in this toast.
        AppTestSupport.idleUntil(() -> "分享返回".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享返回", ShadowToast.getTextOfLatestToast());
        result.findViewById(R.id.share_bar).performClick();
        share.getContentView().findViewById(R.id.share_wx).performClick();
        AppTestSupport.idleUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.home_bar).performClick();
        // The home button ends the result screen with code 257.
        assertEquals(257, shadowOf(result).getResultCode());
        // Fed to the detail screen, 257 makes it set the same code, and fed to the deals list it
        // makes the list finish.
        shadowOf(detail).receiveResult(toResult.intent, 257, null);
        assertEquals(257, shadowOf(detail).getResultCode());
        shadowOf(deals).receiveResult(toDetail.intent, 257, null);
        assertTrue(deals.isFinishing());
    }
}

/*
 * Robolectric tests of the ordering flow. Products are picked in the menu screen through
 * SellActivityOtherTest, and the menu's submit intent opens OrderActivity. The tests then set the
 * address, voucher or table number and follow each started intent to the submit, success or
 * failure screen. Finally they check what the local server's store recorded. The static helpers
 * order, next, signIn and text are package-visible so other test classes can reuse them. Each test
 * that needs the server assigns the field itself, and tearDown stops it only when it was set.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrira.zhj.zxing.Demo.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * Null until a test starts the server, which tearDown checks before stopping it.
     */
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    /** Chooses the products in the menu and opens the order screen the way the menu does. */
    static OrderActivity order(int canteen, String... categoryAndProduct) throws Exception {
        SellActivityOther sell = SellActivityOtherTest.open(canteen);
        for (int i = 0; i < categoryAndProduct.length; i += 2) {
            SellActivityOtherTest.add(sell, categoryAndProduct[i], categoryAndProduct[i + 1]);
        }
        sell.findViewById(R.id.submit).performClick();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                shadowOf(sell).getNextStartedActivity()).setup().get();
        // For canteen 1, the dine-in case, the wait ends at once. Otherwise it lasts until
        // time_spinner has entries.
        AppTestSupport.idleUntil(() -> canteen == 1 || ((Spinner) order.findViewById(R.id.time_spinner)).getCount() > 0);
        return order;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Takes the intent that from started next, asserts that it targets type, and builds that
        // activity from it so a test can keep walking the flow.
        Intent next = AppTestSupport.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static Store.User signIn(BackendServer server) {
        // Besides the session, the user is marked online and its phone is stored under the "phone"
        // preference.
        Store.User u = server.store().addUser("13800000001", "123456", "");
        u.online = true;
        AppTestSupport.signIn(u);
        AppTestSupport.prefs("phone", u.phone);
        return u;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the server and signs in a user whose address book holds 张三's address. */
    private Store.User signInWithHome() throws Exception {
        server = AppTestSupport.startServer();
        // The address is saved in the store before the order screen opens, so the screen can fill
        // name and address from it on load.
        Store.User u = signIn(server);
        Store.Address home = new Store.Address();
        home.linkman = "张三";
        home.phone = "13800000001";
        home.address = "丰泽区田安路1号";
        server.store().saveAddress(u.no, home);
        return u;
    }

    @Test
    public void signedInUserOrdersWithAddressTimeAndVoucher() throws Exception {
        Store.User u = signInWithHome();
        OrderActivity order = order(0, "套餐", "卤肉饭套餐", "单品", "卤蛋");
        AppTestSupport.idleUntil(() -> text(order, R.id.name).equals("张三"));
        assertEquals("丰泽区田安路1号", text(order, R.id.address));
        assertNotNull(AppTestSupport.row(order.findViewById(R.id.order_list), "卤蛋"));
        ((EditText) order.findViewById(R.id.discount_et)).setText("ZHJ2015");
        order.findViewById(R.id.discount_ok_btn).performClick();
        AppTestSupport.idleUntil(() -> text(order, R.id.discount_ok_btn).equals("取消使用"));
        assertEquals("3元现金券", text(order, R.id.discount_et));
        assertEquals("￥ 22", text(order, R.id.real_money));

        order.findViewById(R.id.submit).performClick();
        OrderSubmitActivity submit = next(order, OrderSubmitActivity.class);
        // pay_local_bar leads to payment "c". The dine-in test's pay_online_bar leads to "s".
        submit.findViewById(R.id.pay_local_bar).performClick();
        submit.findViewById(R.id.submit).performClick();
        assertEquals(OrderQueryActivity.class.getName(),
                AppTestSupport.nextStarted(submit).getComponent().getClassName());
        Store.Order placed = server.store().orders(u.no).get(0);
        assertEquals("n", placed.state);
        assertEquals("c", placed.payment);
        assertEquals("ZHJ2015", placed.cId);
        assertEquals("丰泽区田安路1号", placed.address);
        assertEquals(22.0, placed.money, 0);
        assertEquals(2, placed.items.size());
    }

    @Test
    public void pickedCouponThatTheCheckRefusesIsNotSent() throws Exception {
        signInWithHome();
        OrderActivity order = order(0, "套餐", "卤肉饭套餐", "单品", "卤蛋");
        AppTestSupport.idleUntil(() -> text(order, R.id.name).equals("张三"));

        // The coupon list is shown first, and only then is every store coupon marked used. This
        // makes the server's check reject a coupon the list still offers.
        order.findViewById(R.id.discount_btn).performClick();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView coupons = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        // Used up elsewhere while the list is open.
        for (Store.Coupon c : server.store().coupons) {
            c.used = true;
        }
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        AppTestSupport.idleUntil(() -> "优惠券不存在或该优惠券已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The button keeps its default text, so the rejected coupon is not applied, and the submit
        // intent's "value" extra carries no c_id.
        assertEquals("+选择优惠券", text(order, R.id.discount_btn));

        order.findViewById(R.id.submit).performClick();
        Intent submit = AppTestSupport.nextStarted(order);
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertFalse(submit.getStringExtra("value").contains("c_id"));
    }

    @Test
    public void dineInTableNumberIsReadFromTheQrCode() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = signIn(server);
        // Credits 50 to so_money and mirrors it in preferences. After one item is paid with "s",
        // soMoney is 42, so 50 − 42 = 8 was deducted.
        server.store().credit(u, "so_money", 50, "充值", "", null);
        AppTestSupport.prefs("so_money", "50");
        OrderActivity order = order(1, "单品", "炸鸡翅");

        order.findViewById(R.id.ewm_btn).performClick();
        Intent scan = shadowOf(order).getNextStartedActivity();
        // Encodes "8" as a 200×200 QR matrix and paints each set module black and each clear one
        // white. CaptureActivity receives the bitmap in its "image" extra.
        BitMatrix code = new QRCodeWriter().encode("8", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan).putExtra("image", picture)).setup().get();
        // Delivers the capture's result code and intent to order as the answer to its scan
        // request, so the table number field gets the decoded "8".
        shadowOf(order).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("8", text(order, R.id.table_num_edit));

        order.findViewById(R.id.submit).performClick();
        OrderSubmitActivity submit = next(order, OrderSubmitActivity.class);
        submit.findViewById(R.id.pay_online_bar).performClick();
        submit.findViewById(R.id.submit).performClick();
        assertEquals(OrderQueryActivity.class.getName(),
                AppTestSupport.nextStarted(submit).getComponent().getClassName());
        Store.Order placed = server.store().orders(u.no).get(0);
        assertEquals("8", placed.seatNum);
        assertEquals("s", placed.payment);
        assertEquals(42.0, u.soMoney, 0);
    }

    @Test
    public void guestOrdersAfterConfirmingThePhone() throws Exception {
        server = AppTestSupport.startServer();
        // No signIn here, so the order is placed as a guest.
        OrderActivity order = order(0, "套餐", "香辣鸡腿饭套餐");
        order.findViewById(R.id.add_address_bar).performClick();
        Intent add = shadowOf(order).getNextStartedActivity();
        // Answers the add-address request with result code 259 and the name, phone, address, x and
        // y extras.
        shadowOf(order).receiveResult(add, 259, new Intent().putExtra("name", "李四")
                .putExtra("phone", "13900000002").putExtra("address", "鲤城区中山路2号").putExtra("x", "").putExtra("y", ""));

        order.findViewById(R.id.submit).performClick();
        // For a guest, submitting opens a code dialog. The test waits until the store has recorded
        // a code for the phone, then types that code in.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.get_code_btn).performClick();
        AppTestSupport.idleUntil(() -> server.store().lastCode("13900000002") != null);
        ((EditText) dialog.findViewById(R.id.edit_code_text)).setText(server.store().lastCode("13900000002"));
        dialog.findViewById(R.id.submit_order_btn).performClick();

        OrderSubmitOKActivity ok = next(order, OrderSubmitOKActivity.class);
        assertEquals("您已经成功下单", text(ok, R.id.my_title));
        // The store now has a user for the guest's phone, and the order belongs to it.
        Store.Order placed = server.store().orders(server.store().userByPhone("13900000002").no).get(0);
        assertEquals("李四", placed.linkMan);
        assertEquals("鲤城区中山路2号", placed.address);
    }

    @Test
    public void soldOutProductsAreNamedOnTheFailureScreen() throws Exception {
        server = AppTestSupport.startServer();
        OrderActivity order = order(0, "套餐", "香辣鸡腿饭套餐");
        // Stock drops to zero after the product is already in the cart, so the check at submit
        // fails. The title must name the set meal picked above, which ties index 12 to that
        // product.
        server.store().products.get(12).amount = 0;
        order.findViewById(R.id.add_address_bar).performClick();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 259, new Intent().putExtra("name", "李四")
                .putExtra("phone", "13900000002").putExtra("address", "鲤城区中山路2号"));
        order.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.get_code_btn).performClick();
        AppTestSupport.idleUntil(() -> server.store().lastCode("13900000002") != null);
        ((EditText) dialog.findViewById(R.id.edit_code_text)).setText(server.store().lastCode("13900000002"));
        dialog.findViewById(R.id.submit_order_btn).performClick();

        OrderSubmitNOActivity no = next(order, OrderSubmitNOActivity.class);
        assertTrue(text(no, R.id.tip_title).contains("香辣鸡腿饭套餐"));
        assertTrue(server.store().orders.isEmpty());
    }

    @Test
    public void plusInTheCartStopsAtTheStock() throws Exception {
        server = AppTestSupport.startServer();
        // Stock of 2 for the product whose row is pressed below. Three plus clicks leave the count
        // at 2 and toast "最多2份".
        server.store().products.get(22).amount = 2;
        OrderActivity order = order(0, "套餐", "卤肉饭套餐", "单品", "卤蛋");
        for (int i = 0; i < 3; i++) {
            AppTestSupport.row(order.findViewById(R.id.order_list), "卤蛋").findViewById(R.id.add).performClick();
            // Idling after each click lets any pending work finish before the next click.
            AppTestSupport.idle();
        }
        assertEquals("最多2份", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) AppTestSupport.row(order.findViewById(R.id.order_list), "卤蛋")
                .findViewById(R.id.num)).getText().toString());
    }
}

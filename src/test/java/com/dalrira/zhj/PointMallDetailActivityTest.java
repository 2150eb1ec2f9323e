/*
 * Drives the points-mall item page and the exchange page opened from it against the local backend.
 * setUp creates a user credited with 900 points in the store and mirrors that in preferences.
 * openDetail opens product 102's long-image page, taps its toolbar button and builds the exchange
 * page from the intent that tap started. openExchange then taps the add-address bar, and fill
 * completes and confirms the address dialog. The tests check the saved mall address, exchanges and
 * the points taken, field validation, the province spinner, a cancelled address change and an
 * unknown product. They also check the aspect ratio the gallery adapter gives long images and that
 * a missing image raises no uncaught exception.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrira.zhj.adapter.ShopDetailGalleryAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PointMallDetailActivityTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Phone and password for a fresh account; the third argument is left empty.
        user = server.store().addUser("13800000001", "123456", "");
        // The store is credited so the server can deduct points; the same 900 is set in
        // preferences at the next steps for the app side.
        server.store().credit(user, "integral", 900, "订单奖励", "", null);
        AppTestSupport.signIn(user);
        AppTestSupport.prefs("integral", "900");
        // The home screen starts Fresco before it opens the mall.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** The item page as the mall list opens it, then its "我要兑换" button, then the address dialog. */
    private PointMallDetailActivity openExchange() throws Exception {
        PointMallDetailActivity detail = openDetail();
        // With no stored mall address, the exchange page shows add_address_bar once its data has
        // loaded.
        AppTestSupport.idleUntil(() -> detail.findViewById(R.id.add_address_bar).isShown());
        detail.findViewById(R.id.add_address_bar).performClick();
        return detail;
    }

    private PointMallDetailActivity openDetail() throws Exception {
        PointMallDetailLongImgActivity item = Robolectric.buildActivity(PointMallDetailLongImgActivity.class,
                new Intent().putExtra("productId", "102").putExtra("afford", true)).setup().get();
        TextView name = (TextView) item.findViewById(R.id.name);
        AppTestSupport.idleUntil(() -> name.getText().length() > 0);
        assertEquals("保温饭盒", name.getText().toString());
        ((Toolbar) item.findViewById(R.id.toolbar)).getMenu().getItem(0).getActionView()
                .findViewById(R.id.button).performClick();
        PointMallDetailActivity detail = Robolectric.buildActivity(PointMallDetailActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        AppTestSupport.idleUntil(() -> ((TextView) detail.findViewById(R.id.points)).getText().length() > 0);
        return detail;
    }

    /**
     * A complete stored address whose parts join into "福建省泉州市丰泽区田安路1号", the value checked later.
     */
    private static Store.MallAddress address() {
        Store.MallAddress m = new Store.MallAddress();
        m.linkname = "张三";
        m.linkphone = "13800000002";
        m.province = "福建省";
        m.city = "泉州市";
        m.area = "丰泽区";
        m.address = "田安路1号";
        return m;
    }

    private static Window fill(String name, String phone, String address) throws Exception {
        // Idling first lets the dialog show, so the latest alert dialog is the address dialog.
        AppTestSupport.idle();
        Window w = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        ((EditText) w.findViewById(R.id.name)).setText(name);
        ((EditText) w.findViewById(R.id.phone)).setText(phone);
        ((EditText) w.findViewById(R.id.address)).setText(address);
        // The window is returned so callers can inspect field errors after the confirm.
        w.findViewById(R.id.positiveButton).performClick();
        return w;
    }

    @Test
    public void exchangeWithAnAddressTakesThePoints() throws Exception {
        PointMallDetailActivity detail = openExchange();
        fill("张三", "13800000002", "长安街1号");
        // The address is saved asynchronously; the test waits until the store holds an entry for
        // this user.
        AppTestSupport.idleUntil(() -> server.store().mallAddresses.containsKey(user.no));
        assertEquals("张三", server.store().mallAddresses.get(user.no).linkname);

        detail.findViewById(R.id.submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this confirm dialog it is the negativeButton that goes on with the exchange, as the
        // started OrderSubmitOKActivity shows.
        confirm.getWindow().findViewById(R.id.negativeButton).performClick();
        Intent next = AppTestSupport.nextStarted(detail);
        assertEquals(OrderSubmitOKActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("change", next.getStringExtra("Type"));
        // 900 points were credited and 100 remain, so the exchange of product 102 took 800.
        assertEquals(100, user.integral);
        Store.Exchange x = server.store().exchanges.get(0);
        assertEquals("102", x.productId);
        // The spinners were left at their first entries, 北京市 / 北京市 / 东城区, which are joined in
        // front of the typed street.
        assertEquals("北京市北京市东城区长安街1号", x.address);
    }

    @Test
    public void emptyRecipientIsRefused() throws Exception {
        openExchange();
        Window w = fill("", "13800000002", "长安街1号");
        AppTestSupport.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_field_required),
                ((EditText) w.findViewById(R.id.name)).getError().toString());
        // The empty name only sets an error: the dialog stays open and no address reaches the
        // store.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(server.store().mallAddresses.isEmpty());
    }

    @Test
    public void theLastProvincesHaveACityAndDistricts() throws Exception {
        openExchange();
        AppTestSupport.idle();
        Spinner province = (Spinner) ShadowAlertDialog.getLatestAlertDialog().getWindow()
                .findViewById(R.id.province_spinner);
        // Index 31 is 香港特别行政区. Its city has the province's own name, and the first district 中西区 is
        // picked by default.
        province.setSelection(31);
        AppTestSupport.idle();
        fill("张三", "13800000002", "皇后大道中1号");
        AppTestSupport.idleUntil(() -> server.store().mallAddresses.containsKey(user.no));
        Store.MallAddress m = server.store().mallAddresses.get(user.no);
        assertEquals("香港特别行政区", m.province);
        assertEquals("香港特别行政区", m.city);
        assertEquals("中西区", m.area);
    }

    @Test
    public void aCancelledAddressChangeIsNotExchangedTo() throws Exception {
        // A stored address makes the page show edit_address instead of the add bar.
        server.store().mallAddresses.put(user.no, address());
        PointMallDetailActivity detail = openDetail();
        AppTestSupport.idleUntil(() -> detail.findViewById(R.id.edit_address).isShown());
        detail.findViewById(R.id.edit_address).performClick();
        AppTestSupport.idle();
        Window w = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        ((Spinner) w.findViewById(R.id.province_spinner)).setSelection(1);
        AppTestSupport.idle();
        w.findViewById(R.id.negativeButton).performClick();

        detail.findViewById(R.id.submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.negativeButton).performClick();
        AppTestSupport.idleUntil(() -> !server.store().exchanges.isEmpty());
        // The exchange uses the stored address, unaffected by the cancelled spinner change.
        assertEquals("福建省泉州市丰泽区田安路1号", server.store().exchanges.get(0).address);
    }

    @Test
    public void anUnknownGiftLeavesBothPagesOpen() throws Exception {
        // Product 999 is not in the seed; the page must hide its loading view and stay open.
        PointMallDetailLongImgActivity item = Robolectric.buildActivity(PointMallDetailLongImgActivity.class,
                new Intent().putExtra("productId", "999").putExtra("afford", true)).setup().get();
        AppTestSupport.idleUntil(() -> !item.findViewById(R.id.loading_view).isShown());
        assertEquals(View.GONE, item.findViewById(R.id.loading_view).getVisibility());

        server.store().mallAddresses.put(user.no, address());
        PointMallDetailActivity detail = Robolectric.buildActivity(PointMallDetailActivity.class,
                new Intent().putExtra("productId", "999").putExtra("afford", true)).setup().get();
        AppTestSupport.idleUntil(() -> detail.findViewById(R.id.edit_address).isShown()
                && !detail.findViewById(R.id.loading_view).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.loading_view).getVisibility());
        // Submitting for the unknown product must not finish the exchange page.
        detail.findViewById(R.id.submit).performClick();
        assertFalse(detail.isFinishing());
    }

    /** The item page's long images, the last one measured before it is shown. */
    private ShopDetailGalleryAdapter gallery(String... images) throws Exception {
        // The adapter is given the item page as its activity.
        PointMallDetailLongImgActivity item = Robolectric.buildActivity(PointMallDetailLongImgActivity.class,
                new Intent().putExtra("productId", "102").putExtra("afford", true)).setup().get();
        // Image paths are relative, so the app's api string is put in front of each to reach the
        // local server.
        String api = RuntimeEnvironment.getApplication().getString(R.string.api);
        for (int i = 0; i < images.length; i++) {
            images[i] = api + images[i];
        }
        return new ShopDetailGalleryAdapter(item, images);
    }

    @Test
    public void theLastLongImageKeepsItsShapeInItsOwnRow() throws Exception {
        // The last long image is twice as high as it is wide.
        ByteArrayOutputStream tall = new ByteArrayOutputStream();
        // A 48 by 96 PNG gives width divided by height = 0.5.
        ImageIO.write(new BufferedImage(48, 96, BufferedImage.TYPE_INT_RGB), "png", tall);
        // The image is put into the server's private pngs map through reflection, so that path
        // serves this tall image.
        ReflectionHelpers.<Map<String, byte[]>>getField(server, "pngs").put("image/m102_l2.png", tall.toByteArray());
        ShopDetailGalleryAdapter gallery = gallery("image/m102_l1.png", "image/m102_l2.png");
        // The first row is bound while the last image is still being measured.
        SimpleDraweeView last = (SimpleDraweeView) gallery.getView(1, null, null).findViewById(R.id.img);
        SimpleDraweeView first = (SimpleDraweeView) gallery.getView(0, null, null).findViewById(R.id.img);
        AppTestSupport.idleUntil(() -> last.getAspectRatio() != 0);
        assertEquals(0.5f, last.getAspectRatio(), 0);
        // The first image keeps a ratio of 1.
        assertEquals(1f, first.getAspectRatio(), 0);
    }

    @Test
    public void aLastLongImageThatCantBeHadEndsNothing() throws Exception {
        // A copy-on-write list, because the handler may be called from background threads while
        // the test thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception on any thread is collected instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            gallery("image/m102_l1.png", "image/none.jpg").getView(1, null, null);
            // The second image does not exist; the pause gives its background load time to fail.
            Thread.sleep(1000);
        } finally {
            // The previous handler is put back even if the binding throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The list of crashes is the failure message, so any exception is shown.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}

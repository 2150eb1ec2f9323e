/*
 * Tests the signed-in home against an in-process backend. Setup recreates what the start and login
 * screens leave behind: the API base, a loaded city list, a signed-in user on the server, and the
 * profile values in preferences. Each test then changes one thing and checks what the home shows
 * or starts. The thing changed may be the server's seed, a preference, the location system
 * property, the user's online flag, or a second open home.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrira.zhj.util.CityUtil;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    /**
     * The server's record for the signed-in user. Tests change its fields, such as online, before
     * starting the home.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // LeadActivity sets the base and fills the city list before it leads here.
        Constants.JP_URL = RuntimeEnvironment.getApplication().getString(R.string.api);
        CityUtil.putCityLists(RuntimeEnvironment.getApplication());
        // The list arrives after a request, so the test idles until it is cached. Only then is any
        // home built.
        AppTestSupport.idleUntil(() -> CityUtil.getCityLists(null) != null);
        user = server.store().addUser("13800000001", "123456", "");
        user.username = "小明";
        user.soMoney = 12.5;
        user.integral = 30;
        user.growth = 120;
        // With the user online on the server, the home's session check keeps the user signed in.
        // The session test turns this off.
        user.online = true;
        // What LoginActivity leaves.
        AppTestSupport.signIn(user);
        AppTestSupport.prefs("phone", user.phone);
        AppTestSupport.prefs("nick", "小明");
        AppTestSupport.prefs("so_money", "12.5");
        AppTestSupport.prefs("integral", "30");
        AppTestSupport.prefs("growth", "120");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
        // The location set by one test is cleared so it does not reach the next.
        System.clearProperty("amap.location");
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @Test
    public void homeShowsTheUserFromTheServerAndOpensEntries() throws Exception {
        // Last opened on an earlier day: the home signs in again and reads the user.
        AppTestSupport.prefs("date", "2000-1-1");
        // With the saved nick emptied, the name the home shows must come from the server's reading
        // of the user.
        AppTestSupport.prefs("nick", "");
        // One order with state "n" is what the order badge counts; the badge is expected to read 1
        // below.
        server.store().newOrder(user.no).state = "n";
        MainActivity home = start();
        TextView nick = (TextView) home.findViewById(R.id.nickNameTextView);
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        TextView bill = (TextView) home.findViewById(R.id.bill_num);
        AppTestSupport.idleUntil(() -> nick.getText().toString().equals("小明")
                && bill.getVisibility() == View.VISIBLE && home.adInfolists != null);
        assertEquals("12.5", ((TextView) home.findViewById(R.id.yue)).getText().toString());
        assertEquals("30", ((TextView) home.findViewById(R.id.jifen)).getText().toString());
        // With growth 120, the level line reads 120 against 499.
        assertEquals("下一级:120/499", ((TextView) home.findViewById(R.id.lv_title)).getText().toString());
        assertEquals("1", bill.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view).getVisibility());

        // Tile 3 is the vouchers: the new user's welcome coupons show on its badge.
        View vouchers = grid.getAdapter().getView(3, null, grid);
        assertEquals(View.VISIBLE, vouchers.findViewById(R.id.num).getVisibility());
        vouchers.findViewById(R.id.item_view).performClick();
        assertEquals(VouchersActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeKeepsOnlyAMaskOfThePassword() throws Exception {
        AppTestSupport.prefs("date", "2000-1-1");
        MainActivity home = start();
        // The mask is written only after the home signs in again, which the old saved date
        // triggers. So the test waits until the preference is no longer empty.
        AppTestSupport.idleUntil(() -> !PreferencesUtils.getString(home, "password", "").equals(""));
        // Six asterisks, one for each character of the user's six-character password.
        assertEquals("******", PreferencesUtils.getString(home, "password", ""));
    }

    @Test
    public void newerVersionWithoutAnUpdateFlagIsOffered() throws Exception {
        server.store().seed.getAsJsonObject("version").addProperty("verCode", 2);
        server.store().seed.getAsJsonObject("version").addProperty("upstate", "");
        start();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本1.0, 是否更新?", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .getWindow().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void outsideTheServiceAreaOffersTheAreaMap() throws Exception {
        // The property gives a latitude, a longitude and a city name. This position lies outside
        // the service area, so the home warns and offers the area map.
        System.setProperty("amap.location", "24.70,118.60,泉州市");
        MainActivity home = start();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前位置: 泉州市，暂不在泉州市配送范围内，请勿下单！",
                ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());
        dialog.getWindow().findViewById(R.id.positiveButton).performClick();
        assertEquals(PolygonActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionEndedElsewhereLeadsToTheNewUserHome() throws Exception {
        // The server now reports the user as offline, which the home treats as signed in
        // elsewhere. It then clears "state", shows the toast and leads to the signed-out home.
        user.online = false;
        MainActivity home = start();
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(MainActivityNoLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("false", PreferencesUtils.getString(home, "state", ""));
        assertEquals("您的账号在其他地方登录了", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesTheHomes() throws Exception {
        // A signed-out home is opened too, so the test can check that the closing press finishes
        // it as well.
        MainActivityNoLogin other = Robolectric.buildActivity(MainActivityNoLogin.class, new Intent()).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity home = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // The app reads the wall clock: a press after more than two seconds starts over.
        Thread.sleep(2100);
        // After the wait, this press starts a new pair, so the home stays open. The next press,
        // within two seconds, closes it.
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
        // The push message receiver is let go with the screen.
        controller.pause().stop().destroy();
    }

    @Test
    public void storeRatingTileWithoutAnAppStoreSaysSo() throws Exception {
        // Tile 11, the last of 12, is made a store-rating tile through its jumpApp and keyRemark.
        JsonObject tile = server.store().seed.getAsJsonArray("hpii").get(11).getAsJsonObject();
        tile.addProperty("jumpApp", "gwhp");
        tile.addProperty("keyRemark", "给个好评");
        // No app on the device opens the store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity home = start();
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        // The count of 12 means the seed's tiles, including the changed one, are in the adapter.
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        View rating = grid.getAdapter().getView(11, null, grid);
        assertEquals("给个好评", ((TextView) rating.findViewById(R.id.title)).getText().toString());
        rating.findViewById(R.id.item_view).performClick();
        assertEquals("对不起,找不到应用市场!", ShadowToast.getTextOfLatestToast());
    }
}

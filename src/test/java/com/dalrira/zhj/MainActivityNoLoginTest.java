/*
 * Tests the signed-out home against an in-process backend. The home fills its grid and ad view
 * from the server's seed data, shows the city, and sends taps to sign-in. Two tests mark the first
 * open as already past, so the sign-up offer the first test relies on does not show. The dialog
 * under test then comes next: either an update offer when the seed's version code is raised and
 * its update flag emptied, or a request to set a password when the saved "check_phone" belongs to
 * a server user without one.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNoLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // LeadActivity sets the base before it leads here.
        Constants.JP_URL = RuntimeEnvironment.getApplication().getString(R.string.api);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void homeFillsFromTheServerAndTapsLeadToSignIn() throws Exception {
        MainActivityNoLogin home = Robolectric.buildActivity(MainActivityNoLogin.class, new Intent()).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        // The grid adapter and adInfolists are set only when the server's answers arrive, so both
        // are awaited before counting.
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && home.adInfolists != null);
        // There is one grid tile for each entry in the seed's "hpii" array.
        assertEquals(server.store().seed.getAsJsonArray("hpii").size(), grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view).getVisibility());
        assertEquals("城市: 泉州", ((TextView) home.findViewById(R.id.city)).getText().toString());

        // The first open offers sign-up; its button leads to sign-in.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.submit).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The test takes tile 0's view straight from the adapter and clicks its item_view. For a
        // signed-out user, that tap also leads to sign-in.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_view).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionWithoutAnUpdateFlagIsOffered() throws Exception {
        // Raising verCode to 2 makes the server's version newer than the installed one. With
        // upstate emptied, the home offers the update as a question.
        server.store().seed.getAsJsonObject("version").addProperty("verCode", 2);
        server.store().seed.getAsJsonObject("version").addProperty("upstate", "");
        // Left unset, this lets the first-open sign-up offer show, as the first test expects. Set
        // to false, it leaves the update offer as the latest dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("IsFirstOpenSell", 0).edit()
                .putBoolean("IsFirstOpenSell", false).commit();
        Robolectric.buildActivity(MainActivityNoLogin.class, new Intent()).setup();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本1.0, 是否更新?", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .getWindow().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void savedPhoneWithoutPasswordIsAskedToSetOne() throws Exception {
        // The server user has no password, and its client is this device's unique code. The same
        // phone is saved as "check_phone".
        server.store().addUser("13800000002", null, Tools.getUniqueCode(RuntimeEnvironment.getApplication()));
        AppTestSupport.prefs("check_phone", "13800000002");
        // A returning user: the first-open offer was shown before.
        RuntimeEnvironment.getApplication().getSharedPreferences("IsFirstOpenSell", 0).edit()
                .putBoolean("IsFirstOpenSell", false).commit();
        MainActivityNoLogin home = Robolectric.buildActivity(MainActivityNoLogin.class, new Intent()).setup().get();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了保障您的帐号安全,请先设置密码哦",
                ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());
        // The positive button starts the password screen. The typeName and phone extras are
        // checked below.
        dialog.getWindow().findViewById(R.id.positiveButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("注册", next.getStringExtra("typeName"));
        assertEquals("13800000002", next.getStringExtra("phone"));
    }
}

/*
 * Checks where the app's start screen leads. With the backend running, it goes to the signed-out
 * home, or to the signed-in home when the "state" preference is set. With the backend not yet
 * running, it shows a retry dialog. Once the server is started, the dialog's negative button
 * carries on to the signed-out home. The city list cache is cleared before each test, and a
 * started server is stopped after it.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalrira.zhj.bean.CityBean;
import com.dalrira.zhj.util.CityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {
    /**
     * JUnit makes a new instance for each test, so this starts null every time. It stays null
     * until a test starts the server, and the retry tests start it only partway through.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The city list is a process-wide cache; each start begins without it.
        CityUtil.putCityLists((java.util.List<CityBean>) null);
    }

    @After
    public void tearDown() throws Exception {
        // A retry test can fail before it reaches the point where it starts the server, so a null
        // server is skipped here.
        if (server != null) {
            AppTestSupport.stop(server);
        }
    }

    @Test
    public void newUserIsLedToTheHomeWithoutSignIn() throws Exception {
        server = AppTestSupport.startServer();
        LeadActivity lead = Robolectric.setupActivity(LeadActivity.class);
        Intent next = AppTestSupport.nextStarted(lead);
        assertNotNull(next);
        assertEquals(MainActivityNoLogin.class.getName(), next.getComponent().getClassName());
        // The start screen must finish itself once it has started the home.
        assertTrue(lead.isFinishing());
    }

    @Test
    public void signedInUserIsLedToTheHome() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.prefs("state", "true");
        LeadActivity lead = Robolectric.setupActivity(LeadActivity.class);
        Intent next = AppTestSupport.nextStarted(lead);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userCheckFailingOffersRetryThatGoesOn() throws Exception {
        // The city list is kept from an earlier start, so the user check is the first call.
        CityUtil.putCityLists(java.util.Collections.singletonList(new CityBean()));
        // No server is running, so the user check fails when it is first asked for at start.
        LeadActivity lead = Robolectric.setupActivity(LeadActivity.class);
        // The dialog appears only after the failed request is handled, so the test idles the app
        // until one exists.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("网络异常，是否重新加载?",
                ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());

        // The server starts only after the failure, so it is the retry behind the negative button
        // that first reaches it.
        server = AppTestSupport.startServer();
        dialog.getWindow().findViewById(R.id.negativeButton).performClick();
        Intent next = AppTestSupport.nextStarted(lead);
        assertNotNull(next);
        assertEquals(MainActivityNoLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverDownOffersRetryThatGoesOn() throws Exception {
        // Here the city cache is empty and no server is up, so the very first request at start
        // fails. The same dialog and retry path follow.
        LeadActivity lead = Robolectric.setupActivity(LeadActivity.class);
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("网络异常，是否重新加载?",
                ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());

        server = AppTestSupport.startServer();
        dialog.getWindow().findViewById(R.id.negativeButton).performClick();
        Intent next = AppTestSupport.nextStarted(lead);
        assertNotNull(next);
        assertEquals(MainActivityNoLogin.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Drives AboutActivity against a BackendServer started before each test and stopped after it. The
 * screen checks the version once on start, so updateDialog edits the server's seeded version
 * record before launching and then waits for the dialog that check raises. The upstate value picks
 * the path: "0" or "" offers the update and downloads only on request, while "1" downloads at once
 * in a dialog that can't be cancelled. Other tests cover an unreachable server, a failed download
 * and UpgradeTask run on its own.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.zhj.update.UpgradeTask;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    private AboutActivity start() {
        return Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
    }

    private AlertDialog updateDialog(String verName, String upstate) throws Exception {
        // The seed is changed in place, and this has to happen before start(), because the
        // activity asks for the version while it starts; each test gets a fresh server, so the
        // edit stays inside this test.
        JsonObject version = server.store().seed.getAsJsonObject("version");
        // verCode 2 is what brings up the offer; tests that leave the seed alone get the
        // up-to-date toast instead.
        version.addProperty("verCode", 2);
        version.addProperty("verName", verName);
        version.addProperty("upstate", upstate);
        start();
        // The dialog only appears after the background check answers, so the test waits for it
        // before reading it.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void upToDateOnTapAndTheAgreementFromTheServer() throws Exception {
        AboutActivity about = start();
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.version_title)).getText().toString());
        about.findViewById(R.id.check_version_bar).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您当前已经是最新版本了", ShadowToast.getTextOfLatestToast());
        // Exactly one toast after the tap shows that starting the screen while up to date raised
        // none of its own.
        assertEquals(1, ShadowToast.shownToastCount());

        about.findViewById(R.id.xieyi_title).performClick();
        // The agreement is shown in a WebView placed under the dialog's message id, loaded from
        // the R.string.api base plus agreement.html.
        WebView page = (WebView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.message);
        assertEquals(about.getString(R.string.api) + "agreement.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void newerVersionIsOfferedWithItsNotes() throws Exception {
        AlertDialog dialog = updateDialog("1.1", "0");
        assertEquals("发现新版本1.1, 是否更新?",
                ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());
        // Two rows in the content list come from the notes in the server's starting seed.
        assertEquals(2, ((ListView) dialog.getWindow().findViewById(R.id.content_list)).getAdapter().getCount());
        // In this dialog the negative button is the one that accepts, which is why the progress
        // bar shows straight after it.
        dialog.getWindow().findViewById(R.id.negativeButton).performClick();
        assertEquals(View.VISIBLE, dialog.getWindow().findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void newerVersionWithoutAnUpdateFlagIsOffered() throws Exception {
        // An empty upstate is handled like "0": the same optional offer appears.
        AlertDialog dialog = updateDialog("1.1", "");
        assertEquals("发现新版本1.1, 是否更新?",
                ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void mandatoryUpdateDownloadsAtOnce() throws Exception {
        AlertDialog dialog = updateDialog("2.0", "1");
        assertEquals("检查新版本，请稍候",
                ((TextView) dialog.getWindow().findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getWindow().findViewById(R.id.progress_bar).getVisibility());
        // Besides the checking title and the visible progress bar, the mandatory dialog can't be
        // dismissed by the user.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void serverDownIsReported() throws Exception {
        // Stopping the server before the screen starts makes its version request fail, which gives
        // the network error toast.
        server.stop();
        start();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取失败，请检查网络后再试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadIsReportedAndClosesTheMandatoryDialog() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the download fails.
        server.store().seed.getAsJsonObject("version").addProperty("url", "http://127.0.0.1:1/zhj.apk");
        AlertDialog dialog = updateDialog("2.0", "1");
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载更新文件失败", ShadowToast.getTextOfLatestToast());
        // The failure both toasts and closes the otherwise uncancellable dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void upgradeTaskReportsNoFinishedDownloadAfterAFailure() throws Exception {
        List<String> said = new ArrayList<>();
        // Messages reach this handler through the main looper, so they are only recorded once the
        // test lets that looper run, hence idle() before the assertion.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // Records the "msg" value, or the "filename" one when there is no "msg"; a
                // finished download would add a file name, so a list holding only the network
                // message shows the task reported failure alone.
                said.add(m.getData().getString("msg", m.getData().getString("filename")));
            }
        };
        // run() is called on the test thread rather than in a background thread, and missing.apk
        // is a name the server is not seeded with.
        new UpgradeTask(handler, RuntimeEnvironment.getApplication().getString(R.string.api) + "missing.apk").run();
        AppTestSupport.idle();
        assertEquals(Arrays.asList("网络故障"), said);
    }
}

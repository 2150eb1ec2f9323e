/*
 * Robolectric tests of the invite screens against a local backend. setUp writes the signed-in
 * state, the download link and the QR image link into preferences, built from the app's api
 * string, so neither test goes through sign-in. One test checks the invitation text and its three
 * ways out: an SMS intent, a WeChat button that reports no client, and the clipboard. The other
 * opens the QR detail screen and decodes the shown image with ZXing to check that it holds the
 * download link.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private BackendServer server;
    /**
     * The api base address from resources, so the expected links follow whatever the build sets.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        base = RuntimeEnvironment.getApplication().getString(R.string.api);
        // What signing in leaves (UserServlet?act=userData's qrcodeInfo).
        AppTestSupport.prefs("state", "true");
        AppTestSupport.prefs("download_url", base + "zhj.apk");
        AppTestSupport.prefs("qrcode_url", base + "image/qrcode.png");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void invitationTextIsSentByTextMessageOrCopied() throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        final TextView text = share.findViewById(R.id.share_content);
        AppTestSupport.idleUntil(() -> text.getText().length() > 0);
        // The expected text is the seed's share value, then the download label, then the link.
        String value = server.store().seed.getAsJsonObject("share").get("value").getAsString();
        assertEquals(value + "下载地址：" + base + "zhj.apk", text.getText().toString());
        // ToDBC converts the shown text. Both the SMS body and the clipboard are expected to hold
        // this converted form, not the raw view text.
        String sent = ShareActivity.ToDBC(text.getText().toString());

        share.findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(sent, sms.getStringExtra("sms_body"));

        Thread.sleep(600); // the share buttons ignore a tap within 500 ms of the last
        share.findViewById(R.id.share_wx).performClick();
        // No WeChat client is present under Robolectric, so the screen shows a toast instead of
        // sharing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share).performClick();
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must equal the converted text, and a success toast must follow.
        assertEquals(sent, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedQrCodeIsShown() throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
        share.findViewById(R.id.go_share_ewm).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        ShareQRCodeDetailActivity qr = Robolectric.buildActivity(ShareQRCodeDetailActivity.class, next).setup().get();
        final ImageView image = qr.findViewById(R.id.qrcode);
        // The QR image is set asynchronously, so the test waits until the view has a drawable.
        AppTestSupport.idleUntil(() -> image.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The pixels are copied with a row stride equal to the width, which is the packed layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader. If no code is
        // found, decode throws and the test fails.
        BinaryBitmap qrcode = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        assertEquals(base + "zhj.apk", new QRCodeReader().decode(qrcode).getText());
    }
}

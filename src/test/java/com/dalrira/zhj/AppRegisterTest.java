/*
 * Checks that the broadcast WeChat sends to refresh its app list makes the app register its app
 * id, which the test reads back from the static registeredAppId field of the SDK's factory.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatRefreshRegistersTheApp() {
        // Cleared first, so the assertion can pass only if the receiver sets the id during this
        // test.
        WXAPIFactory.registeredAppId = null;
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered through the main looper, so the looper must run before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.registeredAppId);
    }
}

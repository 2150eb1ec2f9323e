/*
 * Robolectric tests of the push receiver. Each test sends a broadcast shaped like a JPush one
 * through the application, drains the main looper, and checks which activity, if any, was started.
 * In these cases, registration, custom messages and an opened notification without the extra JSON
 * start nothing. An opened notification whose extra names "xtxx" starts MessageActivity, and a
 * received "jfsc" notification shows a dialog.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a push broadcast as the push SDK does: to the app's category, with its extras. */
    private Intent push(String action, String... extras) {
        Intent intent = new Intent(action).addCategory(app.getPackageName());
        // Extras are read as key, value pairs, so an odd count would make extras[i + 1] run past
        // the array.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper, so idling it runs the receiver before
        // the started-activity check.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started nothing, which the assertNull checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationStartsTheScreenItsExtrasName() {
        assertNull(push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "0a1b2c"));
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "你好",
                JPushInterface.EXTRA_EXTRA, "{}"));
        Intent next = push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "您有新消息",
                JPushInterface.EXTRA_EXTRA, "{\"jump\":\"xtxx\"}");
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals compares the whole int, so exactly these two flags must be set and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void openedNotificationWithoutExtraFieldsOpensNothing() {
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "您有新消息"));
    }

    @Test
    public void pointMallPushOffersTheMall() {
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "积分商城上新啦",
                JPushInterface.EXTRA_EXTRA, "{\"jump\":\"jfsc\"}"));
        // A received, not opened, notification starts no activity but leaves a dialog whose
        // message is the alert text. Clicking its negativeButton is what opens PointMallActivity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("积分商城上新啦", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals(PointMallActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

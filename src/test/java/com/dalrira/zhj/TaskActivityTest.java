/*
 * Robolectric tests of the task list, and of the help screens that lead to it, against a local
 * backend. signIn starts the server and signs in a new user, so each task test starts with its own
 * integral and claim records. The tests claim a finished nickname task and reload after an empty
 * task list. They also follow the help buttons to sign-in or to tasks, and check that a list card
 * reused for another task claims nothing for its earlier task.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /**
     * signIn also stores the server in the field so tearDown can stop it. A test that does not
     * call signIn has to start the server itself.
     */
    private Store.User signIn() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000001", "123456", "");
        AppTestSupport.signIn(u);
        return u;
    }

    @Test
    public void finishedTaskRewardIsClaimed() throws Exception {
        Store.User u = signIn();
        // Setting a nickname on the stored user before the list loads makes the nickname task
        // count as finished.
        u.username = "小明";
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, new Intent()).setup().get();
        final ListView list = task.findViewById(R.id.list);
        // The test waits for more than one child, so that rows beyond the first are laid out too.
        AppTestSupport.idleUntil(() -> list.getChildCount() > 1);
        View row = list.getChildAt(0);
        assertEquals("设置昵称", ((TextView) row.findViewById(R.id.task_name)).getText().toString());

        // For a finished task, the progress bar acts as the claim button.
        row.findViewById(R.id.progressbar).performClick();
        AppTestSupport.idleUntil(() -> "已领取".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.go)).getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claim raises the integral from 0 to 10. The store records it as the user number, a
        // colon and task id 1.
        assertEquals(10, u.integral);
        assertTrue(server.store().claimed.contains(u.no + ":1"));
    }

    @Test
    public void tasksShowAgainAfterAnEmptyList() throws Exception {
        signIn();
        // The seed's tasks are swapped for an empty array and kept aside. The later add puts them
        // back under the same key, replacing the empty array.
        JsonElement tasks = server.store().seed.remove("tasks");
        server.store().seed.add("tasks", new JsonArray());
        ActivityController<TaskActivity> c = Robolectric.buildActivity(TaskActivity.class, new Intent()).setup();
        final ListView list = c.get().findViewById(R.id.list);
        // An empty task list hides the list view.
        AppTestSupport.idleUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());

        server.store().seed.add("tasks", tasks);
        // Pausing and resuming makes the screen load again, now with the tasks restored, so the
        // list has to show again.
        c.pause().resume();
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void helpLeadsToSignInOrTasks() throws Exception {
        server = AppTestSupport.startServer();
        // No one is signed in at this point, so submit must lead to the sign-in screen.
        QuickGetPointHelpActivity help = Robolectric.setupActivity(QuickGetPointHelpActivity.class);
        help.findViewById(R.id.submit).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        // The state is marked signed in before the next tap, so the help button leads on to the
        // points help screen.
        AppTestSupport.prefs("state", "true");
        help.findViewById(R.id.more_gl_btn).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(PointHelpActivity.class.getName(), next.getComponent().getClassName());
        PointHelpActivity points = Robolectric.buildActivity(PointHelpActivity.class, next).setup().get();
        points.findViewById(R.id.go_task).performClick();
        assertEquals(TaskActivity.class.getName(),
                shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReusedCardClaimsNothingForItsEarlierTask() throws Exception {
        Store.User u = signIn();
        u.username = "小明";
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, new Intent()).setup().get();
        final ListView list = task.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getChildCount() > 1);
        // The card of the claimable nickname task is reused for the address task, not yet done.
        View card = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("添加收货地址", ((TextView) card.findViewById(R.id.task_name)).getText().toString());

        card.findViewById(R.id.progressbar).performClick();
        // Any toast shows the tap was answered. After that, neither the claim record nor the
        // integral may have changed.
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(server.store().claimed.contains(u.no + ":1"));
        assertEquals(0, u.integral);
    }
}

package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dalrira.zhj.view.TagListView;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The home screen starts the image pipeline before any order screen opens.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    /** A finished order of one dish, of the signed-in user. */
    private Store.Order finishedOrder() {
        Store.User user = server.store().addUser("13800000009", "123456", "");
        AppTestSupport.signIn(user);
        // State o marks the order as finished, after it has first been placed as n.
        return AppTestSupport.order(server, user.no, "o");
    }

    /** The order's evaluation screen, its dish row shown. */
    private static EvaluationActivity open(Store.Order o) throws Exception {
        // The order id is passed as a String extra.
        EvaluationActivity a = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                        .putExtra("order_id", String.valueOf(o.id))).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list);
        // Waits for the single dish row plus one more adapter row.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);
        return a;
    }

    @Test
    public void ratingsRemarkAndChosenLabelsReachTheServer() throws Exception {
        Store.Order o = finishedOrder();
        final EvaluationActivity a = open(o);
        final ListView list = (ListView) a.findViewById(R.id.list);
        // One more pass lets the list lay out its dish row, which getChildAt(0) reads.
        AppTestSupport.idle();
        ((RatingBar) list.getChildAt(0).findViewById(R.id.ratingBar)).setRating(4);
        ((RatingBar) a.findViewById(R.id.sudu_ratingBar)).setRating(3);
        ((EditText) a.findViewById(R.id.remark)).setText("很好吃");

        a.findViewById(R.id.submit_label).performClick();
        Intent toLabels = shadowOf(a).getNextStartedActivity();
        final LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, toLabels).setup().get();
        final TagListView tags = (TagListView) labels.findViewById(R.id.tag_list);
        AppTestSupport.idleUntil(() -> tags.getChildCount() > 0);
        // Tags 0 and 2 are chosen, and they reach the server as [0,2].
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        labels.findViewById(R.id.submit).performClick();
        assertTrue(labels.isFinishing());
        // Robolectric does not deliver results between screens by itself, so the label screen's
        // code and intent are passed back by hand.
        shadowOf(a).receiveResult(toLabels, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals(2, ((TagListView) a.findViewById(R.id.my_tag_list)).getChildCount());

        a.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> a.isFinishing());
        assertEquals(257, shadowOf(a).getResultCode());
        assertEquals("1", o.critique);
        // The stored per-dish ratings take the form [productId][rating], here with the single dish
        // rated 4.
        assertEquals("[" + o.items.get(0).productId + "][4]", o.levels);
        assertEquals(3, o.speed);
        // The attitude bar is never touched, yet the stored attitude is 5.
        assertEquals(5, o.attitude);
        assertEquals("很好吃", o.evaluation);
        assertEquals("[0,2]", o.labels);
    }

    @Test
    public void failedSubmitKeepsTheFormForAnotherTry() throws Exception {
        Store.Order o = finishedOrder();
        final EvaluationActivity a = open(o);
        final ListView list = (ListView) a.findViewById(R.id.list);

        // Stopped after the screen has loaded, so only the submit fails.
        server.stop();
        a.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The list stays visible after the failure, so the form is kept for another try.
        assertEquals(View.VISIBLE, list.getVisibility());

        server.start();
        // The same screen submits again; once the server is back, it finishes and the order is
        // marked as evaluated.
        a.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> a.isFinishing());
        assertEquals("1", o.critique);
    }
}

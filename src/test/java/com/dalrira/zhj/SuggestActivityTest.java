/*
 * Robolectric test of the suggestion screen. Submitting empty text must put an error on the field.
 * Submitting real text must finish the screen, show a thank-you toast and leave exactly one
 * suggestion in the server's store, paired with the signed-in user's number.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void writtenSuggestionIsKeptByTheServer() throws Exception {
        server = AppTestSupport.startServer();
        Store.User u = server.store().addUser("13800000001", "123456", "");
        AppTestSupport.signIn(u);
        final SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, new Intent()).setup().get();
        EditText content = suggest.findViewById(R.id.content);

        suggest.findViewById(R.id.submit).performClick();
        // The empty submit is stopped on the client side: the field gets an error, and the store
        // ends with only the later suggestion.
        assertNotNull(content.getError());

        content.setText("希望增加夜宵，送餐再快一点");
        suggest.findViewById(R.id.submit).performClick();
        // The screen finishes only after the server answers, so the test waits on isFinishing.
        AppTestSupport.idleUntil(suggest::isFinishing);
        assertTrue(suggest.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().suggestions.size());
        // Each stored suggestion is an array holding the user number, then the text.
        assertArrayEquals(new String[] {u.no, "希望增加夜宵，送餐再快一点"}, server.store().suggestions.get(0));
    }
}

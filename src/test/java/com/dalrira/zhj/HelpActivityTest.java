/*
 * Runs the help screen in Robolectric. Clicking a row starts a detail screen, and the helpers
 * build that screen from the captured intent. Clicking a link on a detail screen finishes it and
 * starts another screen, whose class name the helpers return. The first test checks where each
 * link leads, including how the points link changes once the "state" preference is "true". The
 * second test checks that each row's label matches the title of the detail screen it opens.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Clicks the row, then builds the detail activity from the intent the help screen just
     * started, so the detail gets the same extras a real start would pass. getNextStartedActivity
     * removes that intent from Robolectric's queue, so each call opens one fresh detail screen.
     */
    private static HelpDetailActivity open(HelpActivity help, int item) {
        help.findViewById(item).performClick();
        return Robolectric.buildActivity(HelpDetailActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
    }

    private static String next(HelpDetailActivity detail, int link) {
        detail.findViewById(link).performClick();
        // Each link must close the detail screen as it leaves. The class name of the screen it
        // started is what the tests compare.
        assertTrue(detail.isFinishing());
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void helpPagesLinkToTheirScreens() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
        HelpDetailActivity area = open(help, R.id.item_three);
        assertEquals("送餐范围/时间", area.getSupportActionBar().getTitle().toString());
        assertEquals(PolygonActivity.class.getName(), next(area, R.id.go_my_area));

        HelpDetailActivity points = open(help, R.id.item_five);
        assertEquals("用户积分/积分用途", points.getSupportActionBar().getTitle().toString());
        assertEquals(LoginActivity.class.getName(), next(points, R.id.go_my_point_help));

        // With "state" set to "true", the points link leads to the points help screen instead of
        // sign-in. A fresh detail screen is opened after the change, so the new value is in place
        // when it is read.
        AppTestSupport.prefs("state", "true");
        points = open(help, R.id.item_five);
        assertEquals(PointHelpActivity.class.getName(), next(points, R.id.go_my_point_help));
        assertEquals(PointMallActivity.class.getName(), next(open(help, R.id.item_six), R.id.go_mall));
    }

    @Test
    public void everyRowOpensTheTopicItIsLabelled() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
        for (int item : new int[] {R.id.item_one, R.id.item_two, R.id.item_three, R.id.item_four,
                R.id.item_five, R.id.item_six, R.id.item_seven}) {
            // Child 0 of each row is taken as its label. The title is trimmed first, so whitespace
            // around it does not count against the match.
            TextView label = (TextView) ((ViewGroup) help.findViewById(item)).getChildAt(0);
            assertEquals(label.getText().toString(), open(help, item).getSupportActionBar().getTitle().toString().trim());
        }
    }
}

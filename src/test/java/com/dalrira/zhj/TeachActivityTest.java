/*
 * Robolectric test of the first-run guide. It checks that there are three pages with three page
 * dots and that the first page's image loads. It also checks that the start button shows only on
 * the last page. Tapping it there opens the menu screen, stores First as false and finishes the
 * guide.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrira.zhj.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeachActivityTest {

    @Test
    public void lastGuidePageLeadsToTheMenu() throws Exception {
        TeachActivity teach = Robolectric.buildActivity(TeachActivity.class, new Intent()).setup().get();
        ViewPager pager = (ViewPager) teach.findViewById(R.id.main_viewpager);
        View start = teach.findViewById(R.id.start_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) teach.findViewById(R.id.points_container)).getChildCount());
        // The page image is set asynchronously, so the test waits for a drawable.
        AppTestSupport.idleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals(View.GONE, start.getVisibility());

        // Index 2 is the last of the three pages, and moving there must reveal the start button.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(teach).getNextStartedActivity();
        assertEquals(SellActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this check fails if the flag was never written.
        assertFalse(PreferencesUtils.getBoolean(teach, "First", true));
        assertTrue(teach.isFinishing());
    }
}

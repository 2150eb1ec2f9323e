/*
 * Covers the points mall front list, its search results, paging and refresh of those results, and
 * the two filter tabs, all against the local backend. setUp starts the server, stores 900 as the
 * user's integral in preferences and initialises Fresco; tearDown ends HeldCalls and stops the
 * server. results grows the seed's mall list with copies of its first item and opens an unfiltered
 * search. title and pick read and tap list rows through freshly built adapter views. Adapter
 * counts are always asserted as goods plus one extra row.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.zhj.view.ExpandTabView;
import com.dalrira.zhj.view.ViewPointArea;
import com.dalrira.zhj.view.ViewSort;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PointMallActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The 900 points in preferences are what the "我可兑现" filter and the afford flag are
        // measured against.
        AppTestSupport.prefs("integral", "900");
        // The home screen starts Fresco before it opens the mall.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Ended before the server stops, so held calls from the paging tests are released first.
        HeldCalls.end();
        AppTestSupport.stop(server);
    }

    private static String title(ListView list, int row) {
        // The row view is built directly from the adapter, so rows that are not laid out on screen
        // can still be read.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.title)).getText().toString();
    }

    /** Taps a row of the open filter panel. */
    private static void pick(int row) {
        // The filter panel opens as a popup window, so its rows are found in the content of the
        // latest popup rather than in the activity.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // The click listener sits on the row's title_bar, not on the list item, so the tap goes
        // there.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.title_bar).performClick();
    }

    @Test
    public void frontListsTheGoodsAndSearchShowsTheMatches() throws Exception {
        PointMallActivity front = Robolectric.buildActivity(PointMallActivity.class, new Intent()).setup().get();
        ListView goods = (ListView) front.findViewById(R.id.list);
        // Goods load asynchronously; the adapter is only set once the response arrives.
        AppTestSupport.idleUntil(() -> goods.getAdapter() != null);
        assertEquals(4, goods.getAdapter().getCount());
        assertEquals("定制马克杯", title(goods, 0));

        ((TextView) front.findViewById(R.id.search_text)).setText("饭盒");
        front.findViewById(R.id.search_btn).performClick();
        // The search button does not filter in place; it starts PointMallSearchResultActivity
        // carrying the typed keywords.
        Intent next = shadowOf(front).getNextStartedActivity();
        PointMallSearchResultActivity result =
                Robolectric.buildActivity(PointMallSearchResultActivity.class, next).setup().get();
        ListView list = (ListView) result.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals("饭盒", result.getSupportActionBar().getTitle());
        // One matching good plus the extra row gives 2.
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertEquals("保温饭盒", title(list, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The item opened from a result carries afford true, which is based on the 900 points set
        // in setUp.
        assertTrue(shadowOf(result).getNextStartedActivity().getBooleanExtra("afford", false));
    }

    @Test
    public void aFailedLaterPageOfTheResultsOffersTheReload() throws Exception {
        PointMallSearchResultActivity result = results(8);
        ListView list = (ListView) result.findViewById(R.id.list);
        // The 4 seeded goods plus 8 copies make 12, but the first page holds 10, so the adapter
        // shows 10 plus the extra row, 11.
        assertEquals(10 + 1, list.getAdapter().getCount());
        // Stopping the server makes the request for the next page fail.
        server.stop();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 1, 10 visible and 11 total put the last row on screen; the idle scroll
        // state that follows is what triggers the next page load.
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> result.findViewById(R.id.no_network).isShown());
        assertTrue(result.findViewById(R.id.refresh_btn).isShown());

        // After a restart, the refresh button reloads from the first page, so the count is again
        // 10 plus 1.
        server.start();
        result.findViewById(R.id.refresh_btn).performClick();
        AppTestSupport.idleUntil(() -> list.isShown());
        assertTrue(list.isShown());
        assertEquals(10 + 1, list.getAdapter().getCount());
    }

    /** All goods (the 4 of the seed and the given number more) found, the first page shown. */
    private PointMallSearchResultActivity results(int more) throws Exception {
        // The seed's "mall" array is changed in place. Each copy gets product id 200 plus its
        // index, e.g. 201 to 208 for more = 8, so no id repeats.
        JsonArray goods = server.store().seed.getAsJsonArray("mall");
        for (int i = 1; i <= more; i++) {
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("product_id", String.valueOf(200 + i));
            goods.add(g);
        }
        // Empty keywords match every good, as the 4 + 1 count in the filter test shows.
        PointMallSearchResultActivity result = Robolectric.buildActivity(PointMallSearchResultActivity.class,
                new Intent().putExtra("keywords", "")).setup().get();
        ListView list = (ListView) result.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        return result;
    }

    @Test
    public void aPageThatARefreshOvertookIsDropped() throws Exception {
        // 21 more goods make 25, so at 10 per page there are three pages. The request holding
        // "pn=2&" is the second page that the refresh overtakes.
        PointMallSearchResultActivity result = results(21);
        HeldCalls.dropsAPageThatARefreshOvertook((ListView) result.findViewById(R.id.list), "pn=2&", result::onRefresh);
    }

    @Test
    public void noPageIsAskedForWhileARefreshIsUnderWay() throws Exception {
        PointMallSearchResultActivity result = results(21);
        // Here the call held is the refresh's own first-page request, "pn=1&".
        HeldCalls.asksForNoPageWhileARefreshIsUnderWay((ListView) result.findViewById(R.id.list), "pn=1&", result::onRefresh);
    }

    @Test
    public void filtersKeepWhatThePointsBuyInTheArea() throws Exception {
        PointMallSearchResultActivity result = Robolectric.buildActivity(PointMallSearchResultActivity.class,
                new Intent().putExtra("keywords", "")).setup().get();
        ListView list = (ListView) result.findViewById(R.id.list);
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(4 + 1, list.getAdapter().getCount());

        ExpandTabView tabs = (ExpandTabView) result.findViewById(R.id.expandtab_view);
        // The first tab opens the points filter; its second row is "我可兑现", which leaves the 2
        // goods the 900 points can buy.
        tabs.getChildAt(0).performClick();
        pick(1);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 1);
        assertEquals("我可兑现", tabs.getTitle(0));
        assertEquals(2 + 1, list.getAdapter().getCount());
        // 保温饭盒 is the second of the two remaining goods, so it sits at row 1.
        assertEquals("保温饭盒", title(list, 1));

        // The second tab's third row is the range "500-2000", which narrows the two goods to one.
        tabs.getChildAt(1).performClick();
        pick(2);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("500-2000", tabs.getTitle(1));
        assertEquals("保温饭盒", title(list, 0));
    }

    @Test
    public void filterPanelsMadeWithoutListsStayEmpty() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // Each panel is built through both constructors without any item lists, so its listView
        // must have no adapter.
        for (View panel : new View[] {new ViewSort(c), new ViewSort(c, attrs), new ViewPointArea(c),
                new ViewPointArea(c, attrs)}) {
            assertNull(((ListView) panel.findViewById(R.id.listView)).getAdapter());
        }
    }
}

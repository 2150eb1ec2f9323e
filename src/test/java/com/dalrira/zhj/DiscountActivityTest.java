/*
 * Checks the discount screen that the home banner opens at a chosen slide. A third ad is appended
 * to the store's seed, with jumpState 1 and a web address. The go button follows whichever ad the
 * gallery has selected. The test expects the points mall for slide 1, and a web view loading the
 * page's address for the added ad.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void goButtonFollowsTheChosenAd() throws Exception {
        server = AppTestSupport.startServer();
        String page = RuntimeEnvironment.getApplication().getString(R.string.api) + "coupon.html";
        JsonObject web = new JsonObject();
        web.addProperty("image", "image/ad_3.png");
        web.addProperty("name", "优惠说明");
        web.addProperty("jumpState", "1");
        web.addProperty("jumpUrl", page);
        // The added ad becomes gallery index 2, after the two seeded ones.
        server.store().seed.getAsJsonArray("ads").add(web);
        // Only the signed-in flag is set; no user number is stored for this screen.
        AppTestSupport.prefs("state", "true");
        // As the home banner opens it for its second slide.
        DiscountActivity screen = Robolectric.buildActivity(DiscountActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.title);
        // The title stays empty until the ads have arrived from the server.
        AppTestSupport.idleUntil(() -> title.getText().length() > 0);
        assertEquals("积分换好礼", title.getText().toString());
        screen.findViewById(R.id.go_btn).performClick();
        assertEquals(PointMallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ((Gallery) screen.findViewById(R.id.home_gallery)).setSelection(2);
        // Selecting index 2 updates the title asynchronously, so the go button is pressed only
        // once the new ad's name shows.
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("优惠说明"));
        screen.findViewById(R.id.go_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        WebViewActivity webScreen = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(page, shadowOf((WebView) webScreen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}

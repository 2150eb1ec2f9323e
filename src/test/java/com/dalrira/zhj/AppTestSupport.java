package com.dalrira.zhj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.Store;

/** Starts the backend stand-in on the port that R.string.api names and waits for the app. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static BackendServer startServer() throws Exception {
        // Fresco looks for the app's native library folder, which Robolectric leaves unset.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                System.getProperty("java.io.tmpdir");
        String api = RuntimeEnvironment.getApplication().getString(R.string.api);
        return new BackendServer(java.net.URI.create(api).getPort()).start();
    }

    /**
     * Stops the server and lets the calls still under way (now refused) answer on the main looper
     * within this test, so that nothing the app posts late runs in the next test's setup.
     */
    static void stop(BackendServer server) throws InterruptedException {
        server.stop();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // Then until nothing more has been posted for 300 ms (2 s at most).
        for (int quiet = 0, i = 0; quiet < 15 && i < 100; i++) {
            Thread.sleep(20);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The addresses of the HTTP calls made from now on (the JDK asks its cookie handler for each). */
    static List<String> recordAddresses() {
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                asked.add(uri.toString());
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        return asked;
    }

    /** What LoginActivity leaves for a signed-in user. */
    static void signIn(Store.User user) {
        prefs("state", "true");
        prefs("result", user.no);
    }

    static void prefs(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_msg", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** Runs the main looper (and the app's server calls) until the screen starts another one. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets Volley's threads answer and runs what they post, with 50 ms of app time. */
    static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The row (a child of an AdapterView) under root that shows the text, or null. */
    static android.view.View row(android.view.View root, String text) {
        if (root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            android.view.View v = root;
            while (v.getParent() instanceof android.view.View && !(v.getParent() instanceof android.widget.AdapterView)) {
                v = (android.view.View) v.getParent();
            }
            return v.getParent() instanceof android.widget.AdapterView ? v : null;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = row(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle();
        }
    }

    /**
     * An order of the user for one dish of the menu, paid on delivery to a point in Quanzhou,
     * placed ("n") and then moved on to the state the shop and courier would give it.
     */
    static Store.Order order(BackendServer server, String no, String state) {
        Store s = server.store();
        Store.Product p = s.products.get(11);
        Store.Order o = s.newOrder(no);
        Store.Item it = new Store.Item();
        it.productId = p.product_id;
        it.name = p.product_name;
        it.price = p.price;
        it.amount = 1;
        o.items.add(it);
        o.total = o.money = Double.parseDouble(p.price);
        o.payment = "c";
        o.orderType = "m";
        o.linkMan = "王先生";
        o.phone = s.user(no).phone;
        o.address = "丰泽区东海街道";
        o.x = "24.8800";
        o.y = "118.6700";
        s.setOrderState(o.id, "n");
        if (!state.equals("n")) {
            s.setOrderState(o.id, state);
        }
        return o;
    }
}

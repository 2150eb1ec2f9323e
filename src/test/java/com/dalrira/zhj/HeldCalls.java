package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ListView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the app's calls whose address has a given text before they reach the stand-in, so that a
 * test can have a later call answered first. The calls ask the default ProxySelector for their
 * route on Volley's threads. Also the paging checks of the lists that a refresh restarts.
 */
final class HeldCalls {
    private static final ProxySelector SYSTEM = ProxySelector.getDefault();

    private HeldCalls() {
    }

    /** From now on, calls whose address has the text wait until the latch is counted down. */
    static CountDownLatch hold(final String text) {
        final CountDownLatch go = new CountDownLatch(1);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    if (uri.toString().contains(text)) {
                        go.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return go;
    }

    /**
     * Scrolls for page 2 and refreshes before it answers: page 2, answering last, is dropped, and
     * the next scroll brings it.
     */
    static void dropsAPageThatARefreshOvertook(ListView list, String page2, Runnable refresh) throws Exception {
        CountDownLatch held = hold(page2);
        scrolledToTheEnd(list);
        Object before = list.getAdapter();
        refresh.run();
        AppTestSupport.idleUntil(() -> list.getAdapter() != before);
        held.countDown();
        for (int i = 0; i < 10; i++) {
            AppTestSupport.idle();
        }
        assertEquals(10 + 1, list.getAdapter().getCount());
        scrolledToTheEnd(list);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 10 + 1);
        assertEquals(20 + 1, list.getAdapter().getCount());
    }

    /** Refreshes and scrolls before page 1 answers: no page is asked for until it has, so none is skipped. */
    static void asksForNoPageWhileARefreshIsUnderWay(ListView list, String page1, Runnable refresh) throws Exception {
        CountDownLatch held = hold(page1);
        Object before = list.getAdapter();
        refresh.run();
        scrolledToTheEnd(list);
        for (int i = 0; i < 10; i++) {
            AppTestSupport.idle();
        }
        held.countDown();
        AppTestSupport.idleUntil(() -> list.getAdapter() != before);
        scrolledToTheEnd(list);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 10 + 1);
        assertEquals(20 + 1, list.getAdapter().getCount());
    }

    /** The list stops with the footer in sight, if it still listens for that. */
    private static void scrolledToTheEnd(ListView list) {
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        if (scroll != null) {
            scroll.onScroll(list, 1, 10, 11);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /** Lets every call through again. */
    static void end() {
        ProxySelector.setDefault(SYSTEM);
    }
}

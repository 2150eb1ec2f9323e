package com.dalrira.zhj;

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
 * route on Volley's threads.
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

    /** Lets every call through again. */
    static void end() {
        ProxySelector.setDefault(SYSTEM);
    }
}

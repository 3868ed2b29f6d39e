/*
 * Gives every test one shared local API server and resets the app's static state before loading
 * each test's data. The first start installs a proxy selector that keeps traffic on loopback,
 * starts the server and publishes its URL in the snz.api.url property; later starts reload records
 * into the same server. waitFor and loadMore drive Robolectric's main looper so that answers
 * posted back to it are delivered while a test polls.
 */
package com.pellanor.app;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.model.utils.UserController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API stand-in (stubs/api-server) for runs and tests: one server per JVM, because the app reads its
 * base URL (the snz.api.url setting) once; each start loads the records of the given data file.
 */
public final class TestServer {
    /**
     * Null until the first start; after that the same instance serves every test in the JVM.
     */
    private static ApiServer server;

    /**
     * synchronized so two callers cannot both see server as null and start two servers.
     */
    public static synchronized ApiServer start(Path data) throws Exception {
        // a new default EventBus: the screens of earlier tests (never destroyed) stop hearing this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, EventBus.getDefault() builds a fresh bus on its next call.
        bus.set(null, null);
        // the login listeners of the screens of earlier tests (a static list) are gone with their screens
        Field listeners = UserController.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        listeners.set(null, null);
        // utilcodex keeps the first test's application (and so its deleted cache folder, where the HTTP client caches) unless told anew
        Utils.init(RuntimeEnvironment.getApplication());
        if (server == null) {
            ProxySelector.setDefault(LOOPBACK_ONLY);
            server = ApiServer.start(data);
            // Set once, on the first start; later starts keep the URL the app has already read.
            System.setProperty("snz.api.url", server.url());
        } else {
            // Later calls swap only the data; the server, its URL and the proxy selector stay as
            // first set.
            server.load(data);
        }
        return server;
    }

    /**
     * Keeps every connection on this machine: one to another host (the SDKs' own servers, such as the
     * Umeng push SDK's, which it contacts as soon as PushAgent.getInstance runs, and the image hosts the
     * code names) goes to a closed loopback port and fails as it would offline.
     */
    private static final ProxySelector LOOPBACK_ONLY = new ProxySelector() {
        private final InetSocketAddress closed = new InetSocketAddress("127.0.0.1", 9);

        @Override
        public List<Proxy> select(URI uri) {
            // String.valueOf turns a null host into the text null, which falls through to the
            // closed proxy instead of throwing.
            String host = String.valueOf(uri.getHost());
            if (host.equals("127.0.0.1") || host.equals("localhost")) return Collections.singletonList(Proxy.NO_PROXY);
            // http and https URIs get an HTTP proxy and anything else a SOCKS one, both pointing
            // at port 9.
            return Collections.singletonList(new Proxy(uri.getScheme().startsWith("http") ? Proxy.Type.HTTP : Proxy.Type.SOCKS, closed));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException e) {
        }
    };

    public static ApiServer startDefault() throws Exception {
        return start(Paths.get("stubs/api-server/data.json"));
    }

    /**
     * Runs the main looper (answers come back on it from RxJava's io threads), its clock included, until
     * done, for at most 30 s.
     */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 50 ms looper time plus a 50 ms real sleep bound the wait at about 30 s;
        // the condition is checked after each idle, so a reply arriving after 2 s is seen in about
        // round 40.
        for (int i = 0; i < 600; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Pulls the list up for its next page and runs the main looper until that load-more has finished. */
    public static boolean loadMore(SmartRefreshLayout refresh) throws InterruptedException {
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        boolean[] loaded = new boolean[1];
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Leaving LoadFinish marks the end of the load-more; |= keeps the flag true once
                // it is seen.
                loaded[0] |= oldState == RefreshState.LoadFinish;
            }
        });
        refresh.autoLoadMore();
        return waitFor(() -> loaded[0]);
    }
}

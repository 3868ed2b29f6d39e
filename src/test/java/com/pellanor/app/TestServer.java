package com.pellanor.app;

import com.pellanor.apiserver.ApiServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API stand-in (stubs/api-server) for runs and tests: one server per JVM, because the app reads its
 * base URL (the snz.api.url setting) once; each start loads the records of the given data file.
 */
public final class TestServer {
    private static ApiServer server;

    public static synchronized ApiServer start(Path data) throws Exception {
        // outside hosts (the images the records and the code name) go to a closed loopback proxy
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", "9");
        }
        if (server == null) {
            server = ApiServer.start(data);
            System.setProperty("snz.api.url", server.url());
        } else {
            server.load(data);
        }
        return server;
    }

    public static ApiServer startDefault() throws Exception {
        return start(Paths.get("stubs/api-server/data.json"));
    }

    /**
     * Runs the main looper (answers come back on it from RxJava's io threads), its clock included, until
     * done, for at most 30 s.
     */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}

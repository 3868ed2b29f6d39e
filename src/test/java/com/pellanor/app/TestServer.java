package com.pellanor.app;

import com.pellanor.apiserver.ApiServer;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The API stand-in (stubs/api-server) for runs and tests: one server per JVM, because the app reads its
 * base URL (the snz.api.url setting) once; each start loads the records of the given data file.
 */
public final class TestServer {
    private static ApiServer server;

    public static synchronized ApiServer start(Path data) throws Exception {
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
}

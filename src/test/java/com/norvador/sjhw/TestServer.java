package com.norvador.sjhw;

import stubserver.StubServer;

import java.net.URI;

/**
 * The stand-in API server for the tests: surefire points the app at http://127.0.0.1:PORT
 * (sjhw.api.url, read when the app starts) and the first test that needs it starts it there.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Synchronized and lazy: one server per JVM, started on the first call at the port taken from
     * sjhw.api.url. Later calls return the same server.
     */
    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start(URI.create(System.getProperty("sjhw.api.url")).getPort());
        }
        return server;
    }
}

package com.selbetor.luckymom;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.ApiServer;

/**
 * Starts the API server stand-in on a free port and points the app's host settings at it.
 */
public final class TestServer {

    private TestServer() {
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer().start(0);
            System.setProperty("luckymom.host", server.address());
            System.setProperty("luckymom.webhost", server.address());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

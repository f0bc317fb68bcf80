package com.valbetia.dlna.util;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.File;
import java.io.IOException;

/**
 * The small HTTP server a DLNA renderer fetches the local track from: /WifiLamp answers with the
 * file at curFilePath (404 while there is none).
 */
public class MiniHttpServer {

    /** The track being played: a local file, or an http URL the renderer fetches itself. */
    public static String curFilePath;

    /** One server on the port per process: a service created again while it still listens keeps it. */
    private static AsyncHttpServer server;

    public MiniHttpServer(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = new AsyncHttpServer();
        server.get("/WifiLamp", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                File file = curFilePath == null ? null : new File(curFilePath);
                if (file == null || !file.isFile()) {
                    response.code(404);
                    response.end();
                    return;
                }
                response.sendFile(file);
            }
        });
        if (server.listen(AsyncServer.getDefault(), port) == null) {
            server = null;
            throw new IOException("cannot listen on port " + port);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}

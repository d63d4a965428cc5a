/*
 * Extends the Java-WebSocket client with callbacks that only log each connection event: the open,
 * each text message, the close with its code and reason, and errors. Subclasses override them to
 * act on these events.
 */
package com.dranerio.common.socket;

import com.dranerio.core.log.ZKLog;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Description: the app's websocket client; the service overrides what it needs.
 */
public class JWebSocketClient extends WebSocketClient {

    /**
     * Only stores the URI; no connection is made until connect or connectBlocking is called.
     */
    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        ZKLog.d("JWebSocketClient onOpen");
    }

    @Override
    public void onMessage(String message) {
        ZKLog.d("JWebSocketClient onMessage " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        ZKLog.d("JWebSocketClient onClose " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        ZKLog.d("JWebSocketClient onError " + ex);
    }
}

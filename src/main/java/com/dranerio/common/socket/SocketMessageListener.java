package com.dranerio.common.socket;

import org.json.JSONObject;

/**
 * Receives each incoming socket message as parsed JSON after registering through
 * JWebSocketClientService.addMessageListener.
 */
public interface SocketMessageListener {
    void onSocketMessage(JSONObject obj);
}

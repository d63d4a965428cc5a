// Stand-in for the app's websocket server (part of its backend, not rebuilt), on Java-WebSocket's server: answers the
// login and ping messages the socket client sends, and pushes a message to the connected clients when told to. The
// app's socket host stays as written; a run points ZKHostManager.socketHost at ws://127.0.0.1:<port>.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SocketStandInServer extends WebSocketServer {
    /** Each message a client sent, as it came. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public SocketStandInServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts listening and gives the url to connect to. */
    public String begin() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return "ws://127.0.0.1:" + getPort();
    }

    /** Sends a message to every connected client, as the backend's notices go out. */
    public void push(String json) {
        broadcast(json);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        JsonObject in = JsonParser.parseString(message).getAsJsonObject();
        String type = in.has("type") ? in.get("type").getAsString() : "";
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        // login needs the user's token (the key); a ping is answered either way
        boolean keyed = in.has("token") && !in.get("token").getAsString().isEmpty();
        if ("login".equals(type) && !keyed) {
            out.addProperty("code", 400002);
            out.addProperty("message", "no key!");
        } else if ("login".equals(type) || "appPing".equals(type) || "loginOut".equals(type)) {
            out.addProperty("code", 200000);
            out.addProperty("message", "success");
        } else {
            return;
        }
        conn.send(out.toString());
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}

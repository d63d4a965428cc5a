// Stand-in for the app's backend API (a game server, not rebuilt): answers the endpoint paths the app calls from JSON
// data ("METHOD /path" -> {code, message, data}; a data file, or every *.json of a folder), serves the files of
// stubs/files/ for download (with Range) and takes uploads by PUT. The app's hosts stay as written: run with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandInServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Each request the app made: "METHOD /path?query" and its body. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** Served files go out in 1 KB pieces this many ms apart, as on a slow network (0: at once); a piece waiting
     *  for its time goes out as soon as this is lowered. */
    public volatile int fileDelayMs;

    public ApiStandInServer(int port, File data) throws IOException {
        File[] dataFiles = data.isDirectory() ? data.listFiles((d, name) -> name.endsWith(".json")) : new File[]{data};
        java.util.Arrays.sort(dataFiles); // the same order on every machine: a path in two files takes the later one
        for (File f : dataFiles) {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                answers.put(e.getKey(), e.getValue().toString());
            }
        }
        File dir = new File("stubs/files");
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) files.put("/" + f.getName(), Files.readAllBytes(f.toPath()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public ApiStandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        fileDelayMs = 0; // a slowed file send ends now: the server's stop waits for its handler
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sets the answer ({code, message, data} as JSON) to "METHOD /path" or "METHOD /path?query". */
    public void answer(String key, String envelope) {
        answers.put(key, envelope);
    }

    /** Puts a file at a path, as an upload would. */
    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // each answer closes its connection: a client keeps no idle connection to a server that a test then stops
            ex.getResponseHeaders().set("Connection", "close");
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(new String[]{method + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()),
                    new String(body, StandardCharsets.UTF_8)});
            String answer = answers.get(method + " " + path + "?" + uri.getRawQuery());
            if (answer == null) answer = answers.get(method + " " + path);
            if (answer != null) {
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                files.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, new byte[0]);
            } else if (files.containsKey(path) && ("GET".equals(method) || "HEAD".equals(method))) {
                sendFile(ex, files.get(path));
            } else {
                send(ex, 404, ("no answer for " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void sendFile(HttpExchange ex, byte[] content) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m == null || !m.matches()) {
            send(ex, 200, content, true);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(m.group(2)), content.length - 1);
        if (from >= content.length) {
            send(ex, 416, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        send(ex, 206, java.util.Arrays.copyOfRange(content, from, to + 1), true);
    }

    private void send(HttpExchange ex, int code, byte[] body) throws IOException {
        send(ex, code, body, false);
    }

    private void send(HttpExchange ex, int code, byte[] body, boolean slow) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < body.length; i += 1024) {
                    for (long since = System.currentTimeMillis(); slow && i > 0 && System.currentTimeMillis() - since < fileDelayMs; ) {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                    out.write(body, i, Math.min(1024, body.length - i));
                    out.flush();
                }
            }
        }
    }

    /** Starts the stand-in: [port (default 8480)] [data file or folder (default stubs/api-data)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        File data = new File(args.length > 1 ? args[1] : "stubs/api-data");
        ApiStandInServer s = new ApiStandInServer(port, data).start();
        System.out.println("API stand-in on 127.0.0.1:" + s.port() + " with " + data);
    }
}

/*
 * Stand-in for the app's backend (ads.example and api.example), which can't be had here: a small
 * server on the JDK's HttpServer, on loopback. Run: java stubs/server/backend/BackendStub.java PORT DATA
 * The data file (see backend.properties) lists the members by token and, per ad type, a slot (aid,
 * channel) or a refusal (code, msg). Each load of a slot gets a fresh tid; showed and clicked reports
 * are printed and kept in `actions`.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendStub {
    public final List<String> actions = new CopyOnWriteArrayList<>();
    private final Properties data = new Properties();
    private final AtomicInteger loads = new AtomicInteger();
    private final HttpServer server;

    public BackendStub(int port, String dataFile) throws IOException {
        data.load(Files.newBufferedReader(Paths.get(dataFile)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendStub backend = new BackendStub(Integer.parseInt(args[0]), args[1]);
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int status = 200;
        String body;
        if (path.equals("/api/v2/member/profile")) {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            body = json("member." + auth.replaceFirst("^Bearer ", "") + ".");
            if (!auth.startsWith("Bearer ") || body.equals("{}")) {
                status = 401;
                body = "{\"code\":40100,\"msg\":\"Please sign in\"}";
            }
        } else if (path.equals("/api/v2/ads/action/load")) {
            String prefix = "ad." + query.replaceFirst("^(.*&)?type=([^&]*).*$", "$2") + ".";
            body = json(prefix);
            if (data.containsKey(prefix + "code")) {
                status = 403;
            } else if (body.equals("{}")) {
                status = 404;
                body = "{\"msg\":\"No ad for this type\"}";
            } else {
                body = body.replaceFirst("}$", ",\"tid\":\"t" + loads.incrementAndGet() + "\"}");
            }
        } else if (path.matches("/api/v2/ads/action/(showed|clicked)")) {
            String action = path.substring(path.lastIndexOf('/') + 1) + " " + query;
            System.out.println(action);
            actions.add(action);
            body = "{}";
        } else {
            status = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data entries under prefix as a JSON object; whole numbers stay numbers. */
    private String json(String prefix) {
        StringBuilder json = new StringBuilder("{");
        for (String key : data.stringPropertyNames()) {
            if (!key.startsWith(prefix)) continue;
            String value = data.getProperty(key);
            json.append(json.length() > 1 ? "," : "").append('"').append(key.substring(prefix.length())).append("\":")
                    .append(value.matches("-?\\d+") ? value : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return json.append('}').toString();
    }
}

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's API server, on this machine: users and push tokens in memory, and a
 * search over a catalogue file, one name a line. Each call is a form-encoded POST answered with
 * {"status": "ok" or "error", "message": ..., "data": {...}}.
 * Alone: java -cp target/classes server.ApiServer PORT CATALOGUE
 */
public class ApiServer {

    /** e-mail -> {password, origin} */
    public final Map<String, String[]> users = new ConcurrentHashMap<>();
    /** e-mail -> push token */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<String> catalogue;
    private final HttpServer http;

    public ApiServer(int port, String catalogueFile) throws IOException {
        catalogue = Files.readAllLines(Paths.get(catalogueFile));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String email = params.get("email");
        String[] user = email == null ? null : users.get(email);
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/login":
                answer = user != null && user[0].equals(params.get("password"))
                        ? ok("\"email\":" + quote(email) + ",\"origin\":" + quote(user[1]))
                        : error("E-mail ou mot de passe incorrect.");
                break;
            case "/guest":
                email = "guest-" + UUID.randomUUID() + "@guest.local";
                String password = UUID.randomUUID().toString();
                users.put(email, new String[]{password, "guest"});
                answer = ok("\"email\":" + quote(email) + ",\"password\":" + quote(password) + ",\"origin\":\"guest\"");
                break;
            case "/device":
                if (user != null) tokens.put(email, params.get("token"));
                answer = user != null ? ok("") : error("Utilisateur inconnu.");
                break;
            case "/search":
                String names = "";
                for (String name : catalogue)
                    if (name.toLowerCase().contains(params.get("word").toLowerCase()))
                        names += (names.isEmpty() ? "" : ",") + quote(name);
                answer = ok("\"names\":[" + names + "]");
                break;
            default:
                answer = error("Inconnu.");
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String ok(String data) {
        return "{\"status\":\"ok\",\"data\":{" + data + "}}";
    }

    private static String error(String message) {
        return "{\"status\":\"error\",\"message\":" + quote(message) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]), args[1]);
    }
}

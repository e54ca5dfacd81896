package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's API server, on this machine. It keeps users and push tokens in memory
 * and searches a catalogue file, one name a line. Each call is a form-encoded POST answered with
 * {"status": "ok" or "error", "message": ..., "data": {...}}:
 * /login (email, password), /guest, /device (email, token), /search (word).
 * Run alone: java -cp target/classes server.ApiServer PORT CATALOGUE
 */
public class ApiServer {

    /** e-mail -> {password, origin} */
    public final Map<String, String[]> users = new ConcurrentHashMap<>();
    /** e-mail -> push token */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<String> catalogue;
    private final HttpServer http;

    public ApiServer(int port, String catalogueFile) throws IOException {
        catalogue = Files.readAllLines(Paths.get(catalogueFile), StandardCharsets.UTF_8);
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
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String answer = answer(exchange.getRequestURI().getPath(), params);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> params) {
        String email = params.get("email");
        String[] user = email == null ? null : users.get(email);
        switch (path) {
            case "/login":
                if (user == null || !user[0].equals(params.get("password")))
                    return error("E-mail ou mot de passe incorrect.");
                return ok("\"email\":" + quote(email) + ",\"origin\":" + quote(user[1]));
            case "/guest":
                String guest = "guest-" + UUID.randomUUID() + "@guest.local";
                String password = UUID.randomUUID().toString();
                users.put(guest, new String[]{password, "guest"});
                return ok("\"email\":" + quote(guest) + ",\"password\":" + quote(password) + ",\"origin\":\"guest\"");
            case "/device":
                if (user == null || params.get("token") == null) return error("Utilisateur inconnu.");
                tokens.put(email, params.get("token"));
                return ok("");
            case "/search":
                StringBuilder names = new StringBuilder();
                String word = params.getOrDefault("word", "").toLowerCase();
                for (String name : catalogue)
                    if (!name.isEmpty() && name.toLowerCase().contains(word))
                        names.append(names.length() == 0 ? "" : ",").append(quote(name));
                return ok("\"names\":[" + names + "]");
            default:
                return error("Inconnu : " + path);
        }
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
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("API server on http://127.0.0.1:" + server.getPort());
    }
}

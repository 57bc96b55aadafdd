/*
 * Stand-in for the program's backend host (sign-in, users and their keys, subscriptions, script
 * releases, script licences, latest app version), which cannot be had here. Plain JDK, loopback
 * only, all in memory. Start: java stubs/backend/StandInBackend.java [port, default 80 ("0": any
 * free port)] [latest app version, default 1.1.1 = AppConfig.version()]. Prints "listening on <port>".
 *
 *   POST auth/register {email, password}  201; 400 if a field is empty, 409 if the email is taken
 *   POST auth/login {email, password}     {token}; 401 on a wrong email or password
 *   GET  user                              {id, name (the email's part before @), email, key}
 *   GET  subscriptions                     [] (unpaid) unless set: PUT subscriptions <json> (tests)
 *   GET  scripts/<id>/releases/<code>.jar  404: there are no script packages here
 *   GET  scripts/<name>/license            403: every licence check is refused
 *   GET  client/latest-<os>.json           {version, min_version, download_url}
 *   GET  client/installer-<version>        a two-line shell script (the installer's stand-in)
 *   GET  account, marketplace              a one-line web page (AppConfig.url(), marketplaceUrl)
 * The other calls need "Authorization: Bearer <token>", else 401.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInBackend {
    record Account(String id, String name, String email, String password, String key) {}

    static final Map<String, Account> accounts = new ConcurrentHashMap<>(); // by email
    static final Map<String, Account> sessions = new ConcurrentHashMap<>(); // by token
    static final Map<String, String> subscriptions = new ConcurrentHashMap<>(); // user id -> JSON
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        String version = args.length > 1 ? args[1] : "1.1.1";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, version);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex, String version) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("/client/latest-") && path.endsWith(".json")) {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            send(ex, 200, "{\"version\":" + quote(version) + ",\"min_version\":" + quote(version)
                    + ",\"download_url\":" + quote(base + "client/installer-" + version) + "}");
        } else if (path.startsWith("/client/installer-")) {
            send(ex, 200, "#!/bin/sh\necho 'Stand-in installer of version " + version + "'\n");
        } else if (path.equals("/account") || path.equals("/marketplace")) {
            ex.getResponseHeaders().set("Content-Type", "text/html");
            byte[] page = "<p>Stand-in backend: no web pages here.</p>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
        } else if (method.equals("POST") && path.equals("/auth/register")) {
            String email = field(body, "email"), password = field(body, "password");
            if (email.isEmpty() || password.isEmpty()) {
                send(ex, 400, "{}");
            } else if (accounts.putIfAbsent(email, new Account(UUID.randomUUID().toString(),
                    email.split("@")[0], email, password, hex(32))) != null) {
                send(ex, 409, "{}");
            } else {
                send(ex, 201, "{}");
            }
        } else if (method.equals("POST") && path.equals("/auth/login")) {
            Account account = accounts.get(field(body, "email"));
            if (account == null || !account.password().equals(field(body, "password"))) {
                send(ex, 401, "{}");
            } else {
                String token = hex(32);
                sessions.put(token, account);
                send(ex, 200, "{\"token\":" + quote(token) + "}");
            }
        } else {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Account account = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
            if (account == null) {
                send(ex, 401, "{}");
            } else if (path.equals("/user")) {
                send(ex, 200, "{\"id\":" + quote(account.id()) + ",\"name\":" + quote(account.name())
                        + ",\"email\":" + quote(account.email()) + ",\"key\":" + quote(account.key()) + "}");
            } else if (path.equals("/subscriptions") && method.equals("PUT")) {
                subscriptions.put(account.id(), body);
                send(ex, 204, null);
            } else if (path.equals("/subscriptions")) {
                send(ex, 200, subscriptions.getOrDefault(account.id(), "[]"));
            } else if (path.startsWith("/scripts/") && path.endsWith("/license")) {
                send(ex, 403, "{}");
            } else {
                send(ex, 404, "{}");
            }
        }
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, json == null ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The string value of a top-level field of a small JSON object; "" when absent. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}

/*
 * Stand-in for the program's backend host (sign-in, users and their keys, subscriptions, script
 * releases, script licences, latest app version), which cannot be had here. Plain JDK, loopback
 * only, in memory; accounts and sessions are also kept in the file that $BACKEND_STATE names, when
 * set (read at start, written at each change). Start: java stubs/backend/StandInBackend.java
 * [port, default 80 ("0": any free port)] [latest app version, default 1.1.1 = AppConfig.version()]
 * [script jar ...; "draft:" before a path makes it a draft release]. Prints "listening on <port>".
 *
 *   POST auth/register {email, password}  201; 400 if a field is empty, 409 if the email is taken
 *   POST auth/login {email, password}     {token}; 401 on a wrong email or password
 *   GET  user                              {id, name (the email's part before @), email, key}
 *   GET  subscriptions                     one free listing per package of the script jars (read at
 *                                          each call from their manifest.json, so a jar replaced on
 *                                          disk is served anew: latest release and draft release are
 *                                          the highest version_code of each kind), unless set: PUT
 *                                          subscriptions <json> (tests)
 *   GET  scripts/<id>/releases/<code>.jar  the script jar of that package and version_code, else 404
 *   GET  scripts/<name>/license            403: every licence check is refused
 *   GET  client/latest-<os>.json           {version, min_version, download_url}
 *   GET  client/installer-<version>        a two-line shell script (the installer's stand-in)
 *   GET  account, account/subscriptions,   a one-line web page (AppConfig.url(), subscriptionsUrl(),
 *        marketplace                       marketplaceUrl)
 * The other calls need "Authorization: Bearer <token>", else 401.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public class StandInBackend {
    record Account(String id, String name, String email, String password, String key) {}
    record Release(Path jar, boolean draft, String pkg, String title, long code) {
        String json() {
            return "{\"version_name\":" + quote(String.valueOf(code)) + ",\"version_code\":" + code + "}";
        }
    }

    static final Map<String, Account> accounts = new ConcurrentHashMap<>(); // by email
    static final Map<String, Account> sessions = new ConcurrentHashMap<>(); // by token
    static final Map<String, String> subscriptions = new ConcurrentHashMap<>(); // user id -> JSON
    static final SecureRandom random = new SecureRandom();
    static List<String> scriptJars = List.of();
    static Path stateFile; // $BACKEND_STATE, else null: nothing is kept

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        String version = args.length > 1 ? args[1] : "1.1.1";
        scriptJars = Arrays.asList(args).subList(Math.min(2, args.length), args.length);
        String state = System.getenv("BACKEND_STATE");
        if (state != null && !state.isEmpty()) {
            stateFile = Path.of(state);
            if (Files.exists(stateFile)) load();
        }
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
        } else if (path.equals("/account") || path.equals("/account/subscriptions") || path.equals("/marketplace")) {
            send(ex, 200, "<p>Stand-in backend: no web pages here.</p>".getBytes(StandardCharsets.UTF_8), "text/html");
        } else if (method.equals("POST") && path.equals("/auth/register")) {
            String email = field(body, "email"), password = field(body, "password");
            if (email.isEmpty() || password.isEmpty()) {
                send(ex, 400, "{}");
            } else if (accounts.putIfAbsent(email, new Account(UUID.randomUUID().toString(),
                    email.split("@")[0], email, password, hex(32))) != null) {
                send(ex, 409, "{}");
            } else {
                save();
                send(ex, 201, "{}");
            }
        } else if (method.equals("POST") && path.equals("/auth/login")) {
            Account account = accounts.get(field(body, "email"));
            if (account == null || !account.password().equals(field(body, "password"))) {
                send(ex, 401, "{}");
            } else {
                String token = hex(32);
                sessions.put(token, account);
                save();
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
                send(ex, 200, subscriptions.getOrDefault(account.id(), listings()));
            } else if (path.matches("/scripts/[^/]+/releases/\\d+\\.jar")) {
                String[] parts = path.split("/");
                Release release = releases().stream().filter(r -> r.pkg().equals(parts[2])
                        && parts[4].equals(r.code() + ".jar")).findFirst().orElse(null);
                if (release == null) {
                    send(ex, 404, "{}");
                } else {
                    send(ex, 200, Files.readAllBytes(release.jar()), "application/java-archive");
                }
            } else if (path.startsWith("/scripts/") && path.endsWith("/license")) {
                send(ex, 403, "{}");
            } else {
                send(ex, 404, "{}");
            }
        }
    }

    /** The script jars that exist now, each with its manifest's package, name and version code. */
    static List<Release> releases() throws IOException {
        List<Release> releases = new ArrayList<>();
        for (String arg : scriptJars) {
            Path jar = Path.of(arg.replaceFirst("^draft:", ""));
            if (!Files.isRegularFile(jar)) continue;
            try (ZipFile zip = new ZipFile(jar.toFile())) {
                var entry = zip.getEntry("manifest.json");
                if (entry == null) continue;
                String manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                Matcher code = Pattern.compile("\"version_code\"\\s*:\\s*(\\d+)").matcher(manifest);
                releases.add(new Release(jar, arg.startsWith("draft:"), field(manifest, "package_name"),
                        field(manifest, "name"), code.find() ? Long.parseLong(code.group(1)) : 0));
            }
        }
        return releases;
    }

    /** One subscription per package: its latest release and latest draft release, free of charge. */
    static String listings() throws IOException {
        Map<String, List<Release>> byPackage = new LinkedHashMap<>();
        for (Release r : releases()) byPackage.computeIfAbsent(r.pkg(), k -> new ArrayList<>()).add(r);
        List<String> listings = new ArrayList<>();
        byPackage.forEach((pkg, list) -> {
            String latest = latest(list, false), draft = latest(list, true);
            listings.add("{\"id\":" + quote(pkg) + ",\"script\":{\"public_identifier\":" + quote(pkg)
                    + ",\"title\":" + quote(list.get(0).title()) + ",\"latest_release\":" + latest
                    + ",\"latest_draft_release\":" + draft + ",\"description_short\":\"\",\"price\":null}}");
        });
        return "[" + String.join(",", listings) + "]";
    }

    static String latest(List<Release> releases, boolean draft) {
        return releases.stream().filter(r -> r.draft() == draft).max(Comparator.comparingLong(Release::code))
                .map(Release::json).orElse("null");
    }

    /** Lines of tab-separated, URL-encoded fields: "account" id name email password key, "session" token email. */
    static void load() throws IOException {
        for (String line : Files.readAllLines(stateFile)) {
            String[] f = Arrays.stream(line.split("\t")).map(v -> URLDecoder.decode(v, StandardCharsets.UTF_8)).toArray(String[]::new);
            if (f[0].equals("account")) accounts.put(f[3], new Account(f[1], f[2], f[3], f[4], f[5]));
            else if (f[0].equals("session") && accounts.containsKey(f[2])) sessions.put(f[1], accounts.get(f[2]));
        }
    }

    static synchronized void save() throws IOException {
        if (stateFile == null) return;
        List<String> lines = new ArrayList<>();
        accounts.values().forEach(a -> lines.add(line("account", a.id(), a.name(), a.email(), a.password(), a.key())));
        sessions.forEach((token, a) -> lines.add(line("session", token, a.email())));
        Path parent = stateFile.toAbsolutePath().getParent(), temp = parent.resolve(stateFile.getFileName() + ".new");
        Files.createDirectories(parent);
        Files.write(temp, lines);
        Files.move(temp, stateFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static String line(String... fields) {
        return String.join("\t", Arrays.stream(fields).map(v -> URLEncoder.encode(v, StandardCharsets.UTF_8)).toList());
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, json == null ? null : json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** A null body sends no body at all. */
    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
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
